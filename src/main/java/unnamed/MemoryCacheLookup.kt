package unnamed

import android.graphics.drawable.BitmapDrawable
import coil.memory.MemoryCache
import kotlin.math.abs

/**
 * Encapsulates memory cache lookup, validation, and storage logic.
 */
class MemoryCacheLookup(
    private val cacheProvider: CacheProvider,
    private val policy: CachePolicy,
    extraOptions: ExtraOptions
) {
    /**
     * Looks up the memory cache for a matching bitmap.
     *
     * @param request The image request
     * @param cacheKey The computed cache key
     * @param size The target size
     * @param scale The target scale
     * @return Cached value if available and valid, null otherwise
     */
    fun getCachedBitmap(
        request: Request2,
        cacheKey: MemoryCache.Key,
        size: BodyContent,
        scale: Scale
    ): MemoryCache.Value? {
        // Check if read is enabled
        if (!request.memoryCachePolicy().readEnabled()) return null

        // Look up in cache
        val cached = cacheProvider.memoryCache()?.get(cacheKey)
            ?: return null

        // Validate the cached value
        return if (isCacheValid(request, cacheKey, cached, size, scale)) cached else null
    }

    /**
     * Checks if a cached value is valid for reuse.
     *
     * Validation criteria:
     * 1. The policy accepts the cached bitmap's config for the request
     * 2. The cached bitmap fits the requested size (within one pixel)
     *
     * @param request The image request
     * @param cacheKey The cache key used for lookup
     * @param cached The cached value to validate
     * @param size The target image size
     * @param scale The target scale
     * @return true if the cached value can be reused
     */
    fun isCacheValid(
        request: Request2,
        cacheKey: MemoryCache.Key,
        cached: MemoryCache.Value,
        size: BodyContent,
        scale: Scale
    ): Boolean {
        // Check the policy against the cached bitmap's config.
        val isCacheable = policy.isConfigValid(request, BitmapUtils.configOf(cached.bitmap))
        if (!isCacheable) return false

        return isValidForRequest(request, cacheKey, cached, size, scale)
    }

    private fun isValidForRequest(
        request: Request2,
        cacheKey: MemoryCache.Key,
        cached: MemoryCache.Value,
        size: BodyContent,
        scale: Scale
    ): Boolean {
        val isSampled = getExtraBoolean(cached)

        if (SizeChecks.isOriginal(size)) return !isSampled

        // Check the cached size key matches
        val cachedScale = cacheKey.extras[""]
        if (cachedScale != null) {
            return cachedScale == size.toString()
        }

        val cachedWidth = cached.bitmap.width
        val cachedHeight = cached.bitmap.height
        val requestedWidth = size.width().let { (it as? Dimension.Pixels)?.px ?: Int.MAX_VALUE }
        val requestedHeight = size.height().let { (it as? Dimension.Pixels)?.px ?: Int.MAX_VALUE }

        val multiplier = SizeUtils.computeSizeMultiplier(
            cachedWidth, cachedHeight, requestedWidth, requestedHeight, scale
        )

        val allowInexact = SizeValidator.allowsInexactSize(request)
        if (allowInexact) {
            // For inexact requests: check if we can reuse larger cached bitmap
            val safeMultiplier = multiplier.coerceAtMost(1.0)
            if (abs(requestedWidth - cachedWidth * safeMultiplier) <= 1.0 ||
                abs(requestedHeight - safeMultiplier * cachedHeight) <= 1.0
            ) return true
        } else {
            // For exact requests: check dimensions match within tolerance
            val isSizeExact = (ImageUtils.isMinOrMax(requestedWidth) || abs(requestedWidth - cachedWidth) <= 1) &&
                    (ImageUtils.isMinOrMax(requestedHeight) || abs(requestedHeight - cachedHeight) <= 1)
            if (isSizeExact) return true
        }

        if (multiplier != 1.0 && !allowInexact) return false
        return !(multiplier > 1.0) || !isSampled
    }

    /**
     * Computes the memory cache key for the given request.
     */
    fun computeKey(
        request: Request2,
        fd: Any,
        context: Context2,
        eventSink: EventSink
    ): MemoryCache.Key? {
        // Short circuit if the cache key is already set.
        request.memoryCacheKey()?.let { return it }

        // Fetch the keyer.
        eventSink.keyStart(request, fd)
        val keyer = cacheProvider.getComponents().key(fd, context)
        eventSink.keyEnd(request, keyer)

        if (keyer == null) {
            return null
        }

        // Calculate the transformation state.
        val transformations = request.transformations()
        val cacheKeys = request.parameters().cacheKeys()
        if (transformations.isEmpty() && cacheKeys.isEmpty()) {
            return MemoryCache.Key(keyer)
        }
        val extras = cacheKeys.toMutableMap()
        if (transformations.isNotEmpty()) {
            val list = request.transformations()
            if (list.size > 0) {
                Logs.log(list[0])
                StringBuilder().append("").append(0)
                throw NullPointerException()
            }
            extras[""] = context.size().toString()
        }
        return MemoryCache.Key(
            keyer,
            extras
        )
    }

    /**
     * Creates a success result from the cached value.
     */
    fun createDrawableResult(
        chain: Interceptor2.Chain,
        request: Request2,
        cacheKey: MemoryCache.Key,
        cached: MemoryCache.Value
    ): SuccessResult {
        return SuccessResult(
            drawable = BitmapDrawable(request.context().resources, cached.bitmap),
            request = request,
            dataSource = DataSource.MEMORY_CACHE,
            memoryCacheKey = cacheKey,
            diskCacheKey = getExtraString(cached),
            isSampled = getExtraBoolean(cached),
            isPlaceholderCached = ImageUtils.isPlaceholderCached(chain)
        )
    }

    fun storeInCache(
        cacheKey: MemoryCache.Key?,
        request: Request2,
        result: ImageEvents.ResultInfo
    ): Boolean {
        // Write the input bitmap to the memory cache.
        if (!request.memoryCachePolicy().writeEnabled()) return false
        val cache = cacheProvider.memoryCache() ?: return false
        if (cacheKey == null) return false

        val drawable = result.drawable() as? BitmapDrawable
            ?: return false
        val bitmap = drawable.bitmap ?: return false

        val extras = mutableMapOf<String, Any>(
            "" to result.isSampled()
        )
        result.diskCacheKey()?.let { extras[""] = it }

        cache.set(
            cacheKey,
            MemoryCache.Value(bitmap, extras)
        )
        return true
    }

    private fun getExtraString(cached: MemoryCache.Value): String? {
        return cached.extras[""] as? String
    }

    private fun getExtraBoolean(cached: MemoryCache.Value): Boolean {
        return cached.extras[""] as? Boolean
            ?: false
    }

    companion object
}
