package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class NetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkObserver.ConnectivityListener,
) : NetworkObserver {

    private val callback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) = checkAndNotify(network, true)

        override fun onLost(network: Network) = checkAndNotify(network, false)
    }

    init {
        val request = NetworkRequest.Builder()
            // We want to observe any network that has access to the internet.
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, callback)
    }

    private fun NetworkCapabilities?.hasInternetCapability() =
        this?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    private fun checkAndNotify(network: Network?, connected: Boolean) {
        val hasInternet = connectivityManager.allNetworks.any { activeNetwork ->
            if (activeNetwork == network) {
                connected
            } else {
                connectivityManager.getNetworkCapabilities(activeNetwork).hasInternetCapability()
            }
        }
        listener.setNetworkChanged(hasInternet)
    }

    override fun isConnected(): Boolean =
        connectivityManager.allNetworks.any { network ->
            connectivityManager.getNetworkCapabilities(network).hasInternetCapability()
        }


    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
