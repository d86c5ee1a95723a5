package unnamed

import android.content.Context

object NetworkChecker {
    fun isWifi(): Boolean = NetworkMonitor2.isVpnConnected(AppContextHolder.instance.getContext())

    fun isProxyActive(context: Context): Boolean = NetworkMonitor2.hasProxy(context)

    fun getMcc(context: Context): Int = AppInfoUtils.getMobileCountryCode(context)
}
