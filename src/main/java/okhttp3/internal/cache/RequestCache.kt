/*
 * Keeps the JSON params and the built OkHttp Request for each request id in concurrent maps, so
 * that a failure can be reported later with what was sent.
 */
package okhttp3.internal.cache

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Request
import org.json.JSONObject
import unnamed.RequestResult

class RequestCache {
    private val requests = ConcurrentHashMap<Int, JSONObject>()
    private val built = ConcurrentHashMap<Int, Request>()

    fun saveJson(requestId: Int, request: JSONObject) {
        requests[requestId] = request
    }

    fun saveRequest(requestId: Int, request: Request) {
        built[requestId] = request
    }

    /**
     * Fills gaps with defaults: 0 as the second field, an empty url if no Request was saved,
     * RequestCodes.failure() (-1) as the code, and an empty JSONObject if no params were saved.
     * Entries are never removed.
     */
    fun failedResult(requestId: Int): RequestResult =
        RequestResult(requestId, 0, built[requestId]?.url?.toString() ?: "", RequestCodes.failure(), requests[requestId] ?: JSONObject())
}
