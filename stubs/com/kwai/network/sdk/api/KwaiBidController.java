// Stand-in for the bid notices of a Kwai ad: nothing is sent over the network.
package com.kwai.network.sdk.api;

public final class KwaiBidController {
    KwaiBidController() {
    }

    public void sendBidWin(String price) {
    }

    public void sendBidLose(String winBidder, String winPrice) {
    }
}
