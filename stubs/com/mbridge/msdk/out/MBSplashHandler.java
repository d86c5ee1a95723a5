// Stand-in for Mintegral's splash handler: preloads a placeholder for any non-blank unit; shown, it fills the container with a solid colour, reports it shown and dismisses.
package com.mbridge.msdk.out;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public final class MBSplashHandler {
    private final MBridgeIds ids;
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private View view;

    /**
     * canSkip and countdownSeconds are ignored, so no skip button or countdown appears and
     * onAdTick is never called, unlike the Mintegral splash.
     */
    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdownSeconds) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    /**
     * Ignored, so isSupportZoomOut and the zoom-out callbacks are never called.
     */
    public void setSupportZoomOut(boolean supportZoomOut) {
    }

    public void setSplashLoadListener(MBSplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setSplashShowListener(MBSplashShowListener showListener) {
        this.showListener = showListener;
    }

    public void preLoad() {
        post(() -> {
            if (loadListener == null) {
                return;
            }
            if (unitId == null || unitId.trim().isEmpty()) {
                loadListener.onLoadFailed(ids, "blank unit id", 1);
                return;
            }
            ready = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    /**
     * The bid token is ignored here and in the token overloads of isReady and show.
     */
    public void preLoadByToken(String bidToken) {
        preLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return ready;
    }

    public void show(ViewGroup container) {
        if (ready) {
            ready = false;
            view = new View(container.getContext());
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(v -> {
                if (showListener != null) {
                    showListener.onAdClicked(ids);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            post(() -> {
                if (showListener != null) {
                    showListener.onShowSuccessed(ids);
                    showListener.onDismiss(ids, 1);
                }
            });
        } else {
            post(() -> {
                if (showListener != null) {
                    showListener.onShowFailed(ids, "ad not ready");
                }
            });
        }
    }

    public void show(ViewGroup container, String bidToken) {
        show(container);
    }

    public void onDestroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        loadListener = null;
        showListener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
