package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs [block] in a new scoped coroutine that starts undispatched.
 */
suspend fun <R> flowScope(block: suspend WorkScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation.context, continuation)
        StartUtils.startUndispatchedOrReturn(coroutine, coroutine, block)
    }

/**
 * Creates a flow that collects within a coroutine scope.
 */
fun <T> flowFrom(block: suspend WorkScope.(ValueCollector<T>) -> Unit): ValueFlow<T> =
    object : ValueFlow<T> {
        override suspend fun collect(collector: ValueCollector<T>) {
            flowScope { block(collector) }
        }
    }
