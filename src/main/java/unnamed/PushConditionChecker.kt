/*
 * Checks run before showing a push, plus resource and app-info helpers for building one.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.view.Surface
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import java.util.Locale

object PushConditionChecker {

    fun getViewId(context: Context, name: String): Int = ResourceLookup.getResourceId(context, name, "id")

    fun getLayoutId(context: Context, name: String): Int = ResourceLookup.getResourceId(context, name, "layout")

    fun getAppIcon(context: Context): Int = context.applicationInfo.icon

    fun getAppName(context: Context): CharSequence = context.applicationInfo.loadLabel(context.packageManager)

    /**
     * From API 23, adds FLAG_IMMUTABLE to the given flags; older versions keep the flags
     * unchanged.
     */
    fun getPendingIntentFlags(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags

    fun getDefaultLanguageCode(): String = Locale.getDefault().language

    /**
     * True when the global push switch is off or the user has disabled notifications.
     */
    fun isPushBlocked(context: Context): Boolean =
        !PushConfig.allPushSwitch || !NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * True when the display is rotated 90 or 270 degrees, which is landscape on devices whose
     * natural orientation is portrait.
     */
    fun isPortraitBlocked(context: Context): Boolean {
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
    }

    /**
     * Example: with a threshold of 3_600_000 ms and an install 30 minutes ago, this returns false.
     */
    fun isInstallTimeEnough(context: Context): Boolean {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return System.currentTimeMillis() - installed >= PushConfig.getInstallTimeMillis()
    }
}
