/*
 * Activity lifecycle listener whose methods all have empty default bodies, so an implementer
 * overrides only the callbacks it needs, including multi-window changes.
 */
package unnamed

import android.app.Activity

interface ActivityObserver {
    fun onCreate(activity: Activity) {}

    fun onStart(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onStop(activity: Activity) {}

    fun onDestroy(activity: Activity) {}

    fun onMultiWindowChanged(activity: Activity, inMultiMode: Boolean) {}
}
