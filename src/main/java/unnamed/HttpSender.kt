/*
 * Sends asynchronous POST requests through one shared OkHttp client.
 */
package unnamed

import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

object HttpSender {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    fun post(url: String, body: RequestBody, headers: Headers?, callback: Callback, tag: String) {
        val builder = Request.Builder().url(url).post(body).tag(tag)
        // Given headers replace the whole header set. The tag lets the callback identify the
        // request through Request.tag.
        if (headers != null) builder.headers(headers)
        client.newCall(builder.build()).enqueue(callback)
    }
}
