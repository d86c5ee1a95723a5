package unnamed

import kotlin.coroutines.CoroutineContext

class ResponseWrapper(
    override val call: HttpCall2,
    body: ByteArray,
    origin: HttpResponseBase
) : HttpResponseBase() {

    private val job = JobFactory.createJob()

    override val headers: ResponseHeaders = origin.headers

    override val status: ResponseStatus = origin.status

    override val requestTime: TimeStamp = origin.requestTime

    override val responseTime: TimeStamp = origin.responseTime

    override val version: TaskContext = origin.version

    override val coroutineContext: CoroutineContext = origin.coroutineContext + job

    override val body: ByteChannel = BodyFactory.fromBytes(body)
}
