// Stand-in for AppLovin MAX's native ad loader: takes the extra parameters the app sets.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxExtraParameters;

public final class MaxNativeAdLoader extends MaxExtraParameters {
}
