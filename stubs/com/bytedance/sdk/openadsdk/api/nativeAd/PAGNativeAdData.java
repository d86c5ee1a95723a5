// Stand-in for the assets of a Pangle native ad: blank texts, no icon or logo, a solid-colour media view.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PAGNativeAdData {
    private final Image icon = new Image();

    PAGNativeAdData() {
    }

    public String getTitle() {
        return "";
    }

    public int getMediaType() {
        return 0;
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public Image getIcon() {
        return icon;
    }

    public View getAdLogoView() {
        // Always null here, where Pangle gives the logo view, so callers must cope with null.
        return null;
    }

    public View getMediaView() {
        View mediaView = new View(PAGSdk.getApplicationContext());
        mediaView.setBackgroundColor(Color.DKGRAY);
        return mediaView;
    }

    public static final class Image {
        Image() {
        }

        public String getImageUrl() {
            return "";
        }
    }
}
