package unnamed

val uploadKey = AttributeKey<Function3<*, *, *, *>>(
    "UploadProgressListenerAttributeKey"
)
val downloadKey = AttributeKey<Function3<*, *, *, *>>(
    "DownloadProgressListenerAttributeKey"
)

fun HttpResponseBase.wrapWithProgress(listener: Function3<*, *, *, *>): HttpResponseBase {
    val wrappedChannel = observableChannel(
        content(),
        coroutineContext,
        contentLength(this),
        listener,
    )
    val wrappedResponse = replaceContent(call(), wrappedChannel)
    return wrappedResponse.response()
}
