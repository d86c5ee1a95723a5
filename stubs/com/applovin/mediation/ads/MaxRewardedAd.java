// Stand-in for AppLovin MAX's rewarded ad: takes the extra parameters the app sets.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxExtraParameters;

public final class MaxRewardedAd extends MaxExtraParameters {
}
