// Stand-in for Bigo's native ad loader.
package sg.bigo.ads.api;

public final class NativeAdLoader extends AdLoader<NativeAd, NativeAdRequest> {
    private NativeAdLoader(AdLoadListener<NativeAd> listener) {
        super(listener, NativeAd::new);
    }

    public static final class Builder extends AdLoader.Builder<NativeAd, NativeAdLoader> {
        @Override
        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
