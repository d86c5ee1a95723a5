package okhttp3.internal.connection

import android.content.Context
import unnamed.NetworkMonitor2

class L {
    @Volatile
    private var context: Context? = null

    fun a(context: Context) {
        this.context = context.applicationContext
    }

    fun resume() {
        context?.let { NetworkMonitor2.dispatchNetworkChange(it) }
    }

    companion object {
        @JvmField
        val a = L()

        fun resume() = a.resume()
    }
}

typealias ConnectivityHelper = L
