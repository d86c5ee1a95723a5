/*
 * Sets up the notification features and hands notification clicks to the app. A click is read from
 * any created or resumed activity whose intent carries the custom action and the type extra. It is
 * held until a callback is set and the main page is marked entered. Whichever of these three
 * arrives last triggers delivery, and each click is delivered once.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

object NotificationCenter {
    @JvmField
    val instance = this

    private const val KEY_LANGUAGE_CODE = "key_notification_language_code"
    private const val KEY_NOTIFICATION_TYPE = "key_notification_type"

    private var trackedApplication: Application? = null
    private var callback: NotificationClickCallback? = null
    private var clickedType: Int? = null
    private var mainPageEntered = false

    fun init(app: Application) {
        AppContextHolder.instance.init(app)
        trackClicks(app)
        PermanentNotificationManager.startPermanentService(app)
        PollingPushScheduler.registerScreenReceiver(app)
    }

    /**
     * The config is applied before init, so the service and the receiver start with it.
     */
    fun initWithConfig(app: Application, json: String, coinSwitch: Boolean) {
        PushConfig.applyJsonConfig(json, coinSwitch)
        init(app)
    }

    fun changeLanguage(context: Context, languageCode: String) {
        PreferenceHelper.getInstance(context).putString(KEY_LANGUAGE_CODE, languageCode)
    }

    @Synchronized
    fun setCallback(cb: NotificationClickCallback?) {
        callback = cb
        deliverClick()
    }

    @Synchronized
    fun setEnterMainPageCompleted() {
        mainPageEntered = true
        deliverClick()
    }

    @Synchronized
    fun trackClicks(app: Application) {
        // Passing the same application twice registers only one lifecycle listener.
        if (trackedApplication === app) return
        trackedApplication = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = readClick(activity)

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) = readClick(activity)

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @Synchronized
    private fun readClick(activity: Activity) {
        val intent = activity.intent ?: return
        if (intent.action != "custom.${activity.packageName}.action" || !intent.hasExtra(KEY_NOTIFICATION_TYPE)) return
        clickedType = intent.getIntExtra(KEY_NOTIFICATION_TYPE, 0)
        // Removing the extra stops the same intent from being read again on the next resume.
        intent.removeExtra(KEY_NOTIFICATION_TYPE)
        deliverClick()
    }

    /**
     * Only called from synchronized methods, so it runs under the object's lock, and the callback
     * runs under that lock too. Example: a click read before setEnterMainPageCompleted stays
     * stored, and that call then delivers it.
     */
    private fun deliverClick() {
        val type = clickedType ?: return
        val cb = callback ?: return
        if (!mainPageEntered) return
        clickedType = null
        cb.onNotificationClick(type)
    }
}
