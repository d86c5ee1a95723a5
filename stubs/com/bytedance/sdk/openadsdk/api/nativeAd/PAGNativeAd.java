// Stand-in for Pangle's native ad: placeholder assets; the views the app registers report it shown and clicked.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGAd;

import java.util.ArrayList;
import java.util.List;

public final class PAGNativeAd extends PAGAd<PAGNativeAdInteractionListener> {
    private final PAGNativeAdData nativeAdData = new PAGNativeAdData();

    private PAGNativeAd() {
    }

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        load(placementId, listener, PAGNativeAd::new);
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    /**
     * In this stub dislikeView is ignored, unlike Pangle, which wires it to let the user dismiss
     * the ad.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            View dislikeView, PAGNativeAdInteractionListener listener) {
        setAdInteractionListener(listener);
        List<View> clickable = new ArrayList<>(clickViews);
        clickable.addAll(creativeViews);
        watch(container, clickable);
    }
}
