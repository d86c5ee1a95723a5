/*
 * App-wide coroutine scope built on a SupervisorJob, so a failed child does not cancel its
 * siblings; with no dispatcher set, launches run on Dispatchers.Default.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object AppScope : CoroutineScope by CoroutineScope(SupervisorJob())
