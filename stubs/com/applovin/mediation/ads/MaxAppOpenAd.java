// Stand-in for AppLovin MAX's app-open ad.
package com.applovin.mediation.ads;

import android.content.Context;

public final class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
