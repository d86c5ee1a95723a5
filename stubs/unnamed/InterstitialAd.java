// Stand-in for the Kwai Network SDK's interstitial ad.
package unnamed;

import com.kwai.network.sdk.api.KwaiAd;

public final class InterstitialAd extends KwaiAd<InterstitialAdListener> {
    public InterstitialAd(InterstitialAdListener listener) {
        super(listener);
    }
}
