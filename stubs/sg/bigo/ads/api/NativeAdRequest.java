// Stand-in for Bigo's native ad request.
package sg.bigo.ads.api;

public final class NativeAdRequest extends AdRequest {
    private NativeAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, NativeAdRequest> {
        @Override
        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
