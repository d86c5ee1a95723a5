// Stand-in for Bigo's ad-choices view: an empty frame.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context) {
        super(context);
    }
}
