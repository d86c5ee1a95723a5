package unnamed

class NotNullFlowCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
