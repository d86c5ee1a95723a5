/*
 * Wraps a Storage built from the given Context and answers string reads and enabled/disabled
 * checks against it, falling back to "" or false when storage is null. toJson walks every stored
 * key and writes each one as true, false or its raw string. updateState checks a fixed key and, if
 * given, the versions string, logging only when one of them is enabled. The companion holds
 * process-wide user agent and version strings plus a map that getCached reads, giving "" for
 * missing keys.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import okhttp3.internal.connection.J
import org.json.JSONException
import org.json.JSONObject

class ConfigStore(context: Context) {
    /**
     * Volatile so a thread reading storage sees the latest assignment; it is nullable although
     * init always sets it.
     */
    @Volatile
    private var storage: Storage?

    init {
        storage = Storage(context)
    }

    /**
     * Returns this so calls can be chained; unlike the readers, it throws if storage is null.
     */
    fun flush(): ConfigStore {
        storage!!.flush()
        return this
    }

    fun readValue(key: String): String {
        // A null storage and a missing value both come back as "".
        val value = if (storage != null) storage!!.getValue(key) else null
        return value ?: ""
    }

    fun isDisabled(key: String): Boolean {
        return storage != null && storage!!.isDisabled(key)
    }

    /**
     * With an empty versions string only the fixed key decides the result; with "v2" the result is
     * true if the fixed key or "v2" is enabled, and the log message then ends in "v2".
     */
    fun updateState(versions: String): Boolean {
        var shouldLog = isEnabled(
            J.a.decode(
                ByteArray(0),
                ByteArray(0)
            )
        )
        if (!TextUtils.isEmpty(versions)) {
            shouldLog = shouldLog || isEnabled(versions)
        }
        if (shouldLog) {
            Logger.log(
                J.a.decode(
                    ByteArray(0),
                    ByteArray(0)
                ),
                J.a.decode(
                    ByteArray(0),
                    ByteArray(0)
                ) + versions
            )
        }
        return shouldLog
    }

    fun isEnabled(key: String): Boolean {
        return storage != null && storage!!.isEnabled(key)
    }

    fun toJson(): String {
        val obj = JSONObject()
        try {
            val keys: Set<String>? = storage!!.keys()
            if (keys != null) {
                // Each key's value is passed back into isEnabled and isDisabled as a key; the
                // first match stores true or false, and anything else stores the value as a
                // string.
                for (key in keys) {
                    val json = readValue(key)
                    when {
                        isEnabled(json) -> obj.put(key, true)
                        isDisabled(json) -> obj.put(key, false)
                        else -> obj.put(key, json)
                    }
                }
            }
        } catch (e: JSONException) {
            // Keys put before the exception stay in obj and are still returned.
            e.printStackTrace()
        }
        return obj.toString()
    }

    companion object {
        val TAG: String = J.a(
            ByteArray(0),
            ByteArray(0)
        )
        private var version: String = J.a.decode(
            ByteArray(0),
            ByteArray(0)
        )
        private var userAgent: String = J.a.decode(
            ByteArray(0),
            ByteArray(0)
        )

        private val cached: HashMap<String, String> = HashMap()

        fun getUserAgent(): String {
            return userAgent
        }

        fun getVersion(): String {
            return version
        }

        /**
         * Keys absent from the map give "" rather than null.
         */
        fun getCached(key: String): String {
            val cache = cached[key]
            return cache ?: ""
        }
    }
}
