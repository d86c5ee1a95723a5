/*
 * Reports each request's start and its outcome by request id, passing every result field as a
 * string, the HTTP code included.
 */
package unnamed

interface RequestListener {
    fun requestStart(requestId: Int, cacheKey: String, message: String)

    fun mrRequestResult(requestId: Int, message: String, result: String, body: String, cacheKey: String, httpCode: String)
}
