/*
 * Tells whether initialization may go ahead in this context by asking
 * BackgroundTaskRunner.canInitialize.
 */
package okhttp3.internal.cache

import android.content.Context
import unnamed.BackgroundTaskRunner

object MainProcessCheck {
    fun canInitialize(context: Context): Boolean = BackgroundTaskRunner.canInitialize(context)
}
