/*
 * Thin wrappers over CoroutineScope.launch that let callers pass the scope explicitly or omit the
 * start mode.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {
    fun launch(scope: CoroutineScope, context: CoroutineContext = kotlin.coroutines.EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, start, block)
}

/**
 * A call with three arguments resolves to the library launch, so this overload does not call
 * itself.
 */
fun CoroutineScope.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    launch(context, CoroutineStart.DEFAULT, block)
