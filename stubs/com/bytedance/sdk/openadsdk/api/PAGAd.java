// Stand-in for the common part of Pangle's loaded ads: a placeholder creative with no price of its own, reporting what happens to it.
package com.bytedance.sdk.openadsdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class PAGAd<L extends PAGAdInteractionListener> {
    private L listener;

    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    /**
     * Win and loss notices are dropped here, where Pangle reports them for bidding.
     */
    public void win(Double price) {
    }

    public void loss(Double winPrice, String winBidder, String reason) {
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    /**
     * Any non-blank placement loads at once on the main looper, with no request to Pangle's
     * servers.
     */
    protected static <T> void load(String placementId, PAGLoadListener<T> listener, Supplier<T> factory) {
        post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(40001, "blank placement id");
            } else {
                listener.onAdLoaded(factory.get());
            }
        });
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected void tell(Consumer<L> callback) {
        if (listener != null) {
            callback.accept(listener);
        }
    }

    protected void report(Consumer<L> callback) {
        post(() -> tell(callback));
    }

    protected static View placeholder(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    protected void watch(View creative, List<View> clickableViews) {
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(v -> tell(PAGAdInteractionListener::onAdClicked));
            }
        }
        creative.post(() -> tell(PAGAdInteractionListener::onAdShowed));
    }
}
