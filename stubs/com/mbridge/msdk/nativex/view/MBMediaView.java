// Stand-in for Mintegral's native media view: a solid-colour frame, silent.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public final class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        // Mintegral's view plays the campaign's video or image here.
        setBackgroundColor(Color.DKGRAY);
    }

    public void setVideoSoundOnOff(boolean videoSoundOn) {
    }
}
