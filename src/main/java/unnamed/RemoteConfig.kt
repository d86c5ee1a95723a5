package unnamed

import java.util.concurrent.CopyOnWriteArrayList

object RemoteConfig {
    @JvmField
    val instance = this

    private val listeners = CopyOnWriteArrayList<ActionCallback>()

    @get:JvmName("regionCodeValue")
    var regionCode: String = ""
        private set

    @get:JvmName("deviceIdValue")
    var deviceId: String = ""
        private set

    @get:JvmName("installIdValue")
    var installId: String = ""
        private set

    @get:JvmName("appNameValue")
    var appName: String = ""
        private set

    @get:JvmName("advertisingIdValue")
    var advertisingId: String = ""
        private set

    fun getRegionCode(): String = regionCode

    fun getDeviceId(): String = deviceId

    fun getInstallId(): String = installId

    fun getAppName(): String = appName

    fun getAdvertisingId(): String = advertisingId

    fun addListener(listener: ActionCallback) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ActionCallback) {
        listeners.remove(listener)
    }

    fun handleEvents(json: String) {
        RemoteConfig2.onExperiments(json)
        notifyListeners()
    }

    fun handleTimings(json: String) {
        notifyListeners()
    }

    private fun notifyListeners() {
        listeners.forEach { it.a() }
    }
}
