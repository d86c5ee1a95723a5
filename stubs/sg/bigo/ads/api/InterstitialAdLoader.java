// Stand-in for Bigo's interstitial ad loader.
package sg.bigo.ads.api;

public final class InterstitialAdLoader extends AdLoader<InterstitialAd, InterstitialAdRequest> {
    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener, InterstitialAd::new);
    }

    public static final class Builder extends AdLoader.Builder<InterstitialAd, InterstitialAdLoader> {
        @Override
        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
