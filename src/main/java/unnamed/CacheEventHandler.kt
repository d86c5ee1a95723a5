/*
 * Routes events by their type string, compared case-insensitively with ConstantsHolder constants.
 * onMessage passes events and timings payloads to the shared RemoteConfig instance. onRecord turns
 * cache records with codes 218, 512 or 513 into the matching CacheFactory editor, fills it from
 * the record's JSON and commits it, and sends LOG records to Logger.
 */
package unnamed

import org.json.JSONObject
import okhttp3.internal.connection.J

class CacheEventHandler : EventHandler {
    /**
     * The value under this key in a record's JSON names the editor to open, and the key is removed
     * before the remaining fields are stored.
     */
    private val jsonKey = J.a(byteArrayOf(), byteArrayOf())
    override fun onMessage(
        ety: String,
        what: Int,
        arg1: Boolean,
        msg: String,
        extra: Any?
    ) {
        if (ConstantsHolder.EVENTS.equals(ety, true)) {
            RemoteConfig.instance.handleEvents(msg)
        } else if (ConstantsHolder.TIMINGS.equals(ety, true)) {
            RemoteConfig.instance.handleTimings(msg)
        }
    }

    override fun onRecord(ety: String, what: Int, arg1: Boolean, msg: String?) {
        if (ConstantsHolder.CACHE.equals(ety, true)) {
            if (what == 512
                || what == 513
                || what == 218
            ) {
                // A null msg leaves this null, so the name below becomes empty and the record goes
                // to the error log; a malformed msg makes the JSONObject constructor throw.
                var jsonObject: JSONObject? = null
                if (msg != null) {
                    jsonObject = JSONObject(msg)
                }
                var eventName = jsonObject?.optString(jsonKey) ?: ""
                if (!eventName.isNullOrBlank()) {
                    val eventBuilder = when (what) {
                        218 -> CacheFactory.jsonEditor(eventName)
                        512 -> CacheFactory.objectEditor(eventName)
                        513 -> CacheFactory.migrationEditor(eventName)
                        else -> CacheFactory.jsonEditor(eventName)
                    }
                    if (jsonObject != null) {
                        jsonObject.remove(jsonKey)
                        eventBuilder.putJson(jsonObject)
                    }
                    eventBuilder.commit()
                } else {
                    Logger.logError(
                        ConstantsHolder.LOG,
                        J.a.a(byteArrayOf(), byteArrayOf()) + ety + J.a.a(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        } else if (ConstantsHolder.LOG.equals(ety, true)) {
            Logger.log(ConstantsHolder.TAG, msg)
        }
    }
}
