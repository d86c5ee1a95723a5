package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.applovin.impl.sdk.utils.H
import com.applovin.impl.sdk.utils.I1
import com.applovin.impl.sdk.utils.EventDispatcher
import com.applovin.impl.sdk.utils.Q
import com.applovin.impl.sdk.utils.n1
import com.applovin.impl.sdk.utils.o0
import java.lang.ref.WeakReference
import okhttp3.internal.connection.ConnectionRecorder
import okhttp3.internal.connection.ForegroundMonitor
import okhttp3.internal.connection.InstallTimeTracker
import okhttp3.internal.connection.n
import java.util.concurrent.atomic.AtomicBoolean

object SdkBootstrap {
    private var currentActivityRef: WeakReference<Activity>? = null
    @get:JvmName("appContextValue") var appContext: Context? = null
        private set
    @get:JvmName("userIdValue") var userId: String = ""
        private set
    @get:JvmName("userTokenValue") var userToken: String = ""
        private set
    private lateinit var preferences: SharedPreferences
    private val initStarted: AtomicBoolean = AtomicBoolean(false)
    private val initialized = AtomicBoolean(false)
    private val userIdKey: String = PrefKeys.instance.keyOf(I1.a(byteArrayOf(), byteArrayOf()))
    private val userTokenKey: String = PrefKeys.instance.keyOf(I1.a(byteArrayOf(), byteArrayOf()))

    private fun registerLifecycleCallbacks(context: Context) { (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityTracker()) }
    fun setCurrentActivityRef(ref: WeakReference<Activity>) { currentActivityRef = ref }
    fun getUserToken(): String = userToken
    fun getUserId(): String = userId
    fun getCurrentActivity(): Activity? = currentActivityRef?.get()
    fun getPreferences(): SharedPreferences = preferences
    fun getAppContext(): Context? = appContext
    fun getLogTag(): String = I1.a(byteArrayOf(), byteArrayOf())
    fun initialize(context: Context) {
        appContext = if (context is Activity) context.applicationContext else context
        if (!BackgroundTaskRunner.instance.canInitialize(context)) {
            Log.e(I1.a(byteArrayOf(), byteArrayOf()), I1.a(byteArrayOf(), byteArrayOf()))
            return
        }
        if (initStarted.get()) {
            Log.e(I1.a(byteArrayOf(), byteArrayOf()), I1.a(byteArrayOf(), byteArrayOf()))
            return
        } else initStarted.set(true)
        preferences = context.getSharedPreferences(PrefKeys.instance.keyOf(I1.a(byteArrayOf(), byteArrayOf())), Context.MODE_PRIVATE)
        userId = getString(preferences, userIdKey, "") as String
        userToken = getString(preferences, userTokenKey, "") as String
        Q.a.a(context)
        registerLifecycleCallbacks(context.applicationContext)
        EventDispatcher.registerListeners(context)
        RemoteConfig.instance.addListener(FlushCallback())
        o0.b.a(context)
        n.b.a(context)
        ConnectionRecorder().init(context)
        InstallTimeTracker.recordInstallTime(context)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ForegroundMonitor(context))
        AdvertisingIdProvider.getIdAsync(context) {
            DeviceInfoManager.init(context)
            CacheFactory.init(context)
        }

    }

    fun storeCredentials(appName: String, id: String, token: String) {
        val logger = Logger.instance
        logger.log(I1.a(byteArrayOf(), byteArrayOf()), H.a(byteArrayOf(), byteArrayOf(), StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())).append(initialized), appName).append(I1.a(byteArrayOf(), byteArrayOf())).append(initialized.get()).toString())
        // after the first call, values are only accepted for the configured app name
        if (initialized.get()) {
            if (appName.lowercase() != RemoteConfig.instance.getAppName().lowercase()) {
                logger.log(I1.a(byteArrayOf(), byteArrayOf()), I1.a(byteArrayOf(), byteArrayOf()))
                return
            }
        } else initialized.set(true)
        userId = id
        userToken = token
        logger.log(I1.a(byteArrayOf(), byteArrayOf()), I1.a(byteArrayOf(), byteArrayOf()) + userId + I1.a(byteArrayOf(), byteArrayOf()) + userToken + "]")
        DeviceInfoManager.putInfo(I1.a(byteArrayOf(), byteArrayOf()) + n1.b.a.e(), userId)
        DeviceInfoManager.putInfo(I1.a(byteArrayOf(), byteArrayOf()) + n1.b.a.a(), userToken)
        putString(preferences, userIdKey, userId)
        putString(preferences, userTokenKey, userToken)
        DeviceInfoManager.setUserId(userId)
    }

    @JvmField
    val instance = this

    @get:JvmName("currentActivityValue")
    val currentActivity: Activity?
        get() = getCurrentActivity()

    fun current(): Activity? = getCurrentActivity()

    fun getContext(): Context? = appContext

    fun reportStoredAd(appName: String, id: String, token: String) = storeCredentials(appName, id, token)
}
