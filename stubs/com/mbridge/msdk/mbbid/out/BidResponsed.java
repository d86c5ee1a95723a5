// Stand-in for a Mintegral bid: its token, id and price; no win or loss notice is sent over the network.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public final class BidResponsed {
    private final String bidToken;
    private final String bidId;
    private final String price;

    public BidResponsed(String bidToken, String bidId, String price) {
        this.bidToken = bidToken;
        this.bidId = bidId;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getBidId() {
        return bidId;
    }

    public String getPrice() {
        return price;
    }

    public String getWn() {
        return "";
    }

    public String getLn() {
        return "";
    }

    public String getCur() {
        return "";
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
