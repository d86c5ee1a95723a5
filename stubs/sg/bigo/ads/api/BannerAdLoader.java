// Stand-in for Bigo's banner ad loader.
package sg.bigo.ads.api;

public final class BannerAdLoader extends AdLoader<BannerAd, BannerAdRequest> {
    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        super(listener, BannerAd::new);
    }

    public static final class Builder extends AdLoader.Builder<BannerAd, BannerAdLoader> {
        @Override
        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
