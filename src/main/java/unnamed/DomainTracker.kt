/*
 * Keeps a cached current MessageInfo, loaded lazily from an AttributionStore, and replaces it only
 * when a new message brings a different key. On a replacement the message is cached, saved to the
 * store and announced to every registered callback. Subclasses supply name, source, init and
 * beginEvent, which the interface methods forward to.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.internal.connection.AttributionStore
import okhttp3.internal.connection.J
import okhttp3.internal.connection.q
import okhttp3.internal.connection.r
import okhttp3.internal.connection.s

/**
 * Tracks the current [MessageInfo] and notifies registered callbacks when it changes.
 */
abstract class DomainTracker : q, r {

    /**
     * Null means not loaded yet; e() fills it from the store, and tries again on later calls while
     * the store yields null.
     */
    var currentSession: MessageInfo? = null

    val store = AttributionStore()

    /**
     * A copy-on-write list lets a() walk the callbacks while others register.
     */
    val listeners: CopyOnWriteArrayList<ActionCallback> by lazy { createListenerList() }

    override fun a(callback: ActionCallback) {
        if (callback in listeners) return
        listeners.add(callback)
    }

    /**
     * Ready only when the current session exists and has a non-empty id.
     */
    override fun b(): Boolean = !e()?.id.isNullOrEmpty()

    override fun d(): MessageInfo? = store.d()

    override fun e(): MessageInfo? {
        if (currentSession == null) {
            currentSession = d()
        }
        return currentSession
    }

    override fun b(message: MessageInfo?) {
        store.b(message)
    }

    override fun a(message: MessageInfo) {
        AppLog.debug(
            J.a(byteArrayOf(), byteArrayOf()),
            J.a(byteArrayOf(), byteArrayOf()) + c() +
                    J.a(byteArrayOf(), byteArrayOf()) + message
        )

        // With no session this is empty, so any non-empty message key counts as a change.
        val sessionId = e()?.key() ?: ""
        val messageId = message.key()

        if (messageId.isNotEmpty() &&
            messageId.replace(J.a(byteArrayOf(), byteArrayOf()), "") !=
            sessionId.replace(J.a(byteArrayOf(), byteArrayOf()), "")
        ) {
            // Keep an accepted id rather than replace it with one that is not accepted.
            if (
                MessageInfo.accepts(sessionId) &&
                !MessageInfo.accepts(messageId)
            ) {
                AppLog.info(
                    J.a(byteArrayOf(), byteArrayOf()),
                    J.a(byteArrayOf(), byteArrayOf()) +
                            c() + J.a(byteArrayOf(), byteArrayOf()) +
                            sessionId + J.a(byteArrayOf(), byteArrayOf()) +
                            messageId + J.a(byteArrayOf(), byteArrayOf())
                )
                return
            }
            // Cache, save and only then notify, so callbacks that call e() see the new message.
            currentSession = message
            b(message)
            for (listener in listeners) listener.a()
            return
        }

        // Reached when the message key is empty or equals the current key once both have the same
        // substring removed.
        AppLog.info(
            J.a(byteArrayOf(), byteArrayOf()),
            J.a(byteArrayOf(), byteArrayOf()) +
                    c() + J.a(byteArrayOf(), byteArrayOf()) +
                    messageId + J.a(byteArrayOf(), byteArrayOf()) +
                    sessionId + J.a(byteArrayOf(), byteArrayOf())
        )
    }

    companion object {
        private fun createListenerList(): CopyOnWriteArrayList<ActionCallback> = CopyOnWriteArrayList()

    }

    abstract val name: String

    abstract val source: String

    abstract fun init(context: Context)

    abstract fun beginEvent(name: String): s

    override fun a(): String = name

    override fun c(): String = source

    override fun a(context: Context) = init(context)

    override fun a(name: String): s = beginEvent(name)

    val isReady: Boolean
        get() = b()

    val session: MessageInfo?
        get() = e()

    fun setSession(info: MessageInfo) = a(info)
}
