/*
 * Host activity for the Unity player; it forwards focus changes to EventHub and hands toString to
 * it, but only once ActivityLifecycleTracker has marked this instance as set up.
 */
package com.aldetro.goldg;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.unity3d.player.UnityPlayer;

import unnamed.EventHub;

public class MainActivity extends FragmentActivity {
    public static EventHub bridge =
            EventHub.instance;

    @Keep
    public UnityPlayer mUnityPlayer;

    public MainActivity() {
    }

    /**
     * An absent entry unboxes null and throws, so the flag falls back to false.
     */
    private boolean hasInit() {
        boolean hasInit = false;
        try {
            hasInit = (boolean) ActivityLifecycleTracker.activityStates.get(hashCode());
        } catch (Exception ignored) {
        }
        return hasInit;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasInit()) {
            bridge.onMultiWindowChanged(this, hasFocus);
        }
    }

    @Override
    public String toString() {
        if (hasInit() && bridge.getDelegate() == null) {
            return bridge.toString();
        } else {
            return super.toString();
        }
    }

}
