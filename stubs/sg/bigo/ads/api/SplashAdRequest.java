// Stand-in for Bigo's splash ad request.
package sg.bigo.ads.api;

public final class SplashAdRequest extends AdRequest {
    private SplashAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, SplashAdRequest> {
        /**
         * The logo and app name are ignored here.
         */
        public Builder withAppLogo(int appLogo) {
            return this;
        }

        public Builder withAppName(String appName) {
            return this;
        }

        @Override
        public SplashAdRequest build() {
            return new SplashAdRequest(this);
        }
    }
}
