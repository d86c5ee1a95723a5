// Stand-in for the Kwai Network SDK's rewarded loader configuration.
package unnamed;

import com.kwai.network.sdk.api.KwaiAdLoaderConfig;

/**
 * Built only through Builder; showListener stays null unless setListener is called first.
 */
public final class RewardedAdLoaderConfig extends KwaiAdLoaderConfig<RewardedAdListener> {
    private RewardedAdLoaderConfig(Builder builder) {
        super(builder.loadListener, builder.showListener);
    }

    public static final class Builder {
        private final KwaiAdListener loadListener;
        private RewardedAdListener showListener;

        public Builder(KwaiAdListener loadListener) {
            this.loadListener = loadListener;
        }

        public Builder setListener(RewardedAdListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public RewardedAdLoaderConfig build() {
            return new RewardedAdLoaderConfig(this);
        }
    }
}
