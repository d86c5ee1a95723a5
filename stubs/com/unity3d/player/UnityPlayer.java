// Stand-in for the Unity engine's player view (unity-classes.jar): a plain view that runs no game and shows as activated while the game would run.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private boolean resumed;
    private boolean focused;
    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * These calls only set flags for setActivated, and no engine is resumed, paused or destroyed,
     * unlike Unity.
     */
    public void resume() {
        resumed = true;
        update();
    }

    public void pause() {
        resumed = false;
        update();
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
        update();
    }

    public void destroy() {
        destroyed = true;
        update();
    }

    private void update() {
        setActivated(resumed && focused && !destroyed);
    }
}
