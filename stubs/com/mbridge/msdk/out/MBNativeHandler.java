// Stand-in for Mintegral's native handler: loads one placeholder campaign; the views the app registers report its impression and clicks.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MBNativeHandler {
    private static final String PLACEMENT_ID = "placement_id";
    private static final String UNIT_ID = "unit_id";

    private final Object unitId;
    private NativeListener.NativeAdListener listener;
    private View registeredView;

    /**
     * The context and placement id are ignored, and only the unit id is kept.
     */
    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = properties.get(UNIT_ID);
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PLACEMENT_ID, placementId);
        properties.put(UNIT_ID, unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no network request, unlike Mintegral: any non-blank unit id loads at once.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (unitId == null || unitId.toString().trim().isEmpty()) {
                listener.onAdLoadError("blank unit id");
            } else {
                listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
            }
        });
    }

    public void release() {
        listener = null;
    }

    public void registerView(View view, Campaign campaign) {
        registerView(view, Collections.singletonList(view), campaign);
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) {
            if (clickable != null) {
                clickable.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClick(campaign);
                    }
                });
            }
        }
        if (registeredView != view) {
            registeredView = view;
            view.post(() -> {
                if (listener != null) {
                    listener.onLoggingImpression(0);
                }
            });
        }
    }
}
