// Stand-in for Bigo's splash ad request, with the app's logo and name.
package sg.bigo.ads.api;

public final class SplashAdRequest extends AdRequest {
    private SplashAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder<Builder, SplashAdRequest> {
        private int appLogo;
        private String appName;

        public Builder withAppLogo(int appLogo) {
            this.appLogo = appLogo;
            return this;
        }

        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        @Override
        public SplashAdRequest build() {
            return new SplashAdRequest(this);
        }
    }
}
