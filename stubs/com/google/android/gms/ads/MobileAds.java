// Stand-in for Google Mobile Ads' entry point (ad service, not rebuilt): reports the stand-in's version and initialises with no mediation adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(0, 0, 0);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports an empty adapter status map at once, unlike Google Mobile Ads.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }
}
