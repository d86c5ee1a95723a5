// Stand-in for Bigo's SDK configuration: the stand-in needs none of its settings.
package sg.bigo.ads.api;

public final class AdConfig {
    private AdConfig() {
    }

    public static final class Builder {
        /**
         * Every setter drops its value, so the app id never reaches the SDK.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
