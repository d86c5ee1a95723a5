package unnamed

object FlowOpsKt {
    fun <T : Any> filterNotNull(a: Flow<T?>): Flow<T> {
        return object : Flow<T> {
            override suspend fun collect(c: FlowCollector<T>) {
                a.collect(NotNullFlowCollector(c))
            }
        }
    }

    fun <T> transform(a: Flow<T>, b: suspend (T) -> Unit): Flow<T> {
        return object : Flow<T> {
            override suspend fun collect(c: FlowCollector<T>) {
                a.collect(TransformFlowCollector(c, b))
            }
        }
    }
}
