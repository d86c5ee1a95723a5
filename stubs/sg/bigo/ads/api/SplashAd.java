// Stand-in for Bigo's splash ad: a solid-colour view in the given container that reports it seen and finished.
package sg.bigo.ads.api;

import android.view.ViewGroup;

public final class SplashAd extends Ad<SplashAdInteractionListener> {
    SplashAd() {
    }

    public void showInAdContainer(ViewGroup container) {
        container.addView(placeholder(container.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        report(SplashAdInteractionListener::onAdOpened);
        report(SplashAdInteractionListener::onAdImpression);
        report(SplashAdInteractionListener::onAdFinished);
    }
}
