// Stand-in for Bigo's splash ad loader.
package sg.bigo.ads.api;

public final class SplashAdLoader extends AdLoader<SplashAd, SplashAdRequest> {
    private SplashAdLoader(AdLoadListener<SplashAd> listener) {
        super(listener, SplashAd::new);
    }

    public static final class Builder extends AdLoader.Builder<SplashAd, SplashAdLoader> {
        @Override
        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
