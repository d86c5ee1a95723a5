// Stand-in for Mintegral's ad-choices view: an empty frame.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;

public final class MBAdChoice extends FrameLayout {
    public MBAdChoice(Context context) {
        super(context);
    }

    /**
     * Ignored, so no ad-choices icon is shown.
     */
    public void setCampaign(Campaign campaign) {
    }
}
