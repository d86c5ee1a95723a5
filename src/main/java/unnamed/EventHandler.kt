/*
 * Optional hook interface for event, update and query calls. Every member has a default, so an
 * implementer overrides only what it needs. The fan-out methods forward to hooks that do nothing,
 * and unhandled queries return null, meaning no answer.
 */
package unnamed

import org.json.JSONObject

interface EventHandler {
    /**
     * Calls the three hooks in this fixed order with the same arguments, so an implementer that
     * overrides several sees onAction first and onRecord last.
     */
    fun logEvent(name: String, id: Int, blocking: Boolean, param: String) {
        onAction(name, id, blocking, param)
        dispatchAction(name, id, blocking, param)
        onRecord(name, id, blocking, param)
    }

    fun onAction(event: String, id: Int, focus: Boolean, paramsJson: String?) {}

    fun dispatchAction(eventName: String, code: Int, flag: Boolean, payload: String?) {}

    fun onRecord(ety: String, what: Int, arg1: Boolean, msg: String?) {}

    /**
     * onEvent runs before onMessage, and both get identical arguments.
     */
    fun handleUpdate(name: String, id: Int, success: Boolean, message: String, data: Any?) {
        onEvent(name, id, success, message, data)
        onMessage(name, id, success, message, data)
    }

    fun onEvent(event: String?, id: Int, focus: Boolean, paramsJson: String?, extra: Any?) {}

    fun onMessage(ety: String, what: Int, arg1: Boolean, msg: String, extra: Any?) {}

    /**
     * Routes to handleCommand, so overriding either one answers the query; null means not handled.
     */
    fun queryBoolean(name: String, id: Int, p: String?): Boolean? = handleCommand(name, id, p)

    fun handleCommand(command: String, id: Int, params: String?): Boolean? = null

    /**
     * Forwards to queryState in the same way.
     */
    fun queryString(name: String, id: Int, param: String): String? = queryState(name, id, param)

    fun queryState(eventName: String, code: Int, extra: String?): String? = null

    fun queryInt(name: String, id: Int, param: String): Int? = null

    fun queryObject(name: String, id: Int, param: String): Any? = null

    fun queryLong(name: String, id: Int, param: String): Long? = null

    fun queryFloat(name: String, id: Int, param: String): Float? = null

    fun queryDouble(name: String, id: Int, param: String): Double? = null

    fun queryBooleanWithName(cid: String, name: String, id: Int): Boolean? = null

    fun notifyReset(name: String, id: Int, param: String) {}

    fun appendApiInfo(result: JSONObject) {}

    fun Event(name: String, id: Int, param: String) {}

    /**
     * These four aliases all end in Event, so overriding Event covers all of them.
     */
    fun notifyEvent(name: String, id: Int, param: String) = Event(name, id, param)

    fun handleEvent(name: String, id: Int, param: String) = Event(name, id, param)

    fun reportEvent(name: String, id: Int, param: String) = Event(name, id, param)

    fun trackEvent(name: String, id: Int, param: String) = Event(name, id, param)
}
