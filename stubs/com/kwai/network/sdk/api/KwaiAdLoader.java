// Stand-in for Kwai's ad loader: fills any non-blank ad unit with a ready placeholder ad, on the main looper.
package com.kwai.network.sdk.api;

import java.util.function.Supplier;

import unnamed.AdFailure;
import unnamed.KwaiAdListener;

public final class KwaiAdLoader<R extends KwaiAdRequest> {
    private final KwaiAdListener listener;
    private final Supplier<Object> factory;

    KwaiAdLoader(KwaiAdListener listener, Supplier<Object> factory) {
        this.listener = listener;
        this.factory = factory;
    }

    public void loadAd(R request) {
        String tagId = request.tagId;
        KwaiAd.post(() -> {
            listener.onAdLoadStart(tagId);
            if (tagId == null || tagId.trim().isEmpty()) {
                listener.onAdLoadFailed(tagId, new AdFailure(1001, "blank ad unit id"));
            } else {
                listener.onAdLoadSuccess(tagId, factory.get());
            }
        });
    }
}
