package unnamed

class TransformFlowCollector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform.invoke(value);
        downstream.emit(value);
    }
}
