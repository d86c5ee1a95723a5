/*
 * Sets up the notification module: registers resource, logging, tracking and notification service
 * implementations in ServiceLocator, enables click tracking, then initializes NotificationCenter.
 * With isRemote the initialization waits for a RemoteConfig2 response and uses its experiments
 * JSON; otherwise NotificationCenter.init runs at once. It also offers a logging shortcut and a
 * reader for the language entry of the bundled raw config.
 */
package com.aldetro.going.plinffkko;

import android.app.Application;
import android.content.Context;

import com.product.notification.center.IResourceService;
import com.product.notification.center.ITrackerService;
import com.aldetro.goldg.R;

import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.BusinessLogger;
import unnamed.Logger;
import unnamed.NotificationCenter;
import unnamed.NotificationService;
import unnamed.RemoteConfig2;
import unnamed.RemoteConfigListener;
import unnamed.ServiceLocator;

public class NotificationMgr {

    public static void init(Application application, boolean isRemote) {

        ServiceLocator.instance.registerService(IResourceService.class, new CarnivalResourceServiceImpl());
        ServiceLocator.instance.registerService(BusinessLogger.class, new CarnivalLogServiceImpl());
        ServiceLocator.instance.registerService(ITrackerService.class, new CarnivalTrackerServiceImpl());
        ServiceLocator.instance.registerService(NotificationService.class, new CarnivalNotificationServiceImpl());
        NotificationCenter.instance.trackClicks(application);
      if (isRemote) {
        RemoteConfigListener configListener = new RemoteConfigListener() {
          @Override
          public void onResponse() {
            // Initialization happens only inside this callback, so nothing is set up until remote
            // config answers, and an empty experiments string skips it for that response.
            String experimentsJson =
                RemoteConfig2.INSTANCE.getExperimentsJson();
            if (!experimentsJson.isEmpty()) {
              // The flag is true only when bunny_on reads 1; 2 is passed as the fallback value, so
              // 2 or any other number gives false.
              NotificationCenter.instance.initWithConfig(application,
                  experimentsJson,
                  RemoteConfig2.INSTANCE.getIntValue("bunny_on", 2) ==
                      1);
            }
          }

          @Override
          public void onServerTimeUpdate(long newValue) {

          }

        };
        RemoteConfig2.INSTANCE.addListener(configListener);
      } else {
        NotificationCenter.instance.init(application);
      }

    }

    public static void log(String tag, String msg) {
        Logger.instance.i(tag, msg);
    }

    public static void track512(String type) {
    }

    public static void track512(String type, Object param) {
    }

    public static void track512(String type, Object param, Object param1) {
    }

    /**
     * Returns the "language" string of the bundled config_tigerdrop resource; a missing key gives
     * "" through optString, and a load failure is printed and also leaves "".
     */
    public static String getJson(Context ctx) {
        String json = "";

        try {
            JSONObject config = AppInfo.instance.loadConfig(ctx, R.raw.config_tigerdrop);
            json = config.optString("language");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

}
