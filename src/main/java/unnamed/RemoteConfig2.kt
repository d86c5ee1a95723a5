package unnamed

import org.json.JSONArray
import java.util.concurrent.CopyOnWriteArrayList

object RemoteConfig2 {
    @JvmField
    val instance = this

    private val listeners = CopyOnWriteArrayList<RemoteConfigListener>()

    private var experiments: JSONArray? = null

    private var enabled = true

    @get:JvmName("experimentNameValue")
    var experimentName: String = ""
        private set

    var region: String = ""
        private set

    fun getExperimentName(): String = experimentName

    fun getJsonArray(): JSONArray? = experiments

    fun getExperimentsJson(): String = experiments?.toString() ?: ""

    fun getIntValue(key: String, defaultValue: Int): Int {
        val array = experiments ?: return defaultValue
        for (i in 0 until array.length()) {
            val entry = array.optJSONObject(i) ?: continue
            if (entry.optString("param_key") == key) return entry.optInt("param_value", defaultValue)
        }
        return defaultValue
    }

    fun addListener(listener: RemoteConfigListener) {
        listeners.addIfAbsent(listener)
    }

    fun disable() {
        enabled = false
    }

    fun onExperiments(json: String) {
        experiments = runCatching { JSONArray(json) }.getOrNull()
        listeners.forEach { it.onResponse() }
    }

    fun onServerTime(millis: Long) {
        listeners.forEach { it.onServerTimeUpdate(millis) }
    }
}
