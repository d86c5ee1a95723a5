// Stand-in for the Facebook SDK's settings and start: keeps the app id, client token and debug flag it is given.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile String applicationId;
    private static volatile String clientToken;
    private static volatile boolean debugEnabled;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Does nothing here, unlike the Facebook SDK, which starts up.
     */
    public static void sdkInitialize(Context context) {
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
