// Stand-in for the common part of Kwai's loader configurations: who hears of the load and who of the shown ad.
package com.kwai.network.sdk.api;

import unnamed.InterstitialAdListener;
import unnamed.KwaiAdListener;

public abstract class KwaiAdLoaderConfig<L extends InterstitialAdListener> {
    final KwaiAdListener loadListener;
    final L showListener;

    protected KwaiAdLoaderConfig(KwaiAdListener loadListener, L showListener) {
        this.loadListener = loadListener;
        this.showListener = showListener;
    }
}
