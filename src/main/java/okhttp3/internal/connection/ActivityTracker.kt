/*
 * Records the activity lifecycle into a session store from CacheFactory. The created, started and
 * resumed methods each write the activity's class name under a key and commit. The two clear
 * methods open an edit and commit it without putting any value. saveSessionTime stores a long.
 * Every call commits on its own.
 */
package okhttp3.internal.connection

import android.app.Activity
import unnamed.CacheFactory

object ActivityTracker {

    /**
     * className is the fully qualified class name from the activity's ComponentName.
     */
    fun saveCreatedActivity(activity: Activity) {
        CacheFactory.editSession(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), activity.componentName.className)
            .commit()
    }

    fun saveStartedActivity(activity: Activity) {
        CacheFactory.editSession(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), activity.componentName.className)
            .commit()
    }

    fun saveResumedActivity(activity: Activity) {
        CacheFactory.editSession(J.a.decode(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), activity.componentName.className)
            .commit()
    }

    fun clearStartedActivity() {
        CacheFactory.editSession(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun clearCreatedActivity() {
        CacheFactory.editSession(J.a(byteArrayOf(), byteArrayOf()))
            .commit()
    }

    fun saveSessionTime(sessionTime: Long) {
        CacheFactory.editSession(J.a(byteArrayOf(), byteArrayOf()))
            .put(J.a.decode(byteArrayOf(), byteArrayOf()), sessionTime)
            .commit()
    }
}
