// Stand-in for Bigo's rewarded video: showing it reports it opened, seen, rewarded and closed.
package sg.bigo.ads.api;

import android.app.Activity;

public final class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    RewardVideoAd() {
    }

    /**
     * The activity is unused, and nothing appears on screen.
     */
    public void show(Activity activity) {
        report(RewardAdInteractionListener::onAdOpened);
        report(RewardAdInteractionListener::onAdImpression);
        report(RewardAdInteractionListener::onAdRewarded);
        report(RewardAdInteractionListener::onAdClosed);
    }
}
