/*
 * Base for requests that carry a timeout and a short hash key derived from the seed and timeout.
 * buildHeaders merges the constructor headers with the subclass headers into OkHttp Headers and
 * also stores the result in headers. O routes the header hook to e(), and the a and d extensions
 * expose timeout and cacheKey.
 */
package com.applovin.impl.sdk.utils

import okhttp3.Headers
import unnamed.HashUtils

abstract class CachedRequest(
    seed: String,
    val timeout: Long,
    private val extraHeaders: Map<String, String>? = null
) {
    val delimiter = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    var cacheKey = HashUtils.createShortHash(delimiter + seed + delimiter + timeout + delimiter)
    var headers: Headers? = null

    abstract fun getAdditionalHeaders(): Map<String, String>

    fun buildHeaders(): Headers {
        val headers = mutableMapOf<String, String>()
        extraHeaders?.let { headers.putAll(it) }
        // Subclass headers are added second, so they replace constructor headers that have the
        // same name.
        headers.putAll(getAdditionalHeaders())

        val headersBuilder = Headers.Builder()
        for ((key, value) in headers) headersBuilder.add(key, value)

        val built = headersBuilder.build()
        this.headers = built
        return built
    }
}

val CachedRequest.a: Long
    get() = timeout

val CachedRequest.d: String
    get() = cacheKey

abstract class O(
    seed: String,
    timeout: Long,
    extraHeaders: Map<String, String>? = null
) : CachedRequest(seed, timeout, extraHeaders) {
    abstract fun e(): Map<String, String>

    override fun getAdditionalHeaders(): Map<String, String> = e()
}
