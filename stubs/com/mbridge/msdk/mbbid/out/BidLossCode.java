// Stand-in for Mintegral's reasons for a lost bid.
package com.mbridge.msdk.mbbid.out;

public final class BidLossCode {
    private static final BidLossCode PRICE_NOT_HIGHEST = new BidLossCode();

    private BidLossCode() {
    }

    public static BidLossCode bidPriceNotHighest() {
        return PRICE_NOT_HIGHEST;
    }
}
