// Stand-in for the Kwai Network SDK entry point (ad service, not rebuilt): initialises on the main looper, sends nothing.
package com.kwai.network.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.api.KwaiAdLoaderManager;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.impl.KwaiAdSDKImpl;

public final class KwaiAdSDK {
    private static final KwaiAdLoaderManager loaderManager = new KwaiAdLoaderManager();

    private KwaiAdSDK() {
    }

    public static String getSDKVersion() {
        return new KwaiAdSDKImpl().getSdkVersion();
    }

    public static void init(Context context, SdkConfig config) {
        // Always reports success and never calls onFail, whatever the config holds, where the Kwai
        // SDK can fail to initialise.
        new Handler(Looper.getMainLooper()).post(() -> config.getInitCallback().onSuccess());
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        return loaderManager;
    }
}
