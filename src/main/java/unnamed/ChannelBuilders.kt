package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

abstract class ChannelBuilders {
    companion object {
        // Suspends until the channel is closed, then runs [block] in every case.
        public suspend fun ProducerScope<*>.awaitClose(
            block: () -> Unit
        ): Unit {
            if (kotlin.coroutines.coroutineContext[Job] !== this) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {

                suspendCancellableCoroutine<Unit> {  continuation ->
                    invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        public fun produce(
            scope: CoroutineScope,
            context: CoroutineContext = EmptyCoroutineContext,
            capacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
            start: CoroutineStart = CoroutineStart.DEFAULT,
            onCompletion: ((Throwable?) -> Unit)? = null,
            block: suspend ProducerScope<Any?>.() -> Unit
        ): ReceiveChannel<Any?> {
            val channel = Channel<Any?>(capacity, onBufferOverflow)
            val newContext = scope.newCoroutineContext(context)
            val coroutine = ProducerCoroutine(newContext, channel)
            if (onCompletion != null) {
                coroutine.invokeOnCompletion(onCompletion)
            }
            coroutine.start(start, coroutine, block)
            return coroutine
        }

        public fun produceWith(
            scope: CoroutineScope,
            context: CoroutineContext = EmptyCoroutineContext,
            capacity: Int = 0,
            block: suspend ProducerScope<Any?>.() -> Unit
        ): ReceiveChannel<Any?>  =
            produce(scope, context, capacity, onBufferOverflow = BufferOverflow.SUSPEND, start = CoroutineStart.DEFAULT, null, block = block)
    }
}
