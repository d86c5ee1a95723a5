package unnamed

inline fun HttpRequestBuilder.configure(block: RequestData.() -> Unit): RequestData {
    return this.build().apply(block)
}

fun RequestCall.setUrlString(urlString: String) {
    UrlUtil.setUrl(url, urlString)
}
