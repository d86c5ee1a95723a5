// Stand-in for the BidMachine waterfall mediation adapter of Google Mobile Ads (ad service, not rebuilt): only its class name is read.
package com.google.ads.mediation.bidmachine.waterfall;

public final class BidMachineWaterfallAdapter {
    private BidMachineWaterfallAdapter() {
    }
}
