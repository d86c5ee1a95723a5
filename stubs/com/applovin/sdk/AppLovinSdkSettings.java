// Stand-in for the AppLovin SDK's settings: keeps the extra parameters the app sets.
package com.applovin.sdk;

import com.applovin.mediation.MaxExtraParameters;

public final class AppLovinSdkSettings extends MaxExtraParameters {
    AppLovinSdkSettings() {
    }
}
