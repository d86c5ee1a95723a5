// Stand-in for Bigo's banner ad: a solid-colour view that reports its impression once on screen and its clicks.
package sg.bigo.ads.api;

import android.view.View;

import java.util.Collections;

import sg.bigo.ads.BigoAdSdk;

public final class BannerAd extends Ad<AdInteractionListener> {
    private View view;

    BannerAd() {
    }

    public View adView() {
        if (view == null) {
            view = placeholder(BigoAdSdk.getApplicationContext());
            watch(view, Collections.singletonList(view));
        }
        return view;
    }
}
