/*
 * Facade over NetworkMonitor and AppInfoUtils for VPN, proxy and mobile country code checks; the
 * VPN check uses the stored app context.
 */
package unnamed

import android.content.Context

object NetworkChecker {
    fun isVpnConnected(): Boolean = NetworkMonitor.isVpnConnected(AppContextHolder.instance.getContext())

    fun isProxyActive(context: Context): Boolean = NetworkMonitor.hasProxy(context)

    fun getMcc(context: Context): Int = AppInfoUtils.getMobileCountryCode(context)
}
