// Stand-in for Pangle's interstitial ad: showing it reports it shown and dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

public final class PAGInterstitialAd extends PAGAd<PAGInterstitialAdInteractionListener> {
    private PAGInterstitialAd() {
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(placementId, listener, PAGInterstitialAd::new);
    }

    public void show(Activity activity) {
        // Dismissal is posted right after showing, with no user closing the ad.
        report(PAGInterstitialAdInteractionListener::onAdShowed);
        report(PAGInterstitialAdInteractionListener::onAdDismissed);
    }
}
