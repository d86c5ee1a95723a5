// Stand-in for Bigo's bid of a loaded ad: no price of its own (0) and no notice sent over the network.
package sg.bigo.ads.api;

public final class AdBid {
    public double getPrice() {
        return 0;
    }

    public void notifyWin(Double secondPrice, String secondBidder) {
    }

    public void notifyLoss(Double winPrice, String winBidder, int reason) {
    }
}
