/*
 * Routes typed queries, notifications and Android activity lifecycle events from one process-wide
 * hub to objects registered at run time. register sorts each object into an EventHandler list, an
 * ActivityObserver list, or both. Query methods ask handlers in registration order and return the
 * first non-null answer or a fixed fallback, while notify, log and update calls reach every
 * handler. Each query, notify, log and update call that passes its empty-name check also sends a
 * formatted trace message to all handlers through their logEvent. The hub also keeps the first
 * created Activity and an optional delegate handler, and toString can describe the hub's public
 * methods as JSON.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils

import org.json.JSONObject

object EventHub : ActivityObserver {

    /**
     * Handlers that answer queries and receive notifications; the order of registration is the
     * order in which they are asked, and the same object may appear more than once.
     */
    private val listeners = mutableListOf<EventHandler>()
    /**
     * Receivers of forwarded lifecycle events; only register adds to this list.
     */
    private val callbacks = mutableListOf<ActivityObserver>()

    val tag: String

    /**
     * Holds the first Activity seen by onCreate until the next onDestroy; the private setter means
     * only those two callbacks change it.
     */
    var activity: Activity? = null
        private set

    /**
     * The getter is renamed on the JVM because the explicit getDelegate function further down
     * would otherwise clash with the property's generated getDelegate accessor; only handleUpdate
     * writes the value.
     */
    @get:JvmName("delegateValue")
    var delegate: EventHandler? = null
        private set

    init {
        // tag is a val with no initializer, so it must be assigned here; the listener lists are
        // already built when this block runs, because property initializers and init blocks run in
        // declaration order.
        tag = StringDecoder3.decode(byteArrayOf(), byteArrayOf())
        // Touches every query/notify entry point once when the boolean probe succeeds
        if (queryBoolean("", 0, "")) {
            notifyReset("", 0, "")
            logEvent("", 0, false, "")
            queryBooleanWithName("", "", 0)
            queryInt("", 0, "")
            queryString("", 0, "")
            queryLong("", 0, "")
            queryFloat("", 0, "")
            queryDouble("", 0, "")
            queryObject("", 0, "")
            handleUpdate("", 0, false, "", null)
        }
    }

    override fun onStart(activity: Activity) {
        // Lifecycle events go to observers in registration order, and an observer registered twice
        // receives each event twice.
        for (it in callbacks) {
            it.onStart(activity)
        }
    }

    override fun onMultiWindowChanged(activity: Activity, inMultiMode: Boolean) {
        for (it in callbacks) {
            it.onMultiWindowChanged(activity, inMultiMode)
        }
    }

    override fun onPause(activity: Activity) {
        for (it in callbacks) {
            it.onPause(activity)
        }
    }

    override fun onDestroy(activity: Activity) {
        for (it in callbacks) {
            it.onDestroy(activity)
        }
        // Cleared after forwarding, for whichever activity is destroyed and not only the one held,
        // so a later onCreate can record a new activity.
        this.activity = null
    }

    override fun onCreate(activity: Activity) {
        // Only the first activity is kept; later creations are still forwarded but do not replace
        // the held one.
        if (this.activity == null) {
            this.activity = activity
        }

        for (it in callbacks) {
            it.onCreate(activity)
        }
    }

    override fun onResume(activity: Activity) {
        for (it in callbacks) {
            it.onResume(activity)
        }
    }

    override fun onStop(activity: Activity) {
        for (it in callbacks) {
            it.onStop(activity)
        }
    }

    /**
     * Sends a trace message to every handler as a logEvent with id 0 and blocking false under a
     * fixed name; it calls the handlers directly rather than EventHub.logEvent, so tracing does
     * not recurse.
     */
    private fun broadcastLog(s: String) {
        for (it in listeners) {
            it.logEvent(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), 0, false, s)
        }
    }

    /**
     * An empty name drops the event with no trace. A null param is passed on as an empty string.
     * The trace goes out before the real event, so each handler receives two logEvent calls for
     * one event.
     */
    fun logEvent(name: String, id: Int, blocking: Boolean, param: String?) {
        if (!TextUtils.isEmpty(name)) {
            val v = param ?: ""

            broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + blocking + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v)
            for (it in listeners) {
                it.logEvent(name, id, blocking, v)
            }
        }
    }

    /**
     * An empty name returns -1 without asking anyone or tracing. Otherwise the first non-null
     * answer wins: if handler A returns null and B returns 7, the result is 7 and C is never
     * called. If no handler answers, -1 is returned and the trace gets an extra suffix marking the
     * miss. A real answer of -1 looks the same to the caller as the fallback; only the trace tells
     * them apart.
     */
    fun queryInt(name: String, id: Int, param: String?): Int {
        if (TextUtils.isEmpty(name)) {
            return -1
        }

        val v = param ?: ""
        var r = -1
        var find = false
        for (it in listeners) {
            val r1 = it.queryInt(name, id, v)
            if (r1 != null) {
                find = true
                r = r1
                break
            }
        }
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))
        return r
    }

    /**
     * This query has no empty-name check, so an empty name is still sent to handlers and traced; a
     * null result is traced as an empty string.
     */
    fun queryObject(name: String, id: Int, param: String?): Any? {
        val v = param ?: ""
        var r: Any? = null
        var find = false
        for (it in listeners) {
            val r1 = it.queryObject(name, id, v)
            if (r1 != null) {
                find = true
                r = r1
                break
            }
        }
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + (r ?: "") + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))

        return r
    }

    /**
     * Uses the same first-non-null rule as queryInt, with an empty string as the fallback both for
     * an empty name and when no handler answers.
     */
    fun queryString(name: String, id: Int, param: String?): String {
        if (TextUtils.isEmpty(name)) {
            return ""
        }

        val v = param ?: ""
        var r = ""
        var find = false
        for (it in listeners) {
            val r1 = it.queryString(name, id, v)
            if (r1 != null) {
                find = true
                r = r1
                break
            }
        }
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))
        return r
    }

    /**
     * Traces only the name and parameter, then forwards to every handler; an empty name does
     * nothing.
     */
    fun notifyReset(name: String, id: Int, param: String?) {
        if (!TextUtils.isEmpty(name)) {
            val v = param ?: ""

            broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v)
            for (it in listeners) {
                it.notifyReset(name, id, v)
            }
        }
    }

    /**
     * Here the first argument is the one checked for emptiness, and the nullable second one
     * defaults to an empty string. The fallback is false, so the caller cannot tell a handler's
     * false from no answer.
     */
    fun queryBooleanWithName(cid: String, name: String?, id: Int): Boolean {
        if (TextUtils.isEmpty(cid)) {
            return false
        }

        val v = name ?: ""
        var r = false
        var find = false
        for (it in listeners) {
            val r1 = it.queryBooleanWithName(cid, v, id)
            if (r1 != null) {
                find = true
                r = r1
                break
            }
        }

        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + cid + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))
        return r
    }

    /**
     * Uses the same lookup as queryInt, with false as the fallback both for an empty name and when
     * no handler answers.
     */
    fun queryBoolean(name: String, id: Int, p: String?): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        }
        val v = p ?: ""

        var find = false
        var r = false
        for (it in listeners) {
            val r1 = it.queryBoolean(name, id, v)
            if (r1 != null) {
                find = true

                r = r1
                break
            }
        }

        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))
        return r
    }

    /**
     * Returns -1.0 both for an empty name and when no handler answers.
     */
    fun queryDouble(name: String, id: Int, p: String?): Double {
        if (TextUtils.isEmpty(name)) {
            return -1.0
        }

        val v = p ?: ""
        var r = -1.0
        var find = false

        for (it in listeners) {
            val r1 = it.queryDouble(name, id, v)

            if (r1 != null) {
                find = true
                r = r1
                break
            }
        }
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))

        return r
    }

    /**
     * Returns -1L both for an empty name and when no handler answers.
     */
    fun queryLong(name: String, id: Int, p: String?): Long {
        if (TextUtils.isEmpty(name)) {
            return -1L
        }

        val v = p ?: ""
        var r: Long = -1
        var find = false

        for (it in listeners) {
            val r1 = it.queryLong(name, id, v)
            if (r1 != null) {
                find = true
                r = r1
                break
            }
        }
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))

        return r
    }

    fun queryFloat(name: String, id: Int, p: String?): Float {
        if (TextUtils.isEmpty(name)) {
            return -1.0f
        }
        val v = p ?: ""

        // Unlike the other queries, a first trace is sent before any handler is asked, so each
        // float query produces two traces.
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v)

        var find = false
        var r = -1.0f
        for (it in listeners) {
            val r1 = it.queryFloat(name, id, v)
            if (null != r1) {
                find = true
                r = r1
                break
            }
        }
        broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + v + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + r + if (find) "" else StringDecoder3.decode(byteArrayOf(), byteArrayOf()))

        return r
    }

    fun handleUpdate(name: String, id: Int, success: Boolean, message: String, data: Any?) {
        if (!TextUtils.isEmpty(name)) {
            // The trace is sent before the delegate check, so an update that only installs the
            // delegate is still traced.
            broadcastLog(StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + name + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + success + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + message + StringDecoder3.decode(byteArrayOf(), byteArrayOf()) + (data ?: ""))

            // A matching update carrying a handler installs it as the delegate instead of broadcasting
            if (StringDecoder3.decode(byteArrayOf(), byteArrayOf()).equals(name, true)) {
                // The name comparison ignores case. If the name matches but data is not an
                // EventHandler, the update falls through and is broadcast like any other. A new
                // delegate replaces the old one and is not added to listeners.
                if (data is EventHandler) {
                    delegate = data
                    return
                }
            }

            for (it in listeners) {
                it.handleUpdate(name, id, success, message, data)
            }
        }
    }

    /**
     * An object implementing both interfaces goes into both lists. Nothing checks for duplicates
     * and nothing removes entries, so registering the same object twice doubles every call to it.
     */
    fun register(obj: Any) {
        if (obj is EventHandler) {
            listeners.add(obj)
        }

        if (obj is ActivityObserver) {
            callbacks.add(obj)
        }
    }

    /**
     * With no delegate, this builds a JSON object by letting each handler add its entries first
     * and then adding the hub's own. JSONObject.put replaces an existing value under the same key.
     * With a delegate set, it returns the default Object string instead.
     */
    override fun toString(): String {
        val delegate = this.delegate
        if (delegate == null) {
            val result = JSONObject()
            for (it in listeners) {
                it.appendApiInfo(result)
            }
            appendApiInfo(result)
            return result.toString()
        }
        return super.toString()
    }

    // Describes this class's instance field and public methods, keyed by their return and parameter types
    private fun appendApiInfo(result: JSONObject) {
        val apis = JSONObject()
        // The class name is stored under a fixed key inside the nested object.
        apis.put(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), EventHub::class.java.name)

        // getFields returns public fields only. In this object, both the INSTANCE field that
        // Kotlin generates and the @JvmField instance below are public static fields of this type.
        // Both are put under one key, so only the one seen last remains.
        for (field in EventHub::class.java.fields) {
            if (field.type.name == EventHub::class.java.name && java.lang.reflect.Modifier.isStatic(field.modifiers)) {
                apis.put(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), field.name)
            }
        }

        // getMethods also includes public methods inherited from Object, and they pass through the
        // same filters.
        for (m in EventHub::class.java.methods) {
            val type = m.returnType.name

            val parameterCount = m.genericParameterTypes.size

            // Methods whose first parameter is an Activity, such as the lifecycle callbacks, are
            // left out.
            if (m.genericParameterTypes.isNotEmpty() && m.genericParameterTypes[0] == Activity::class.java) {
                continue
            }

            if (m.name == StringDecoder3.decode(byteArrayOf(), byteArrayOf()) || m.name == StringDecoder3.decode(byteArrayOf(), byteArrayOf()) || m.name == StringDecoder3.decode(byteArrayOf(), byteArrayOf())) {
                continue
            }

            // The first matching branch decides the key, so branch order matters. Return-type
            // tests come first, and the last three branches sort the remaining methods by
            // parameter count with an int second parameter. Int::class.java is the primitive int
            // type, which is what a Kotlin Int parameter compiles to. Methods that share a key
            // overwrite each other in apis, leaving the one getMethods returned last.
            val key = when {
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) && parameterCount == 3 -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) && parameterCount == 3 && m.genericParameterTypes[1] == String::class.java -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                type.contains(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), true) && parameterCount == 3 && m.genericParameterTypes[1] == Int::class.java -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                parameterCount == 3 && m.genericParameterTypes[1] == Int::class.java -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                parameterCount == 4 && m.genericParameterTypes[1] == Int::class.java -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                parameterCount == 5 && m.genericParameterTypes[1] == Int::class.java -> StringDecoder3.decode(byteArrayOf(), byteArrayOf())
                else -> ""
            }

            // Methods that match no branch get an empty key and are left out.
            if (!TextUtils.isEmpty(key)) {
                apis.put(key, m.name)
            }
        }

        // The collected entries go into the caller's object under one fixed key.
        result.put(StringDecoder3.decode(byteArrayOf(), byteArrayOf()), apis)
    }

    @JvmField
    val instance = this

    /**
     * This and the two accessors below all return the same delegate that handleUpdate sets.
     */
    fun getDelegate(): EventHandler? = delegate

    fun currentHub(): EventHandler? = delegate

    fun getEventListener(): EventHandler? = delegate
}
