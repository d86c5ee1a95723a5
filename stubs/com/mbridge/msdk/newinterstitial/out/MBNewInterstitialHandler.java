// Stand-in for Mintegral's interstitial handler: loads a placeholder for any non-blank unit; showing it plays through and closes.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public final class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setRewardVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        post(() -> {
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onResourceLoadFail(ids, "blank unit id");
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "ad not ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(false));
        });
    }

    public void clearVideoCache() {
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                runnable.run();
            }
        });
    }
}
