package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat

object NotificationHelper {
    private var notificationManager: NotificationManager? = null
    private fun fillRemoteViews(context: Context, notificationType: Int, remoteViewsNormal: RemoteViews?, remoteViewsBig: RemoteViews?) {
        val languageCode = PreferenceHelper.getInstance(context).getString("key_notification_language_code", PushConditionChecker.getDefaultLanguageCode())

        listOf(remoteViewsNormal, remoteViewsBig).forEach {
            it ?: return@forEach
            // 副标题
            it.setTextViewText(
                    PushConditionChecker.getViewId(context, "tv_description"),
                    HtmlCompat.fromHtml(LocalizedText.getString(context, "notiText" + notificationType, languageCode), HtmlCompat.FROM_HTML_MODE_LEGACY))
            // logo
            it.setImageViewResource(
                    PushConditionChecker.getViewId(context, "iv_logo"),
                    PushConditionChecker.getAppIcon(context))
            // icon
            AppHub.getPushConfig().pollingPushList().forEach { itIcon: Triple<Int, Int, String> ->
                if (itIcon.first == notificationType) {
                    it.setImageViewResource(
                            PushConditionChecker.getViewId(context, "iv_notification"),
                            itIcon.second)
                }
            }
        }

        // background
        remoteViewsNormal?.let {
            AppHub.getPushConfig().pushNotificationNormalBgRes()?.let { itRes ->
                it.setImageViewResource(PushConditionChecker.getViewId(context, ""), itRes)
            }
        }

        remoteViewsBig?.let {
            // 应用名称
            it.setTextViewText(PushConditionChecker.getViewId(context, "tv_app_name"), PushConditionChecker.getAppName(context))

            // 按钮文案
            AppHub.getPushConfig().pollingPushList().forEach { itIcon: Triple<Int, Int, String> ->
                if (itIcon.first == notificationType) {
                    it.setTextViewText(
                            PushConditionChecker.getViewId(context, "tv_btn"),
                            LocalizedText.getString(context, itIcon.third, languageCode))
                }
            }
            it.setImageViewResource(PushConditionChecker.getViewId(context, "iv_btn"), AppHub.getPushConfig().pushNotificationBtnBgRes())

            // background
            AppHub.getPushConfig().pushNotificationBigBgRes()?.let { itBg ->
                it.setImageViewResource(PushConditionChecker.getViewId(context, ""), itBg)
            }
        }
    }

    fun showNotification(context: Context, notificationType: Int, channelId: String, channelName: String, pollingTriggerType: Int) {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        val remoteViewsNormal = RemoteViews(context.packageName, PushConditionChecker.getLayoutId(context, AppHub.getPushConfig().pushNotificationNormalLayoutId()))
        val remoteViewsBig = RemoteViews(context.packageName, PushConditionChecker.getLayoutId(context, AppHub.getPushConfig().pushNotificationBigLayoutId()))

        fillRemoteViews(context, notificationType, remoteViewsNormal, remoteViewsBig)

        val intent = Intent().apply {
            putExtra("key_notification_type", notificationType)
            putExtra("key_polling_trigger_type", pollingTriggerType)
            action = "custom.${context.packageName}.action"
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationType,
            intent,
            PushConditionChecker.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        AppHub.getTracker().track512("s_rpush", pollingTriggerType, notificationType)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(channel)
        }

        // 同时声明普通、悬浮和扩展通知样式
        val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(PushConditionChecker.getAppIcon(context))
                .setCustomContentView(remoteViewsNormal)
                .setCustomBigContentView(remoteViewsBig)
                .setCustomHeadsUpContentView(remoteViewsNormal)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()

        notificationManager?.notify(notificationType, notification)
    }
}
