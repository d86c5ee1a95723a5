// Stand-in for Bigo's native media view: a solid-colour frame.
package sg.bigo.ads.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }
}
