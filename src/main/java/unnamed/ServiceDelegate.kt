/*
 * Keeps one ongoing custom notification on screen for a service. create and startCommand both
 * rebuild it and post it under the fixed PERMANENT_NOTIFICATION_ID, so each call replaces the
 * shown notification instead of adding another. bind gives every client the same plain Binder, and
 * destroy only writes a business log line.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

class ServiceDelegate {
    private val binder = Binder()

    fun bind(intent: Intent?): IBinder = binder

    fun create(service: Service) {
        showPermanentNotification(service)
    }

    fun startCommand(service: Service, intent: Intent?, flags: Int, startId: Int): Int {
        showPermanentNotification(service)
        // START_STICKY asks the system to recreate the service after killing it and to call
        // startCommand again, which reposts the notification.
        return Service.START_STICKY
    }

    fun destroy(service: Service) {
        AppHub.logger().business("常驻通知服务已停止")
    }

    private fun showPermanentNotification(context: Context) {
        val resources = AppHub.getPushConfig()
        // Layout and view ids are resolved by name through PushConditionChecker at runtime, and
        // the background and button images come from the push config.
        val views = RemoteViews(context.packageName, PushConditionChecker.getLayoutId(context, resources.permanentNotificationLayoutId()))
        views.setImageViewResource(PushConditionChecker.getViewId(context, "iv_bg"), resources.permanentNotificationBgRes())
        views.setImageViewResource(PushConditionChecker.getViewId(context, "iv_logo"), PushConditionChecker.getAppIcon(context))
        views.setTextViewText(PushConditionChecker.getViewId(context, "tv_app_name"), PushConditionChecker.getAppName(context))
        views.setImageViewResource(PushConditionChecker.getViewId(context, "iv_btn"), resources.permanentNotificationBtnBgRes())

        // Null when the package has no launch intent; the notification is then posted with no tap
        // action.
        val pendingIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(
                context,
                PERMANENT_NOTIFICATION_ID,
                it,
                PushConditionChecker.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Package name plus a fixed suffix, e.g. com.example.app gives com.example.app.permanent.
        val channelId = context.packageName + ".permanent"
        // Channels exist only from Android O. Re-creating an existing channel id updates just its
        // name, so the user's settings for it survive the repeated calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, PushConditionChecker.getAppName(context), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // setOngoing keeps the user from swiping the notification away, and the channel's low
        // importance means it arrives without sound.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(PushConditionChecker.getAppIcon(context))
            .setCustomContentView(views)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
        manager.notify(PERMANENT_NOTIFICATION_ID, notification)
    }

    companion object {
        const val PERMANENT_NOTIFICATION_ID = 1000
    }
}
