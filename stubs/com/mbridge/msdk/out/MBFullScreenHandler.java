// Stand-in for the common part of Mintegral's full-screen handlers: loads a placeholder for any non-blank unit; showing it plays through and closes.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class MBFullScreenHandler<L> {
    protected final MBridgeIds ids;
    private final String unitId;
    private L listener;
    private boolean ready;

    protected MBFullScreenHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    protected void setListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        post(listener -> {
            if (unitId == null || unitId.trim().isEmpty()) {
                onLoadFailed(listener, "blank unit id");
            } else {
                ready = true;
                onLoaded(listener);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        post(listener -> {
            if (ready) {
                ready = false;
                onPlayed(listener);
            } else {
                onShowFailed(listener, "ad not ready");
            }
        });
    }

    /**
     * Does nothing here, where Mintegral clears its cached videos.
     */
    public void clearVideoCache() {
    }

    protected abstract void onLoaded(L listener);

    protected abstract void onLoadFailed(L listener, String message);

    protected abstract void onPlayed(L listener);

    protected abstract void onShowFailed(L listener, String message);

    private void post(Consumer<L> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }
}
