package unnamed

import kotlin.coroutines.CoroutineContext

internal val NO_THREAD_ELEMENTS = ThreadContextKey("NO_THREAD_ELEMENTS")

private val countAll: (Any?, CoroutineContext.Element) -> Any? = { countAll_, element ->
    if (element is ThreadContextElement<*>) {
        val undisposed = countAll_ as? Int ?: 1
        if (undisposed == 0) element else undisposed + 1
    } else countAll_
}

private val restoreFn: (ThreadContextElement<Any?>?, CoroutineContext.Element) -> ThreadContextElement<Any?>? =
    { restoreFn_, element ->
        if (restoreFn_ != null) restoreFn_
        else if (element is ThreadContextElement<*>) element as ThreadContextElement<Any?>
        else null
    }

internal fun restoreContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        oldState.restore(context)
        return
    }
    (context.fold(null, restoreFn) as ThreadContextElement<Any?>)
        .restoreThreadContext(context, oldState)
}

internal fun threadContextState(context: CoroutineContext): Any =
    context.fold(0, countAll)!!

private val updateFn: (ThreadState, CoroutineContext.Element) -> ThreadState =
    { updateFn_, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            element as ThreadContextElement<Any?>
            updateFn_.setState(element, element.updateThreadContext(updateFn_.context))
        }
        updateFn_
    }

internal fun updateThreadContext2(context: CoroutineContext, oldState: Any?): Any? {
    val countOrElement = oldState ?: threadContextState(context)
    // Identity check: a zero count means no thread context elements
    if (countOrElement === 0)
        return NO_THREAD_ELEMENTS
    return if (countOrElement is Int)
        context.fold(ThreadState(context, countOrElement), updateFn)
    else
        @Suppress("UNCHECKED_CAST")
        (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
}
