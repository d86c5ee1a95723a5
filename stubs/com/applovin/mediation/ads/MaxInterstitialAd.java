// Stand-in for AppLovin MAX's interstitial ad.
package com.applovin.mediation.ads;

import android.content.Context;

public final class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
