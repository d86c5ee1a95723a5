// Stand-in for Bigo's banner ad request.
package sg.bigo.ads.api;

public final class BannerAdRequest extends AdRequest {
    private BannerAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, BannerAdRequest> {
        /**
         * The size is ignored.
         */
        public Builder withAdSizes(AdSize adSize) {
            return this;
        }

        @Override
        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
