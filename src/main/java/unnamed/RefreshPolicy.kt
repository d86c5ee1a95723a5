/*
 * A missing, finishing or destroyed activity blocks refresh.
 */
package unnamed

import android.app.Activity

object RefreshPolicy {
    fun isRefreshBlocked(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
