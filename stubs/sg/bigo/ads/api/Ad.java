// Stand-in for the common part of Bigo's loaded ads: a placeholder creative that reports what happens to it.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.Consumer;

public abstract class Ad<L extends AdInteractionListener> {
    private final AdBid bid = new AdBid();
    private boolean destroyed;
    private L listener;
    private View placeholder;

    public AdBid getBid() {
        return bid;
    }

    /**
     * True only after destroy, whereas a Bigo ad can also expire with time.
     */
    public boolean isExpired() {
        return destroyed;
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }

    View placeholder(Context context) {
        if (placeholder == null) {
            placeholder = new View(context);
            placeholder.setBackgroundColor(Color.DKGRAY);
        }
        return placeholder;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void tell(Consumer<L> callback) {
        if (listener != null) {
            callback.accept(listener);
        }
    }

    void report(Consumer<L> callback) {
        post(() -> tell(callback));
    }

    void watch(View creative, List<View> clickableViews) {
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(v -> tell(AdInteractionListener::onAdClicked));
            }
        }
        creative.post(() -> tell(AdInteractionListener::onAdImpression));
    }
}
