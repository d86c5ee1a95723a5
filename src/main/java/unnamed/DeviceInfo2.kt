package unnamed

import android.content.Context

object DeviceInfo2 {
    fun getAppVersion(context: Context): String = AppInfoUtils.getVersionName(context, "")

    fun getChannel(context: Context): String = AppInfoUtils.getSourceName(context)
}
