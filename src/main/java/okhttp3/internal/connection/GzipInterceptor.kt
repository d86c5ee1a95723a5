/*
 * OkHttp interceptor that gzips request bodies. A request with a body that lacks the checked
 * header is rebuilt by gzip(Request) with its body compressed, its method and content type kept,
 * and a header from J.a added. Every other request is forwarded unchanged.
 */
package okhttp3.internal.connection

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.GzipSink
import okio.buffer

class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests that already carry the checked header are sent unchanged.
        if (request.body != null && request.header(J.a.decode(byteArrayOf(), byteArrayOf())) == null) {
            return chain.proceed(gzip(request))
        }
        return chain.proceed(request)
    }

    fun gzip(request: Request): Request {
        val body = request.body ?: return request
        val buffer = Buffer()
        // The whole body is copied into memory before it is compressed.
        body.writeTo(buffer)
        val gzip = gzip(buffer.readByteArray())
        return request.newBuilder()
            .header(
                J.a(byteArrayOf(), byteArrayOf()),
                J.a.decode(byteArrayOf(), byteArrayOf())
            )
            .method(request.method, gzip.toRequestBody(body.contentType()))
            .build()
    }

    fun gzip(bytes: ByteArray): ByteArray {
        val buffer = Buffer()
        val gzipSink = GzipSink(buffer).buffer()
        gzipSink.write(bytes)
        // Closing writes the gzip trailer into buffer; reading before close would return
        // incomplete data.
        gzipSink.close()
        return buffer.readByteArray()
    }
}
