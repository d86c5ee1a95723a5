// Stand-in for the extra parameters AppLovin MAX's ads and loaders take from the app; the stand-in reads none.
package com.applovin.mediation;

public abstract class MaxExtraParameters {
    /**
     * The key and value are ignored here, where AppLovin MAX passes them on to the ad.
     */
    public void setExtraParameter(String key, String value) {
    }
}
