// Stand-in for Mintegral's bidder: answers any non-blank unit with a bid token and no price of its own ("0"), on the main looper.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public BidManager(SplashBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onFailed("blank unit id");
            } else {
                // The token and id are random UUIDs, so no Mintegral ad lies behind them.
                listener.onSuccessed(new BidResponsed(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "0"));
            }
        });
    }
}
