/*
 * Turns a log level and an optional app-info JSONObject into a RequestConfig, with the level
 * defaulting to Log.INFO.
 */
package unnamed

import android.util.Log
import okhttp3.internal.connection.J
import org.json.JSONObject

class RequestConfig(val logLevel: Int, val appId: String, val endpoint: String) {
    class Builder {
        private var logLevel = Log.INFO
        private var appInfo: JSONObject? = null

        fun logLevel(logLevel: Int) = apply { this.logLevel = logLevel }

        fun appInfo(appInfo: JSONObject?) = apply { this.appInfo = appInfo }

        /**
         * A null appInfo gives empty strings for appId and endpoint, and optString also gives an
         * empty string for an absent key.
         */
        fun build() = RequestConfig(
            logLevel,
            appInfo?.optString(J.a(byteArrayOf(), byteArrayOf())) ?: "",
            appInfo?.optString(J.a(byteArrayOf(), byteArrayOf())) ?: "",
        )
    }
}
