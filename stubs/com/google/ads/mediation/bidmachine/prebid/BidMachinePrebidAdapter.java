// Stand-in for the BidMachine prebid mediation adapter of Google Mobile Ads (ad service, not rebuilt): only its class name is read.
package com.google.ads.mediation.bidmachine.prebid;

public final class BidMachinePrebidAdapter {
    private BidMachinePrebidAdapter() {
    }
}
