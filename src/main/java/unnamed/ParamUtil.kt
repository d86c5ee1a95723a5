package unnamed

internal fun HttpRequestBuilder.putStringParam(key: String, param: Any?) {
    if (param == null) return
    this.build().setParam(key, param.toString())
}
