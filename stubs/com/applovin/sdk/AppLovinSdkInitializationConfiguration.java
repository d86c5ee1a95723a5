// Stand-in for the AppLovin SDK's initialisation settings, built from the SDK key.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkInitializationConfiguration {
    private AppLovinSdkInitializationConfiguration() {
    }

    public static Builder builder(String sdkKey, Context context) {
        // The SDK key and context are dropped, where AppLovin's builder keeps them.
        return new Builder();
    }

    public static final class Builder {
        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
