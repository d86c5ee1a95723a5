/*
 * Collects facts about the running app and device from PackageManager, Resources, ActivityManager
 * and a directory scan, and starts activities that open a URL, an app-detail page, a package's
 * launcher entry or an email draft. Config keys, intent actions, extra names, paths and log texts
 * all come from J.a or J.a.decode rather than from literals. When a method receives an empty key,
 * email or package name, it falls back to AppInfo.loadConfig or to the app's own package name.
 * Most methods catch exceptions and return false, -1, 0 or an empty string instead of throwing.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.UUID
import okhttp3.internal.connection.J

/**
 * Holds no mutable state: its fields are set once at initialisation and never reassigned.
 */
object AppInfoUtils {

    // Decoded strings
    private val marketKey = J.a(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Config key that openStoreByKey reads when its key argument is empty.
     */
    private val storeKey = J.a.decode(byteArrayOf(), byteArrayOf())

    /**
     * Config key that both email methods read when their email argument is empty.
     */
    private val emailKey = J.a.decode(byteArrayOf(), byteArrayOf())

    private val fallbackText = J.a.decode(byteArrayOf(), byteArrayOf())

    /**
     * Filter for the directory listing in getMaxCpuFreq: only the entry name is tested, it must
     * match the decoded pattern in full, and a new Regex is compiled on every call.
     */
    private fun acceptFileName(file: File, name: String): Boolean {
        return Regex(
            J.a.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        ).matches(name)
    }
    /**
     * Returns true only when PackageManager reports PERMISSION_GRANTED for this app's own package;
     * a denial is logged with the permission name inside the message, and a null manager or
     * package name, or any exception, also yields false.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            if (packageManager != null && packageName != null) {
                return if (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                    true
                } else {
                    Logger.info(
                        J.a.decode(byteArrayOf(), byteArrayOf()),
                        J.a.decode(byteArrayOf(), byteArrayOf()) +
                                permission +
                                J.a.decode(byteArrayOf(), byteArrayOf())
                    )
                    false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取应用名称（从 PackageManager 的 label）
     */
    fun getAppName(context: Context): String {
        // Any failure in the lookup, such as an unknown package, gives an empty string instead of
        // a label.
        return try {
            val pm = context.packageManager
            val info: ApplicationInfo = pm.getApplicationInfo(context.packageName, 0)
            pm.getApplicationLabel(info).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The default empty packageName means the app itself; -1 signals that the package could not be
     * looked up.
     */
    fun getVersionCode(context: Context, packageName: String = ""): Int {
        return try {
            val target = if (packageName.isEmpty()) context.packageName else packageName
            context.packageManager.getPackageInfo(target, PackageManager.GET_SHARED_LIBRARY_FILES).versionCode
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Same lookup as getVersionCode; a null versionName is turned into an empty string.
     */
    fun getVersionName(context: Context, packageName: String): String {
        return try {
            val target = if (packageName.isEmpty()) context.packageName else packageName
            context.packageManager.getPackageInfo(target, PackageManager.GET_SHARED_LIBRARY_FILES).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reads a value from DeviceInfoManager under a decoded key; context is not used.
     */
    fun getSourceName(context: Context): String {
        return DeviceInfoManager.getStringInfo(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * 读取目录下匹配文件中的数值，返回其中的最大值
     */
    fun getMaxCpuFreq(): Long {
        // Starting at 0 sets the floor of the result: with entries holding 1800000 and 2400000 it
        // returns 2400000, a negative value is clamped to 0, and a missing directory returns 0.
        var maxCpuFreq = 0L
        try {
            val cpuDir = File(J.a(byteArrayOf(), byteArrayOf()))
            if (cpuDir.exists()) {
                val files = cpuDir.listFiles { dir, fileName: String ->
                    acceptFileName(dir, fileName)
                }
                // The read path is rebuilt from a decoded prefix, the entry name and a decoded
                // suffix, so the file read is not the listed entry itself.
                files?.forEach { file ->
                    val path = J.a.decode(byteArrayOf(), byteArrayOf()) +
                            file.name +
                            J.a.decode(byteArrayOf(), byteArrayOf())
                    val freqFile = File(path)
                    if (freqFile.exists()) {
                        val br = BufferedReader(FileReader(freqFile))
                        // Only the first line is parsed; non-numeric content throws into the outer
                        // catch, which stops the scan and returns the maximum found so far.
                        val freqStr = br.readLine().trim()
                        br.close()
                        val freq = freqStr.toLong()
                        maxCpuFreq = maxOf(maxCpuFreq, maxOf(0L, freq))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return maxCpuFreq
    }

    fun getInstallerPackage(context: Context): String {

        // ---------- 1) 优先读取已保存的值 ----------
        if (Logger.isDebug()) {

            val cached =
                ConfigStore.getCached(
                    J.a.decode(byteArrayOf(), byteArrayOf())
                )

            if (cached.isNotBlank()) {
                return cached
            }
        }

        // ---------- 2) 查询系统当前安装来源 ----------
        return try {
            // A null installer, as for a sideloaded package, becomes an empty string, as does any
            // exception.
            context.packageManager.getInstallerPackageName(
                context.packageName
            ) ?: ""
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * Same pattern as getSourceName with a different decoded key; context is not used.
     */
    fun getSourceTag(context: Context): String {
        return DeviceInfoManager.getStringInfo(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )
    }

    fun getMobileCountryCode(context: Context): Int {
        // Reads the mobile country code from the current configuration; it is 0 when undefined.
        return context.resources.configuration.mcc
    }

    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo {
        // The safe cast means a service of another type leaves mi unfilled, so its default values
        // are returned.
        val am = context.getSystemService(
            J.a.decode(byteArrayOf(), byteArrayOf())
        ) as? ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am?.getMemoryInfo(mi)
        return mi
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Reaching the next line proves the package exists; NameNotFoundException or any other
            // exception means false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 打开地址（参数为空时从配置中读取）
     */
    fun openMarketByKey(context: Context, key: String): Boolean {
        // The key argument is used directly as the URL; when it is empty the URL is read from
        // config, and a missing config or entry gives "", which makes openUrl return false.
        var k = key
        if (key.isEmpty()) {
            val obj = AppInfo.loadConfig(context)
            k = obj?.optString(marketKey, "") ?: ""
        }
        return openUrl(context, k)
    }

    /**
     * 打开地址（参数为空时从配置中读取）
     */
    fun openStoreByKey(context: Context, key: String): Boolean {
        // Same flow as openMarketByKey, using storeKey.
        var k = key
        if (key.isEmpty()) {
            val obj = AppInfo.loadConfig(context)
            k = obj?.optString(storeKey, "") ?: ""
        }
        return openUrl(context, k)
    }

    /**
     * 按包名打开页面（包名为空时使用自身包名）
     */
    fun openAppDetail(context: Context, packageName: String): Boolean {
        // Tries two URI forms with the same action in turn: the first one an activity can resolve
        // is started, and false means neither resolved.
        val pkg = if (packageName.isEmpty()) context.packageName else packageName
        var intent = Intent(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )
        intent.data = Uri.parse(
            J.a.decode(byteArrayOf(), byteArrayOf()) +
                    pkg
        )
        // Checking resolution first keeps startActivity from throwing when no handler exists.
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
        // The second form reuses the same intent with only the data replaced, after the first form
        // failed to resolve.
        intent.data = Uri.parse(
            J.a.decode(byteArrayOf(), byteArrayOf()) +
                    pkg
        )
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
        return false
    }

    /**
     * 打开指定地址
     */
    fun openUrl(context: Context, url: String?): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so nothing is started for either.
        if (TextUtils.isEmpty(url)) return false
        return try {
            val intent = Intent()
            intent.action = J.a.decode(byteArrayOf(), byteArrayOf())
            intent.data = Uri.parse(url)
            // NEW_TASK is required when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // A failed start is logged together with the URL and the exception text.
            Logger.info(
                J.a.decode(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf()) +
                        url +
                        J.a.decode(byteArrayOf(), byteArrayOf()) +
                        e.toString()
            )
            false
        }
    }

    /**
     * 启动指定包名的 App（如果没有传则启动自身）
     */
    fun launchApp(context: Context, packageName: String): Boolean {
        val pkg = if (packageName.isEmpty()) context.packageName else packageName
        return try {
            // getLaunchIntentForPackage returns null for a package without a launcher entry; the
            // flags are assigned with "=", replacing any flags the intent already had.
            val launch = context.packageManager.getLaunchIntentForPackage(pkg)
            launch?.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            // Any exception from this call is logged at debug level and reported as false.
            context.startActivity(launch)
            true
        } catch (e: Exception) {
            Logger.debug(
                J.a.decode(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf()) + e.toString()
            )
            false
        }
    }

    /**
     * 发送邮件（若 email 为空则从 config 中读取）
     */
    fun sendEmail(context: Context, email: String): Boolean {

        // The result can be null when config is missing; that null is then placed in the recipient
        // array.
        val emailAddress: String? = if (email.isEmpty()) {

            val obj = AppInfo.loadConfig(context)
            obj?.optString(emailKey, "")

        } else {

            email
        }

        val intent = Intent(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )

        intent.type =
            J.a.decode(byteArrayOf(), byteArrayOf())

        // The recipient goes in as a one-element array.
        intent.putExtra(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            arrayOf(emailAddress)
        )

        // The two extras that follow are both given empty text, unlike in sendFeedbackEmail.
        intent.putExtra(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            ""
        )

        intent.putExtra(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            ""
        )

        return try {

            // Throwable rather than Exception is caught, so errors thrown while starting the
            // activity also give false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true

        } catch (e: Throwable) {

            e.printStackTrace()
            false
        }
    }

    /**
     * 发送反馈邮件（包含应用名、版本、设备等信息）
     */
    fun sendFeedbackEmail(context: Context, email: String): Boolean {

        val pkg = context.packageName

        val emailAddress: String? = if (email.isEmpty()) {

            val obj = AppInfo.loadConfig(context)
            obj?.optString(emailKey, "")

        } else {

            email
        }

        // Version details are read for the app's own package, passed explicitly instead of relying
        // on the empty-name default.
        val versionCode = getVersionCode(context, pkg)
        val versionName = getVersionName(context, pkg)
        val appName = getAppName(context)

        // The timestamp goes through the TimeSync singleton's conversion instead of being used
        // raw.
        val ts = ClockTracker.TimeSync.getInstance()
            .convertTime(System.currentTimeMillis())

        val network = DeviceInfoManager.getStringInfo(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )

        val market = DeviceInfoManager.getStringInfo(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )

        // With appName "Notes", versionName "1.2", network "N" and market "M", the subject is the
        // decoded prefix followed by "Notes_1.2_N_M]".
        val subject =
            J.a.decode(byteArrayOf(), byteArrayOf()) +
                    appName + "_" +
                    versionName + "_" +
                    network + "_" +
                    market + "]"

        // One bracketed line that puts the version code in parentheses after the version name, and
        // device model and OS release joined by "_", with decoded separators between fields.
        val body = """[${appName}${J.a.decode(byteArrayOf(), byteArrayOf())}${versionName}(${versionCode})${J.a.decode(byteArrayOf(), byteArrayOf())}${ts}${J.a.decode(byteArrayOf(), byteArrayOf())}${Build.MODEL}_${Build.VERSION.RELEASE}${J.a.decode(byteArrayOf(), byteArrayOf())}${network}${J.a.decode(byteArrayOf(), byteArrayOf())}${market}]""".trimIndent()

        val intent = Intent(
            J.a.decode(byteArrayOf(), byteArrayOf())
        )

        intent.type =
            J.a.decode(byteArrayOf(), byteArrayOf())

        // The same extras as in sendEmail, but carrying the built subject and body.
        intent.putExtra(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            arrayOf(emailAddress)
        )

        intent.putExtra(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            subject
        )

        intent.putExtra(
            J.a.decode(byteArrayOf(), byteArrayOf()),
            body
        )

        return try {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true

        } catch (e: Throwable) {

            e.printStackTrace()
            false
        }
    }

    /**
     * Gives Java callers a static field that points at this object.
     */
    @JvmField
    val instance = this

    /**
     * Returns a new random UUID on each call; context is not used.
     */
    fun getFallbackValue(context: Context): UUID = UUID.randomUUID()
}
