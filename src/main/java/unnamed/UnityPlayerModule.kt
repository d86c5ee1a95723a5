/*
 * Hosts a UnityPlayer in an activity through ActivityObserver callbacks. onCreate builds the
 * player, makes it the whole content view and keeps it, and the later callbacks forward resume,
 * pause, destroy and window changes to it.
 */
package unnamed

import android.app.Activity
import com.unity3d.player.UnityPlayer

class UnityPlayerModule : ActivityObserver {
    var unityPlayer: UnityPlayer? = null
        private set

    override fun onCreate(activity: Activity) {
        val player = UnityPlayer(activity)
        activity.setContentView(player)
        player.requestFocus()
        unityPlayer = player
    }

    override fun onResume(activity: Activity) {
        // Before onCreate the player is null and these calls do nothing.
        unityPlayer?.resume()
    }

    override fun onPause(activity: Activity) {
        unityPlayer?.pause()
    }

    override fun onDestroy(activity: Activity) {
        unityPlayer?.destroy()
    }

    override fun onMultiWindowChanged(activity: Activity, inMultiMode: Boolean) {
        unityPlayer?.windowFocusChanged(inMultiMode)
    }
}
