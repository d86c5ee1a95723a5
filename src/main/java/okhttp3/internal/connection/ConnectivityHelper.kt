/*
 * Keeps the application context given to init and passes it to
 * NetworkMonitor.dispatchNetworkChange on resume. Before init, resume does nothing, and storing
 * applicationContext avoids holding an activity.
 */
package okhttp3.internal.connection

import android.content.Context
import unnamed.NetworkMonitor

object ConnectivityHelper {
    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun resume() {
        context?.let { NetworkMonitor.dispatchNetworkChange(it) }
    }
}
