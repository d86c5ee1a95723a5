/*
 * Callback for connectivity changes that carries the current network type name.
 */
package unnamed

interface NetworkChangeListener {
    fun onNetworkChanged(connected: Boolean, networkType: String)
}
