// Stand-in for Google Mobile Ads' native media view: a solid-colour frame once it has media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Only paints the frame grey, where the SDK's MediaView shows the ad's image or video.
        setBackgroundColor(Color.DKGRAY);
    }
}
