// Stand-in for Bigo's native ad: blank texts, no icon; the views the app registers report its impression and clicks.
package sg.bigo.ads.api;

import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class NativeAd extends Ad<AdInteractionListener> {
    private final VideoController videoController = new VideoController();

    NativeAd() {
    }

    public String getTitle() {
        return "";
    }

    public String getCreativeId() {
        return "";
    }

    public String getCreativeType() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getAdvertiser() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public boolean hasIcon() {
        return false;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * The media, icon and ad-choices views are ignored, and only adView and clickableViews are
     * watched.
     */
    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView,
            AdOptionsView adOptionsView, List<View> clickableViews) {
        watch(adView, clickableViews);
    }
}
