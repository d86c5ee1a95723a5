// Stand-in for the IronSource SDK (ad service, not rebuilt): only the version the diagnostics read.
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    private IronSourceUtils() {
    }

    public static String getSDKVersion() {
        // A fixed text, not a real SDK version.
        return "stand-in";
    }
}
