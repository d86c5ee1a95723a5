// Stand-in for Pangle's banner ad: a solid-colour view that reports it shown once on screen and its clicks.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.Collections;

public final class PAGBannerAd extends PAGAd<PAGBannerAdInteractionListener> {
    private View bannerView;

    private PAGBannerAd() {
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(placementId, listener, PAGBannerAd::new);
    }

    public View getBannerView() {
        if (bannerView == null) {
            // A dark grey placeholder view stands in for the creative Pangle would render.
            bannerView = placeholder(PAGSdk.getApplicationContext());
            watch(bannerView, Collections.singletonList(bannerView));
        }
        return bannerView;
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
