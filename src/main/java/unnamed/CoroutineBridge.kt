package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 按上下文包装收集器
 */
fun asFlowCollector(
    evaluator: ValueCollector,
    dispatcher: CoroutineContext
): ValueCollector {
    return wrapCollector(evaluator, dispatcher)
}

/**
 * 在更新后的线程上下文中执行 suspendDelegate，结束后恢复原上下文
 */
suspend fun <T, V> runWithContext(
    context: CoroutineContext,
    outerOrState: V,
    contextResolver: Any? = ThreadContextUtil.threadContextElements(context),
    suspendDelegate: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val previousState = ThreadContextUtil.updateThreadContext2(context, contextResolver)
    // The finally block restores the thread context as soon as the delegate returns or first
    // suspends. Resumption then goes through ContextContinuation with the same context.
    try {
        suspendDelegate.startCoroutineUninterceptedOrReturn(
            outerOrState,
            ContextContinuation(continuation, context)
        )
    } finally {
        ThreadContextUtil.restoreContext(context, previousState)
    }
}

/**
 * 私有包装逻辑
 */
private fun wrapCollector(
    evaluator: ValueCollector,
    dispatcher: CoroutineContext
): ValueCollector {
    // SuspendMarker and NoOpFlowCollector instances are returned as they are. Only other
    // collectors are wrapped in ContinuationWrapper2.
    return if (evaluator !is SuspendMarker) {
        if (evaluator is NoOpFlowCollector) {
            evaluator
        } else {
            // 创建上下文包装器
            ContinuationWrapper2(evaluator, dispatcher)
        }
    } else {
        evaluator
    }
}
