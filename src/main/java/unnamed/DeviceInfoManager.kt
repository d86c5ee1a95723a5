/*
 * Collects device, package, locale, memory and CPU facts into one shared key-value map during
 * init, keeps a launch counter, a device id and a user id in two SharedPreferences files, and
 * answers lookups by key. init must run before the accessors, because the preference files stay
 * null until then: writes are skipped, and map lookups return -1 or an empty string. start runs
 * when the ActionCallback entry a() fires and schedules a follow-up 200 ms later. Total storage
 * and refresh rate are read lazily once and cached, with -1 meaning "not yet read".
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.WindowManager
import kotlin.math.roundToInt
import okhttp3.internal.connection.InstallTimeTracker
import okhttp3.internal.connection.J

object DeviceInfoManager : ActionCallback {

    /**
     * Holds values of mixed types (Int, String, Double), so getIntInfo can return only the entries
     * that are actually Int.
     */
    private val infoMap: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Both preference files stay null until init, and every later use goes through a null-safe let
     * except the forced reads inside init.
     */
    private var prefs: SharedPreferences? = null
    private var userPrefs: SharedPreferences? = null

    private val userIdKey: String = PrefKeys.key(J.a(byteArrayOf(), byteArrayOf()))
    private var userId: String = ""

    private var launchCount = 0
    private var firstInstallTime = 0L
    private var lastUpdateTime = 0L

    private var versionName = ""
    private var versionCode = 0

    /**
     * -1 marks "not yet read"; a failed read stores 0 instead, so the failure is cached and never
     * retried.
     */
    private var refreshRate: Float = -1f
    private var totalStorageMb = -1

    // -----------------------------------------------------------------
    // Init
    // -----------------------------------------------------------------

    fun start() {
        InstallTimeTracker.b()
        LogFormatter.debug(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()))
        // Runs flushPending on the background runner after a 200 ms delay rather than inline.
        BackgroundTaskRunner.postDelayed({ flushPending() }, 200L)
    }

    private fun flushPending() {
        RemoteConfig2.disable()
    }

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PrefKeys.key(J.a(byteArrayOf(), byteArrayOf())), Context.MODE_PRIVATE)
        userPrefs = context.getSharedPreferences(PrefKeys.key(J.a(byteArrayOf(), byteArrayOf())), Context.MODE_PRIVATE)
        // The user id is read before the try block, so a failure further down still leaves it
        // loaded.
        userId = PrefsUtil.getValue(userPrefs!!, userIdKey, "")

        // Any exception stops the remaining steps: map entries written before the failure stay,
        // and later ones are simply absent.
        try {
            // Must follow the prefs assignment above, since initDeviceId reads and writes prefs.
            initDeviceId(context)
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = AdvertisingIdProvider.getAdvertisingId(context)

            val countKey = PrefKeys.key(J.a(byteArrayOf(), byteArrayOf()))
            // The stored count plus one, so a first launch with nothing stored yields 0 + 1 = 1,
            // and that result is written back immediately.
            launchCount = PrefsUtil.getValue(prefs!!, countKey, 0) + 1
            prefs?.let { p -> PrefsUtil.putValue(p, countKey, launchCount) }

            val packageName = context.packageName
            // An unknown package throws NameNotFoundException, which lands in the catch below.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            firstInstallTime = packageInfo.firstInstallTime
            lastUpdateTime   = packageInfo.lastUpdateTime
            versionName      = packageInfo.versionName ?: ""
            versionCode      = packageInfo.versionCode

            val minSdk    = AppInfo.getMinSdkVersion(context)
            val targetSdk = AppInfo.getTargetSdkVersion(context)

            infoMap[J.a(byteArrayOf(), byteArrayOf())] = minSdk
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = targetSdk
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = packageName!!
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = 1
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = Build.MODEL
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = Build.MANUFACTURER
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = Build.VERSION.RELEASE
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = AdvertisingIdProvider.getDeviceId(context)

            // Takes the first entry of the configuration's locale list as the primary locale.
            val locale = context.resources.configuration.locales.get(0)
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = locale.language
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = locale.country
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = DisplayUtils.getDisplayName()

            val screenSize = DisplayUtils.getRealScreenSize(context)
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = screenSize.x.toString() + "" + screenSize.y.toString()
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = DisplayUtils.getDensityDpi(context)

            val mi = AppInfoUtils.getMemoryInfo(context)
            // Converts bytes to MB with integer division, e.g. 8,000,000,000 / 1024 / 1024 = 7629.
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = (mi.totalMem / 1024 / 1024).toInt()
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = Runtime.getRuntime().availableProcessors()

            val cpuFreqHz = AppInfoUtils.getMaxCpuFreq()
            // Rounds to one decimal place: 2,841,600 / 1,000,000 * 10 = 28.416, which rounds to 28
            // and then divides back to 2.8.
            val cpuFreqGhz = (cpuFreqHz / 1_000_000.0 * 10).roundToInt() / 10.0
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = cpuFreqGhz

            infoMap[J.a(byteArrayOf(), byteArrayOf())] = AppInfoUtils.getInstallerPackage(context)
            // Depends on firstInstallTime and lastUpdateTime, which are assigned earlier in this
            // same block.
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = if (isUpdated()) 1 else 0
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = versionName
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = versionCode

            RemoteConfig.instance.addListener(this)

            LogFormatter.black(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + infoMap)

        } catch (e: Exception) {
            LogFormatter.error(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + e.toLogString())
        }
    }

    fun initDeviceId(context: Context) {
        val key = PrefKeys.keyForContext(J.a(byteArrayOf(), byteArrayOf()), context)

        // Reusing a stored value keeps the id stable across launches; only the first run generates
        // one.
        if (prefs?.contains(key) == true) {
            val saved = prefs?.let { PrefsUtil.getValue(it, key, "") } ?: ""
            infoMap[J.a(byteArrayOf(), byteArrayOf())] = saved
            LogFormatter.black(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + saved)
            return
        }

        // The generated value is persisted before it is published, so the next init takes the
        // branch above.
        val fallback = AppInfoUtils.getFallbackValue(context).toString()
        prefs?.let { PrefsUtil.putValue(it, key, fallback) }
        infoMap[J.a(byteArrayOf(), byteArrayOf())] = fallback
        LogFormatter.black(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + fallback)
    }

    // -----------------------------------------------------------------
    // Accessors
    // -----------------------------------------------------------------

    fun getUserId(): String {
        return userId
    }

    fun setUserId(newUserId: String) {
        // Compared before the overwrite below, because afterwards both values would be equal.
        val changed = userId != newUserId

        LogFormatter.black(
            J.a(byteArrayOf(), byteArrayOf()),
            J.a(byteArrayOf(), byteArrayOf()) + userId + J.a(byteArrayOf(), byteArrayOf()) +
                newUserId + J.a(byteArrayOf(), byteArrayOf()) + changed
        )

        userId = newUserId
        // Persisted even when unchanged; only the tracker call below depends on an actual change.
        userPrefs?.let { PrefsUtil.putValue(it, userIdKey, newUserId) }

        if (changed) {
            LogFormatter.black(
                J.a(byteArrayOf(), byteArrayOf()),
                J.a(byteArrayOf(), byteArrayOf())
            )
            // Fires only when the id differs from the previous one, including a change from the
            // empty default.
            InstallTimeTracker.d()
        }
    }

    fun getLaunchCount(): Int = launchCount

    /**
     * False before init, when both times are 0, and false for an install that was never updated.
     */
    fun isUpdated(): Boolean = lastUpdateTime > firstInstallTime

    /** Returns the int stored under [key] or -1; a reserved key returns the available RAM in MB. */
    fun getIntInfo(key: String): Int {
        // This reserved key is computed live on every call instead of being read from the map; a
        // failed memory query yields 0, not -1.
        if (key == J.a(byteArrayOf(), byteArrayOf())) {
            val availableMb = try {
                val mi = AppInfoUtils.getMemoryInfo(AppContextHolder.getContext())
                mi.availMem / 1024 / 1024
            } catch (e: Exception) {
                Log.e(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + e)
                0L
            }
            return availableMb.toInt()
        }
        // A missing key gives -1, and so does a present value that is not an Int, such as the
        // Double CPU frequency or a String.
        if (!hasInfo(key)) return -1
        val obj = infoMap[key]
        return if (obj is Int) obj else {
            LogFormatter.error(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + key + " " + obj)
            -1
        }
    }

    fun getStringInfo(key: String): String {
        // A key stored with a null value still counts as present, and Kotlin's null toString
        // returns "null".
        return if (hasInfo(key)) infoMap[key].toString() else ""
    }

    /**
     * Logs every miss, so frequent lookups of absent keys add log noise.
     */
    private fun hasInfo(key: String): Boolean {
        if (infoMap.containsKey(key)) return true
        LogFormatter.infra(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + key)
        return false
    }

    fun getStoredLaunchCount(): Int {
        // Returns -1 both before init, when prefs is null, and when nothing has been stored under
        // the key.
        return prefs?.let { PrefsUtil.getValue(it, PrefKeys.key(J.a(byteArrayOf(), byteArrayOf())), -1) } ?: -1
    }

    fun setStoredLaunchCount(count: Int) {
        prefs?.let { PrefsUtil.putValue(it, PrefKeys.key(J.a(byteArrayOf(), byteArrayOf())), count) }
    }

    /**
     * Returns available free storage in MB.
     */
    fun getAvailableStorageMb(): Int {
        // Free bytes are block size times available blocks: 4096 × 2,621,440 = 10,737,418,240
        // bytes, which is 10240 MB; any failure returns 0 and nothing is cached.
        return try {
            val stat = StatFs(Environment.getDataDirectory().path)
            ((stat.blockSizeLong * stat.availableBlocksLong) / (1024.0 * 1024.0)).toInt()
        } catch (e: Throwable) {
            LogFormatter.error(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + e.stackTrace())
            0
        }
    }

    fun getTotalStorageMb(): Int {
        // Computed once; the result, including a 0 from a failure, is reused on every later call.
        if (totalStorageMb != -1) return totalStorageMb

        totalStorageMb = try {
            val stat = StatFs(Environment.getDataDirectory().path)
            ((stat.blockSizeLong * stat.blockCountLong) / (1024.0 * 1024.0)).toInt()
        } catch (e: Throwable) {
            LogFormatter.error(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + e.stackTrace())
            0
        }
        return totalStorageMb
    }

    fun getRefreshRate(): Float {
        // Cached after the first call, so later display mode changes are not picked up.
        if (refreshRate != -1f) return refreshRate

        refreshRate = try {
            val wm = AppContextHolder.getContext()
                .getSystemService(J.a(byteArrayOf(), byteArrayOf())) as WindowManager
            val size = Point()
            @Suppress("DEPRECATION")
            val display = wm.defaultDisplay
            display.getRealSize(size)
            display.refreshRate
        } catch (e: Throwable) {
            LogFormatter.error(J.a(byteArrayOf(), byteArrayOf()), J.a(byteArrayOf(), byteArrayOf()) + e.stackTrace())
            0f
        }
        return refreshRate
    }

    /**
     * Overwrites any existing entry, including ones set by init, and always returns true.
     */
    fun putInfo(key: String, value: Any): Boolean {
        LogFormatter.black(
            J.a(byteArrayOf(), byteArrayOf()),
            J.a(byteArrayOf(), byteArrayOf()) + key + J.a(byteArrayOf(), byteArrayOf()) + value
        )
        infoMap[key] = value
        return true
    }

    /**
     * The ActionCallback entry point, which simply delegates to start.
     */
    override fun a() = start()
}
