// Stand-in for the Pangle SDK entry point (ad service, not rebuilt): initialises on the main looper, sends nothing.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    private static volatile Context applicationContext;
    private static volatile boolean initSuccess;

    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        applicationContext = context.getApplicationContext();
        // The config is ignored and init always succeeds, so fail is never called, unlike Pangle,
        // which can report failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            callback.success();
        });
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
