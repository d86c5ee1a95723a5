package unnamed

class RequestLifecycle private constructor() {
    companion object : ClientPlugin<RequestLifecycle> {
        override val key: AttributeKey<RequestLifecycle> = AttributeKey("RequestLifecycle")

        // Each request runs in its own child job of the scope's job, completed once the request is done.
        override fun install(plugin: RequestLifecycle, scope: PipelineScope) {
            scope.requestPipeline().intercept(RequestLifecycleHooks.before()) { pipelineContext, _ ->
                val responseAdapter = ResponseFactory.create((pipelineContext.context() as HttpCall).executionContext())
                val parent = scope.coroutineContext[CoroutineJob]!!
                JobAttacher.attach(responseAdapter, parent)
                try {
                    (pipelineContext.context() as HttpCall).setExecutionContext(responseAdapter)
                    pipelineContext.proceed()
                } catch (e: Throwable) {
                    responseAdapter.completeExceptionally(e)
                    throw e
                } finally {
                    responseAdapter.complete()
                }
            }
        }
        override fun createPlugin(block: RequestLifecycle.() -> Unit): RequestLifecycle {
            return RequestLifecycle()
        }
    }
}
