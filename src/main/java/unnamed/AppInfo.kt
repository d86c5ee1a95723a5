/*
 * Loads the app's JSON configuration from two raw resources and caches the merged result.
 * getConfig, loadConfig(context), getInfo, loadInfo, getMetadata and lookup all return that same
 * cached object. The object also reports the version code, SDK levels and battery percentage.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.pm.PackageInfoCompat
import com.aldetro.goldg.R
import okhttp3.internal.connection.J
import org.json.JSONObject

object AppInfo {
    @JvmField
    val instance = this

    private var config: JSONObject? = null

    fun loadConfig(context: Context, rawId: Int): JSONObject =
        JSONObject(context.resources.openRawResource(rawId).bufferedReader().use { it.readText() })

    /**
     * On the first call defconfig is read, then every top-level key of tigerconfig overwrites it,
     * so a nested object is replaced whole rather than merged. Later calls return the same cached
     * object, so a change made to it by any caller is seen by all.
     */
    fun getConfig(context: Context): JSONObject = config ?: loadConfig(context, R.raw.defconfig).also { merged ->
        val main = loadConfig(context, R.raw.tigerconfig)
        main.keys().forEach { merged.put(it, main.get(it)) }
        config = merged
    }

    fun loadConfig(context: Context): JSONObject = getConfig(context)

    fun getInfo(context: Context): JSONObject = getConfig(context)

    fun loadInfo(context: Context): JSONObject = getConfig(context)

    fun getMetadata(context: Context): JSONObject = getConfig(context)

    fun lookup(context: Context): JSONObject = getConfig(context)

    fun versionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getMinSdkVersion(context: Context): Int = context.applicationInfo.minSdkVersion

    fun getTargetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion

    fun getBatteryLevel(context: Context): Int {
        // Passing a null receiver only reads the last battery broadcast; when there is none, the
        // result is -1.
        val status = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Example: level 45 with scale 50 gives 45 * 100 / 50 = 90; integer division drops
        // fractions, and a missing or invalid value gives -1.
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }

    /**
     * optString gives an empty string when the key is missing from the config.
     */
    fun getAppId(): CharSequence = getConfig(AppContextHolder.getContext()).optString(J.a(byteArrayOf(), byteArrayOf()))

    fun getVersion(): Any = versionCode(AppContextHolder.getContext())
}
