// Stand-in for the Chartboost SDK (ad service, not rebuilt): only the version the diagnostics read.
package com.chartboost.sdk;

public final class Chartboost {
    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
