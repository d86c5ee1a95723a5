// Stand-in for Pangle's rewarded ad: showing it reports it shown, the reward earned and dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

public final class PAGRewardedAd extends PAGAd<PAGRewardedAdInteractionListener> {
    private PAGRewardedAd() {
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(placementId, listener, PAGRewardedAd::new);
    }

    public void show(Activity activity) {
        report(PAGRewardedAdInteractionListener::onAdShowed);
        // The reward always arrives right after showing, and onUserEarnedRewardFail is never
        // called.
        report(listener -> listener.onUserEarnedReward(new PAGRewardItem()));
        report(PAGRewardedAdInteractionListener::onAdDismissed);
    }
}
