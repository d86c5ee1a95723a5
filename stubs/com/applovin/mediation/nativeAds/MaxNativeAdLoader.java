// Stand-in for AppLovin MAX's native ad loader: fills a non-blank ad unit into the view it is given.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxExtraParameters;
import com.applovin.mediation.PlaceholderAd;

public final class MaxNativeAdLoader extends MaxExtraParameters {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no revenue is reported for native ads, unlike AppLovin MAX.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd(MaxNativeAdView view) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.isBlank(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, PlaceholderAd.error(204, "blank ad unit id"));
            } else {
                listener.onNativeAdLoaded(view, PlaceholderAd.filled(adUnitId));
            }
        });
    }
}
