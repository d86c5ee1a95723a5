/*
 * Links the request dispatcher to an AttributionListener and sends JSON requests through it.
 * initialize has to come first. It keeps the listener and registers a RequestListener that turns
 * every request start and result into an onEventTrack512 event with string values. It then
 * registers a ResultCallback for successful bodies, and only then starts the dispatcher.
 * sendRequest depends on the stored listener to add its ids to a copy of each request, and numbers
 * every call.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.internal.connection.J
import org.json.JSONObject

object ServerClient {
    /**
     * getAndIncrement gives each caller a distinct id even across threads, starting at 1: the
     * first request gets 1, the next 2.
     */
    private val nextRequestId = AtomicInteger(1)

    /**
     * Volatile so a listener written by initialize on one thread is visible to sendRequest on
     * another.
     */
    @Volatile
    private var listener: AttributionListener? = null

    fun initialize(context: Context, config: RequestConfig, listener: AttributionListener, callback: ServerAttrCallback) {
        this.listener = listener
        RequestDispatcher.addRequestListener(object : RequestListener {
            override fun requestStart(requestId: Int, cacheKey: String, message: String) {
                listener.onEventTrack512(
                    J.a(byteArrayOf(), byteArrayOf()),
                    hashMapOf(
                        J.a(byteArrayOf(), byteArrayOf()) to requestId.toString(),
                        J.a(byteArrayOf(), byteArrayOf()) to cacheKey,
                        J.a(byteArrayOf(), byteArrayOf()) to message,
                    ),
                )
            }

            override fun mrRequestResult(
                requestId: Int,
                message: String,
                result: String,
                body: String,
                cacheKey: String,
                httpCode: String,
            ) {
                listener.onEventTrack512(
                    J.a(byteArrayOf(), byteArrayOf()),
                    hashMapOf(
                        J.a(byteArrayOf(), byteArrayOf()) to requestId.toString(),
                        J.a(byteArrayOf(), byteArrayOf()) to message,
                        J.a(byteArrayOf(), byteArrayOf()) to result,
                        J.a(byteArrayOf(), byteArrayOf()) to body,
                        J.a(byteArrayOf(), byteArrayOf()) to cacheKey,
                        J.a(byteArrayOf(), byteArrayOf()) to httpCode,
                    ),
                )
            }
        })
        RequestDispatcher.addCallback(object : ResultCallback {
            override fun onResult(message: String, body: JSONObject, success: Boolean, httpCode: Int) {
                // Failed results stop here; only a success reaches the callback, wrapped as a
                // KeyedRecord.
                if (success) callback.onServerAttrSuccess(KeyedRecord(body))
            }
        })
        try {
            RequestDispatcher.init(context, config)
        } catch (t: Throwable) {
            Logger.error(J.a(byteArrayOf(), byteArrayOf()), ExceptionUtils.describe(t))
        }
    }

    fun sendRequest(request: RequestBuilder) {
        // Read once into a local so both lookups below use one listener; before initialize the
        // request is dropped without any error.
        val listener = listener ?: return
        // Parsing the text builds a new JSONObject, so the puts below never change request.json,
        // which is passed on beside the extended params.
        val params = JSONObject(request.json.toString())
            .put(J.a(byteArrayOf(), byteArrayOf()), listener.getGaid())
            .put(J.a(byteArrayOf(), byteArrayOf()), listener.getAttributionId())
        RequestDispatcher.startRequest(nextRequestId.getAndIncrement(), request.json, params)
    }
}
