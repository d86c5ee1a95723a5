// Stand-in for Kwai's SDK configuration: of its settings the stand-in needs only the callback to tell when initialised.
package com.kwai.network.sdk.api;

public final class SdkConfig {
    private final KwaiInitCallback initCallback;

    private SdkConfig(KwaiInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public KwaiInitCallback getInitCallback() {
        return initCallback;
    }

    public static final class Builder {
        private KwaiInitCallback initCallback;

        /**
         * This stub drops appId, token and debug; Kwai's builder keeps them for SDK setup.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder token(String token) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KwaiInitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(initCallback);
        }
    }
}
