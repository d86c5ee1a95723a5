package okhttp3.internal.connection

import android.content.Context
import unnamed.NetworkMonitor

class L {
    @Volatile
    private var context: Context? = null

    fun a(context: Context) {
        this.context = context.applicationContext
    }

    fun resume() {
        context?.let { NetworkMonitor.dispatchNetworkChange(it) }
    }

    companion object {
        @JvmField
        val a = L()

        fun resume() = a.resume()
    }
}

typealias ConnectivityHelper = L
