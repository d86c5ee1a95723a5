// Stand-in for the common part of Kwai's full-screen ads: ready once loaded; showing it plays through and closes.
package com.kwai.network.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import unnamed.AdFailure;
import unnamed.InterstitialAdListener;

public abstract class KwaiAd<L extends InterstitialAdListener> {
    private final KwaiBidController bidController = new KwaiBidController();
    private final L listener;
    private boolean ready = true;

    protected KwaiAd(L listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public String getPrice() {
        return "";
    }

    public KwaiBidController getBidController() {
        return bidController;
    }

    public void show(Activity activity) {
        if (!ready) {
            post(() -> listener.onAdShowFailed(new AdFailure(2001, "ad not ready")));
            return;
        }
        ready = false;
        post(() -> {
            listener.onAdShow();
            // Fires show, play-complete and close back to back at once, with nothing on screen,
            // where the Kwai SDK displays the ad first.
            listener.onAdPlayComplete();
            onPlayedThrough(listener);
            listener.onAdClose();
        });
    }

    protected void onPlayedThrough(L listener) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
