// Stand-in for Mintegral's banner view: a solid-colour view; loaded, it reports its impression once on screen and its clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private String unitId;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allowShowCloseButton) {
    }

    /**
     * Ignored: this stub never reloads, where Mintegral refreshes the banner at this interval.
     */
    public void setRefreshTime(int refreshTime) {
    }

    public void onPause() {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onLoadFailed(ids, "blank unit id");
                return;
            }
            listener.onLoadSuccessed(ids);
            post(() -> {
                if (listener != null) {
                    listener.onLogImpression(ids);
                }
            });
        });
    }

    public void loadFromBid(String bidToken) {
        // The bid token is ignored; any non-blank unit loads.
        load();
    }

    public void release() {
        listener = null;
    }
}
