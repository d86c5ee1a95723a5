// Stand-in for the BidMachine mediation adapter of Google Mobile Ads (ad service, not rebuilt): only its class name is read.
package com.google.ads.mediation.bidmachine;

public final class BidMachineAdapter {
    private BidMachineAdapter() {
    }
}
