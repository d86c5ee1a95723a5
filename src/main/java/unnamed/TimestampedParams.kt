/*
 * Extends `CachedRequest` with the form body, using an empty string for null, and adds three extra
 * headers.
 */
package unnamed

import com.applovin.impl.sdk.utils.CachedRequest
import okhttp3.internal.connection.J

/**
 * 带时间戳的参数类
 * 为请求添加时间戳参数
 */
class TimestampedParams(formBody: String?, private val timestamp: Long) : CachedRequest(formBody ?: "", timestamp) {
    /**
     * 构建包含时间戳的参数映射
     * @return 参数映射
     */
    override fun getAdditionalHeaders(): Map<String, String> {
        // The headers are one fixed value, the timestamp as a decimal string, and the superclass's
        // `cacheKey`.
        return hashMapOf<String, String>(
            J.a(byteArrayOf(), byteArrayOf()) to J.a.a(byteArrayOf(), byteArrayOf()),
            J.a.a(byteArrayOf(), byteArrayOf()) to timestamp.toString(),
            J.a.a(byteArrayOf(), byteArrayOf()) to cacheKey
        )
    }
}
