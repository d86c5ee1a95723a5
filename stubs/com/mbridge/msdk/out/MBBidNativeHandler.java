// Stand-in for Mintegral's bidding native handler: loads from a bid token as the native handler loads.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

public final class MBBidNativeHandler {
    private final MBNativeHandler handler;

    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        handler = new MBNativeHandler(properties, context);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        handler.setAdListener(listener);
    }

    public void bidLoad(String bidToken) {
        // Ignores the bid token, where Mintegral loads the ad won with it.
        handler.load();
    }

    public void bidRelease() {
        handler.release();
    }

    public void clearVideoCache() {
    }

    public void registerView(View view, Campaign campaign) {
        handler.registerView(view, campaign);
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        handler.registerView(view, clickableViews, campaign);
    }
}
