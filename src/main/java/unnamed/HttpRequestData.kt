package unnamed

/**
 * Data of an HTTP request.
 * @param url the request url.
 * @param method the request method.
 * @param headers the request headers.
 * @param body the request body.
 * @param executionContext the job associated with the request.
 * @param attributes attributes of the request.
 */
public class HttpRequestData(
    public val url: Url,
    public val method: HttpMethod,
    public val headers: TaskContext,
    public val body: HttpBody,
    public val executionContext: Job,
    public val attributes: Attributes
) {
    /**
     * Keys of the map stored under [AttributeMapKey], taken when this object is created.
     */
    public val attributeKeys: Set<AttributeKey<*>> =
        (attributes[AttributeMapKey] ?: emptyMap()).keys

    /**
     * Get a value from the map stored under [AttributeMapKey].
     * @param key of the value
     * @return the value, or null if there is none
     */
    public fun getAttribute(key: AttributeKey<*>): Any? = attributes[AttributeMapKey]?.get(key)

    override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
