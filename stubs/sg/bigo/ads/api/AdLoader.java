// Stand-in for the common part of Bigo's ad loaders: fills any non-blank slot with a placeholder ad, on the main looper.
package sg.bigo.ads.api;

import java.util.function.Supplier;

public abstract class AdLoader<T extends Ad<?>, R extends AdRequest> {
    private final AdLoadListener<T> listener;
    private final Supplier<T> factory;

    AdLoader(AdLoadListener<T> listener, Supplier<T> factory) {
        this.listener = listener;
        this.factory = factory;
    }

    public void loadAd(R request) {
        Ad.post(() -> {
            if (request.slotId == null || request.slotId.trim().isEmpty()) {
                listener.onError(new AdError(1001, "blank slot id"));
            } else {
                listener.onAdLoaded(factory.get());
            }
        });
    }

    public abstract static class Builder<T extends Ad<?>, L extends AdLoader<T, ?>> {
        AdLoadListener<T> listener;

        public Builder<T, L> withAdLoadListener(AdLoadListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public abstract L build();
    }
}
