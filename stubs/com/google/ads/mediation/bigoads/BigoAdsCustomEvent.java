// Stand-in for the Bigo Ads custom event of Google Mobile Ads mediation (ad service, not rebuilt): only its class name is read.
package com.google.ads.mediation.bigoads;

public final class BigoAdsCustomEvent {
    private BigoAdsCustomEvent() {
    }
}
