// Stand-in for the Fyber (DT Exchange) SDK (ad service, not rebuilt): only the version the diagnostics read.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
