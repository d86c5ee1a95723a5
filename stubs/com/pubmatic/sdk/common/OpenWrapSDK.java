// Stand-in for the PubMatic OpenWrap SDK (ad service, not rebuilt): only the version the diagnostics read.
package com.pubmatic.sdk.common;

public final class OpenWrapSDK {
    private OpenWrapSDK() {
    }

    public static String getVersion() {
        // Returns a fixed string, not the OpenWrap SDK's version.
        return "stand-in";
    }
}
