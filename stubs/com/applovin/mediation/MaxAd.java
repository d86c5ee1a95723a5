// Stand-in for AppLovin MAX's loaded ad (ad service, not rebuilt): what the app reads of it.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getCreativeId();
}
