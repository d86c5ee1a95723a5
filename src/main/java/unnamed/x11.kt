package unnamed

import com.applovin.impl.sdk.utils.CachedRequest
import okhttp3.Headers

abstract class x11(seed: String?, timestamp: Long) : CachedRequest(seed ?: "", timestamp) {
    fun c(): String = cacheKey

    fun d(): Headers = buildHeaders()

    abstract fun e(): Map<String, String>

    override fun getAdditionalHeaders(): Map<String, String> = e()
}
