// Stand-in for the configuration the AppLovin SDK hands back once initialised (nothing the app reads).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
