// Stand-in for the Mintegral (MBridge) SDK object (ad service, not rebuilt): initialises on the main looper, sends nothing.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public final class MBridgeSDK {
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put(APP_ID, appId);
        configuration.put(APP_KEY, appKey);
        return configuration;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        // Always reports success and ignores the map and context, where Mintegral initialises from
        // them and can fail.
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }
}
