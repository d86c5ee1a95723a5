// Stand-in for Mintegral's rewarded video handler: played through, the video counts as completely viewed.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBRewardVideoHandler extends MBFullScreenHandler<RewardVideoListener> {
    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        setListener(listener);
    }

    public void clearBitmapCache() {
    }

    @Override
    protected void onLoaded(RewardVideoListener listener) {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(RewardVideoListener listener, String message) {
        listener.onVideoLoadFail(ids, message);
    }

    @Override
    protected void onPlayed(RewardVideoListener listener) {
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        // Playback here always ends complete and rewarded; Mintegral reports isCompleteView false
        // when the user closes early.
        listener.onAdClose(ids, new RewardInfo(true));
    }

    @Override
    protected void onShowFailed(RewardVideoListener listener, String message) {
        listener.onShowFail(ids, message);
    }
}
