// Stand-in for Kwai's loader factory.
package com.kwai.network.sdk.api;

import java.util.function.Function;

import unnamed.InterstitialAd;
import unnamed.InterstitialAdListener;
import unnamed.InterstitialAdLoaderConfig;
import unnamed.InterstitialAdRequest;
import unnamed.RewardAdRequest;
import unnamed.RewardedAd;
import unnamed.RewardedAdLoaderConfig;

public final class KwaiAdLoaderManager {
    public KwaiAdLoader<RewardAdRequest> buildRewardAdLoader(RewardedAdLoaderConfig config) {
        return build(config, RewardedAd::new);
    }

    public KwaiAdLoader<InterstitialAdRequest> buildInterstitialAdLoader(InterstitialAdLoaderConfig config) {
        return build(config, InterstitialAd::new);
    }

    private static <R extends KwaiAdRequest, L extends InterstitialAdListener> KwaiAdLoader<R> build(
            KwaiAdLoaderConfig<L> config, Function<L, Object> factory) {
        // Loads here build a local ad from the show listener instead of fetching one from Kwai.
        return new KwaiAdLoader<>(config.loadListener, () -> factory.apply(config.showListener));
    }
}
