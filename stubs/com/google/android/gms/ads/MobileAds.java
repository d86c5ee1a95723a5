// Stand-in for Google Mobile Ads' entry point (ad service, not rebuilt): reports the stand-in's version.
package com.google.android.gms.ads;

public final class MobileAds {
    private MobileAds() {
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(0, 0, 0);
    }
}
