/*
 * Application entry point that stores its context for static use. When BackgroundTaskRunner allows
 * full setup in this process, it sets up the context holder, the SDK, activity lifecycle tracking,
 * the language bridge, notifications driven by remote config and Sentry crash reporting. Otherwise
 * only notifications are set up, initialized directly without waiting for remote config.
 */
package com.aldetro.goldg;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.aldetro.going.bridge.TigerGoldLanguageBridge;
import com.aldetro.going.plinffkko.NotificationMgr;

import io.sentry.android.core.SentryAndroid;

import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.AppInfo;
import unnamed.BackgroundTaskRunner;
import unnamed.Logger;
import unnamed.SdkBootstrap;

public class MainApplication extends MultiDexApplication {
  public static Context sContext;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set before anything else, since TigerGoldGameBridge reads this static context.
    sContext = this;
    if (BackgroundTaskRunner.instance.shouldInit(this)) {
      AppContextHolder.instance.init(this);
      SdkBootstrap.instance.initialize(this);

      // Registered during Application.onCreate, before any activity exists, so the launcher
      // activity's onActivityCreated is seen.
      registerActivityLifecycleCallbacks(
              new ActivityLifecycleTracker().lifecycleCallbacks
      );

      TigerGoldLanguageBridge.getInstance().init(this);

      NotificationMgr.init(this, true);


      SentryAndroid.init(this, options -> {
        JSONObject config = AppInfo.instance.getConfig(this);
        // optString yields "" when sentryID is absent.
        String dsn = config.optString("sentryID");

        options.setDsn(dsn);

        options.setEnableNdk(true);
        options.setAnrEnabled(true);
        options.setSendDefaultPii(true);
        options.setRelease("1.0.2:4");
        options.setEnvironment("production");
        // Returns every event unchanged, so nothing is filtered before sending.
        options.setBeforeSend(
                (event, hint) -> {

                    return event;

                });

        if (Logger.instance.isDebug()) {
          LogUtils.i("安卓层 sentryID 初始化成功", dsn);
        }

      });


      if (Logger.instance.isDebug()) {
        LogUtils.i("unityVersion", "1.0.2");
      }

    } else {
      NotificationMgr.init(this, false);
    }
  }
}
