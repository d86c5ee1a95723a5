/*
 * Builds POST requests carrying a device-info payload and sends them on one shared OkHttpClient,
 * with a 10 s connect timeout and 30 s read and write timeouts. buildRequest merges the caller's
 * params into the payload, serializes it once and uses that text for both the headers and the form
 * body. send enqueues the call and reports on OkHttp's worker thread. On failure it gives the
 * exception text and code -1; otherwise it gives the response message, parsed body, success flag
 * and HTTP code.
 */
package okhttp3.internal.cache

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import unnamed.DeviceInfoCollector
import unnamed.RequestDispatcher
import unnamed.RequestListener
import unnamed.ResultCallback

object RequestClient {
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    fun buildRequest(endpoint: String, requestId: Int, params: JSONObject?): Request {
        val payload = DeviceInfoCollector.buildPayload(RequestDispatcher.context)
        // A param with the same name replaces the payload's value, since JSONObject.put
        // overwrites. Null params leave the payload as it is.
        params?.keys()?.forEach { key -> payload.put(key, params.get(key)) }
        val args = payload.toString()
        return Request.Builder()
            .url(endpoint)
            .headers(DeviceInfoCollector.headers(args))
            .post(DeviceInfoCollector.formBody(args))
            .tag(Int::class.javaObjectType, requestId)
            .build()
    }

    /**
     * listeners is not used here.
     */
    fun send(requestId: Int, request: Request, listeners: List<RequestListener>, callback: ResultCallback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                RequestLog.warn(RequestTag.tag(), requestId.toString() + e)
                callback.onResult(e.toString(), JSONObject(), false, RequestCodes.failure())
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response, and so releases the connection, even if the callback
                // throws.
                response.use {
                    val text = it.body?.string().orEmpty()
                    // A body that is empty or not JSON becomes an empty JSONObject. For example, a
                    // 502 with an HTML page reports isSuccessful false, code 502 and {}.
                    val body = runCatching { JSONObject(text) }.getOrElse { JSONObject() }
                    callback.onResult(it.message, body, it.isSuccessful, it.code)
                }
            }
        })
    }
}
