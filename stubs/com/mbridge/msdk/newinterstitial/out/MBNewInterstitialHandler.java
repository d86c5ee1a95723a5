// Stand-in for Mintegral's interstitial handler.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBFullScreenHandler;
import com.mbridge.msdk.out.RewardInfo;

public final class MBNewInterstitialHandler extends MBFullScreenHandler<NewInterstitialListener> {
    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(NewInterstitialListener listener) {
        setListener(listener);
    }

    @Override
    protected void onLoaded(NewInterstitialListener listener) {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(NewInterstitialListener listener, String message) {
        listener.onResourceLoadFail(ids, message);
    }

    @Override
    protected void onPlayed(NewInterstitialListener listener) {
        // Skips the click and endcard callbacks and closes with RewardInfo(false) at once, with no
        // ad displayed.
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo(false));
    }

    @Override
    protected void onShowFailed(NewInterstitialListener listener, String message) {
        listener.onShowFail(ids, message);
    }
}
