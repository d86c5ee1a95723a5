// Stand-in for Mintegral's bidding interstitial handler: loads from a bid token as the interstitial handler loads.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public final class MBBidNewInterstitialHandler {
    private final MBNewInterstitialHandler handler;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        handler = new MBNewInterstitialHandler(context, placementId, unitId);
    }

    public void setRewardVideoListener(NewInterstitialListener listener) {
        handler.setRewardVideoListener(listener);
    }

    public void loadFromBid(String bidToken) {
        // Ignores the bid token, where Mintegral loads the ad won with it.
        handler.load();
    }

    public void showFromBid() {
        handler.show();
    }

    public boolean isBidReady() {
        return handler.isReady();
    }

    public void clearVideoCache() {
        handler.clearVideoCache();
    }
}
