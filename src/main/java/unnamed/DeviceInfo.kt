/*
 * Reads the app version name, defaulting to empty, and the install channel through AppInfoUtils.
 */
package unnamed

import android.content.Context

object DeviceInfo {
    fun getAppVersion(context: Context): String = AppInfoUtils.getVersionName(context, "")

    fun getChannel(context: Context): String = AppInfoUtils.getSourceName(context)
}
