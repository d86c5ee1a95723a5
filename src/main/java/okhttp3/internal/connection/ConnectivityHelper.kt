package okhttp3.internal.connection

import android.content.Context
import unnamed.NetworkMonitor2

object ConnectivityHelper {
    @Volatile
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun resume() {
        context?.let { NetworkMonitor2.dispatchNetworkChange(it) }
    }
}
