package okhttp3.internal.cache

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors
import unnamed.AdvertisingIdProvider
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.RequestConfig

object e {
    private val executor = Executors.newSingleThreadExecutor()

    @Volatile
    private var prefs: SharedPreferences? = null

    fun a(context: Context, config: RequestConfig) {
        prefs = context.getSharedPreferences(PrefKeys.keyForContext(k.b() + config.appId, context), Context.MODE_PRIVATE)
    }

    fun a(key: String): String = prefs?.let { PrefsUtil.getString(it, PrefKeys.key(key), "") } ?: ""

    fun a(context: Context, requestId: Int, block: (String) -> Unit) {
        executor.execute {
            val clientKey = a(c.E()).ifEmpty {
                AdvertisingIdProvider.getDeviceId(context).also { id ->
                    prefs?.let { PrefsUtil.putString(it, PrefKeys.key(c.E()), id) }
                }
            }
            block(clientKey)
        }
    }
}
