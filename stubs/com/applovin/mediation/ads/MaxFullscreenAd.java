// Stand-in for the common part of AppLovin MAX's full-screen ads: fills a non-blank ad unit; showing it displays, pays and hides.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxExtraParameters;
import com.applovin.mediation.PlaceholderAd;

public abstract class MaxFullscreenAd extends MaxExtraParameters {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.isBlank(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, PlaceholderAd.error(204, "blank ad unit id"));
            } else {
                ad = PlaceholderAd.filled(adUnitId);
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        // Display, revenue and hide all run in one main-looper task with no user closing the ad in
        // between, unlike AppLovin MAX.
        PlaceholderAd.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(PlaceholderAd.filled(adUnitId), PlaceholderAd.error(-23, "ad not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            onPlayedThrough(shown);
            listener.onAdHidden(shown);
        });
    }

    void onPlayedThrough(MaxAd shown) {
    }

    MaxAdListener listener() {
        return listener;
    }

    public void destroy() {
        ad = null;
    }
}
