/*
 * Starts the permanent notification service and stores a long time value for each notification
 * kind. All values live in the shared notification preferences and read as 0 when never stored.
 */
package unnamed

import android.content.Context
import android.content.Intent

object PermanentNotificationManager {
    private const val KEY_SCREEN_ON = "key_screen_on_notification_millis"
    private const val KEY_HOME_PUSH = "key_home_push_notification_millis"
    private const val KEY_STEP = "key_step_notification_millis"

    fun startPermanentService(context: Context) {
        // Nothing starts when no NotificationService is registered.
        val service = AppHub.getService(NotificationService::class.java)?.notificationService() ?: return
        try {
            context.startService(Intent(context, service))
        } catch (e: Exception) {
            AppHub.logger().business("常驻通知服务启动失败：${e.message}")
        }
    }

    fun getScreenOnNotificationMillis(context: Context): Long =
        PreferenceHelper.getInstance(context).getLong(KEY_SCREEN_ON, 0L)

    fun setScreenOnNotificationMillis(context: Context, millis: Long) =
        PreferenceHelper.getInstance(context).putLong(KEY_SCREEN_ON, millis)

    fun getHomePushNotificationMillis(context: Context): Long =
        PreferenceHelper.getInstance(context).getLong(KEY_HOME_PUSH, 0L)

    fun setHomePushNotificationMillis(context: Context, millis: Long) =
        PreferenceHelper.getInstance(context).putLong(KEY_HOME_PUSH, millis)

    fun getStepNotificationMillis(context: Context): Long =
        PreferenceHelper.getInstance(context).getLong(KEY_STEP, 0L)

    fun setStepNotificationMillis(context: Context, millis: Long) =
        PreferenceHelper.getInstance(context).putLong(KEY_STEP, millis)
}
