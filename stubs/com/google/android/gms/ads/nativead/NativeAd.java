// Stand-in for a Google Mobile Ads native ad: the assets the app reads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;

import java.util.List;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract Bundle getExtras();

    public abstract List<?> getMuteThisAdReasons();

    /**
     * Typed as Object here, where the SDK returns its own AdChoicesInfo type.
     */
    public abstract Object getAdChoicesInfo();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
