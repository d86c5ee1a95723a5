// Stand-in for Mintegral's bidding rewarded video handler: loads from a bid token as the rewarded video handler loads.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBBidRewardVideoHandler {
    private final MBRewardVideoHandler handler;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        handler = new MBRewardVideoHandler(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        handler.setRewardVideoListener(listener);
    }

    public void loadFromBid(String bidToken) {
        // Ignores the bid token, where Mintegral loads the ad won with it.
        handler.load();
    }

    public void showFromBid(String bidId) {
        handler.show();
    }

    public boolean isBidReady() {
        return handler.isReady();
    }

    public void clearVideoCache() {
        handler.clearVideoCache();
    }
}
