package okhttp3.internal.cache

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Request
import org.json.JSONObject
import unnamed.RequestResult

class l {
    private val requests = ConcurrentHashMap<Int, JSONObject>()
    private val built = ConcurrentHashMap<Int, Request>()

    fun a(requestId: Int, request: JSONObject) {
        requests[requestId] = request
    }

    fun b(requestId: Int, request: Request) {
        built[requestId] = request
    }

    fun a(requestId: Int): RequestResult =
        RequestResult(requestId, 0, built[requestId]?.url?.toString() ?: "", c.i(), requests[requestId] ?: JSONObject())
}
