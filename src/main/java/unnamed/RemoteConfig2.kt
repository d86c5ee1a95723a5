/*
 * Stores remote experiment parameters as a JSON array of param_key and param_value entries. It
 * relays experiment and server-time updates to RemoteConfigListener instances. RemoteConfig feeds
 * it, and listeners such as ClockTracker register themselves.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.util.concurrent.CopyOnWriteArrayList

object RemoteConfig2 {
    @JvmField
    val instance = this

    private val listeners = CopyOnWriteArrayList<RemoteConfigListener>()

    private var experimentsJson: String = ""

    private var experiments: JSONArray? = null

    private var enabled = true

    @get:JvmName("experimentNameValue")
    var experimentName: String = ""
        private set

    val region: String
        get() = RemoteConfig.regionCode

    fun getExperimentName(): String = experimentName

    fun getJsonArray(): JSONArray? = experiments

    fun getExperimentsJson(): String = experimentsJson

    /**
     * Linear search in which the first entry with a matching key wins. A missing value, or one
     * that cannot be read as an int, gives the default.
     */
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
        val parsed = runCatching { JSONTokener(json).nextValue() }.getOrNull()
        // An object is turned into entries: {"a":3} becomes [{"param_key":"a","param_value":3}],
        // so getIntValue("a", 0) returns 3.
        experiments = when (parsed) {
            is JSONArray -> parsed
            is JSONObject -> JSONArray().also { array ->
                parsed.keys().forEach { array.put(JSONObject().put("param_key", it).put("param_value", parsed.get(it))) }
            }
            else -> null
        }
        // Invalid JSON, or JSON that is neither an array nor an object, leaves no array and an
        // empty stored text. Listeners are notified either way.
        experimentsJson = if (experiments == null) "" else json
        listeners.forEach { it.onResponse() }
    }

    fun onServerTime(millis: Long) {
        listeners.forEach { it.onServerTimeUpdate(millis) }
    }
}
