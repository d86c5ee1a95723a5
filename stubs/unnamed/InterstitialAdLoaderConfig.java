// Stand-in for the Kwai Network SDK's interstitial loader configuration.
package unnamed;

import com.kwai.network.sdk.api.KwaiAdLoaderConfig;

public final class InterstitialAdLoaderConfig extends KwaiAdLoaderConfig<InterstitialAdListener> {
    private InterstitialAdLoaderConfig(Builder builder) {
        super(builder.loadListener, builder.showListener);
    }

    public static final class Builder {
        private final KwaiAdListener loadListener;
        private InterstitialAdListener showListener;

        public Builder(KwaiAdListener loadListener) {
            this.loadListener = loadListener;
        }

        public Builder setListener(InterstitialAdListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public InterstitialAdLoaderConfig build() {
            return new InterstitialAdLoaderConfig(this);
        }
    }
}
