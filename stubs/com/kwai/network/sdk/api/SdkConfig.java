// Stand-in for Kwai's SDK configuration: keeps what the app sets and the callback to tell when initialised.
package com.kwai.network.sdk.api;

public final class SdkConfig {
    private final String appId;
    private final String token;
    private final boolean debug;
    private final KwaiInitCallback initCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        token = builder.token;
        debug = builder.debug;
        initCallback = builder.initCallback;
    }

    public KwaiInitCallback getInitCallback() {
        return initCallback;
    }

    public static final class Builder {
        private String appId;
        private String token;
        private boolean debug;
        private KwaiInitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInitCallback(KwaiInitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
