/*
 * Stores a client key in a private SharedPreferences file named from the request tag and the app
 * id, and hands the key to callers on one background thread. init must run first: until then prefs
 * is null, get returns an empty string and nothing is saved.
 */
package okhttp3.internal.cache

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors
import unnamed.AdvertisingIdProvider
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.RequestConfig

object ClientKeyStore {
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Volatile, so prefs set by init on one thread is seen by the executor thread.
     */
    @Volatile
    private var prefs: SharedPreferences? = null

    fun init(context: Context, config: RequestConfig) {
        prefs = context.getSharedPreferences(PrefKeys.keyForContext(RequestTag.tag() + config.appId, context), Context.MODE_PRIVATE)
    }

    fun get(key: String): String = prefs?.let { PrefsUtil.getString(it, PrefKeys.key(key), "") } ?: ""

    /**
     * When no key is stored yet, the device id from AdvertisingIdProvider is saved and used; later
     * calls reuse the stored value. block runs on the executor thread, one call at a time in
     * submission order. requestId is not read.
     */
    fun withClientKey(context: Context, requestId: Int, block: (String) -> Unit) {
        executor.execute {
            val clientKey = get(RequestCodes.clientKeyPref()).ifEmpty {
                AdvertisingIdProvider.getDeviceId(context).also { id ->
                    prefs?.let { PrefsUtil.putString(it, PrefKeys.key(RequestCodes.clientKeyPref()), id) }
                }
            }
            block(clientKey)
        }
    }
}
