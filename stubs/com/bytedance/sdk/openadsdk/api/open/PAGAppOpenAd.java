// Stand-in for Pangle's app-open ad: showing it reports it shown and dismissed.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

public final class PAGAppOpenAd extends PAGAd<PAGAppOpenAdInteractionListener> {
    private PAGAppOpenAd() {
    }

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(placementId, listener, PAGAppOpenAd::new);
    }

    public void show(Activity activity) {
        // Dismissal follows showing at once, with no user closing the ad.
        report(PAGAppOpenAdInteractionListener::onAdShowed);
        report(PAGAppOpenAdInteractionListener::onAdDismissed);
    }
}
