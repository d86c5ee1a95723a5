// Stand-in for AppLovin MAX's interstitial ad: takes the extra parameters the app sets.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxExtraParameters;

public final class MaxInterstitialAd extends MaxExtraParameters {
}
