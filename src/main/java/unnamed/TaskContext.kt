package unnamed

interface TaskContext : BaseContext {

    companion object DefaultContextHolder {
        val defaultContext: TaskContext = DefaultTaskContext.INSTANCE
    }
}
