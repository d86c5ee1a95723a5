// Stand-in for the Unity Ads SDK (ad service, not rebuilt): only the version the diagnostics read.
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {
    }

    public static String getVersion() {
        // Returns a fixed string, not the Unity Ads SDK's version.
        return "stand-in";
    }
}
