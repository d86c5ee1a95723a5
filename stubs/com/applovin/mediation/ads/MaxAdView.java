// Stand-in for AppLovin MAX's banner: a plain view filled for a non-blank ad unit.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.PlaceholderAd;

public final class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no revenue is ever reported for a banner, unlike AppLovin MAX.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.isBlank(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, PlaceholderAd.error(204, "blank ad unit id"));
            } else {
                listener.onAdLoaded(PlaceholderAd.filled(adUnitId));
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
