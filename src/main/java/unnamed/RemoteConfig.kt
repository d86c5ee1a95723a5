/*
 * Holds six app and device identity strings and notifies ActionCallback listeners when they change
 * or when experiments arrive. Experiment and server-time payloads are passed on to RemoteConfig2,
 * which parses them and informs its own listeners.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class RemoteConfig private constructor() {
    companion object {
        @JvmField
        val instance = this

        /**
         * Copy-on-write, so listeners may be added or removed while a notification loop runs.
         */
        private val listeners = CopyOnWriteArrayList<ActionCallback>()

        @get:JvmName("appNameValue")
        var appName: String = ""
            private set

        @get:JvmName("regionCodeValue")
        var regionCode: String = ""
            private set

        @get:JvmName("advertisingIdValue")
        var advertisingId: String = ""
            private set

        @get:JvmName("installIdValue")
        var installId: String = ""
            private set

        @get:JvmName("deviceIdValue")
        var deviceId: String = ""
            private set

        @get:JvmName("localeValue")
        var locale: String = ""
            private set

        fun getAppName(): String = appName

        fun getRegionCode(): String = regionCode

        fun getAdvertisingId(): String = advertisingId

        fun getInstallId(): String = installId

        fun getDeviceId(): String = deviceId

        fun getLocale(): String = locale

        fun addListener(listener: ActionCallback) {
            // Adding the same listener twice keeps a single entry.
            listeners.addIfAbsent(listener)
        }

        fun removeListener(listener: ActionCallback) {
            listeners.remove(listener)
        }

        fun update(appName: String, regionCode: String, advertisingId: String, installId: String, deviceId: String, locale: String) {
            val values = listOf(appName, regionCode, advertisingId, installId, deviceId, locale)
            // The early return needs all six values to match. Any single difference replaces all
            // six and notifies the listeners once.
            if (values == listOf(this.appName, this.regionCode, this.advertisingId, this.installId, this.deviceId, this.locale)) return
            this.appName = appName
            this.regionCode = regionCode
            this.advertisingId = advertisingId
            this.installId = installId
            this.deviceId = deviceId
            this.locale = locale
            notifyListeners()
        }

        fun handleEvents(json: String) {
            // Listeners are notified after RemoteConfig2 has parsed the payload, so they read the
            // new experiments. This also happens when parsing failed.
            RemoteConfig2.onExperiments(json)
            notifyListeners()
        }

        fun handleTimings(json: String) {
            // Surrounding whitespace is trimmed and non-numeric text is ignored. Example: " 1000 "
            // forwards 1000.
            json.trim().toLongOrNull()?.let { RemoteConfig2.onServerTime(it) }
        }

        private fun notifyListeners() {
            listeners.forEach { it.a() }
        }
    }
}
