// Stand-in for Bigo's SDK configuration: keeps what the app sets.
package sg.bigo.ads.api;

import java.util.HashMap;
import java.util.Map;

public final class AdConfig {
    private final String appId;
    private final boolean debug;
    private final String channel;
    private final Map<String, String> extras;

    private AdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        channel = builder.channel;
        extras = new HashMap<>(builder.extras);
    }

    public static final class Builder {
        private String appId;
        private boolean debug;
        private String channel;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
