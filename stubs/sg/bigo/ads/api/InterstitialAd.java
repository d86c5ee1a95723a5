// Stand-in for Bigo's interstitial ad: showing it reports it opened, seen and closed.
package sg.bigo.ads.api;

import android.app.Activity;

public final class InterstitialAd extends Ad<AdInteractionListener> {
    InterstitialAd() {
    }

    /**
     * The activity is unused, and nothing appears on screen.
     */
    public void show(Activity activity) {
        report(AdInteractionListener::onAdOpened);
        report(AdInteractionListener::onAdImpression);
        report(AdInteractionListener::onAdClosed);
    }
}
