// Stand-in for the extra parameters AppLovin MAX's ads and loaders take from the app.
package com.applovin.mediation;

import java.util.HashMap;
import java.util.Map;

public abstract class MaxExtraParameters {
    private final Map<String, String> extraParameters = new HashMap<>();

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
