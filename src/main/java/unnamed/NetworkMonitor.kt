/*
 * Tracks device connectivity and notifies registered listeners when it changes. register must run
 * first: it stores whether a network was available, registers the broadcast receiver with a
 * filter, and initializes ConnectivityHelper. Each received broadcast goes to
 * dispatchNetworkChange, which re-reads availability and the type name and passes both to every
 * listener. getNetworkType reduces the active network to an integer code and getNetworkTypeName
 * maps that code to one of the string fields; the proxy, VPN and pattern checks are standalone
 * queries.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.ConnectivityHelper
import okhttp3.internal.connection.J

@SuppressLint("MissingPermission")
object NetworkMonitor {
    val unknownType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val wifiType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val mobile2gType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val mobile3gType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val mobile4gType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val mobile5gType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val otherType: String = J.a.a(byteArrayOf(), byteArrayOf())
    val permission: String = J.a(byteArrayOf(), byteArrayOf())
    private val receiver = NetworkReceiver()

    /**
     * Availability captured in register; dispatchNetworkChange reads it to decide whether to skip
     * the first broadcast.
     */
    private var available = false
    /**
     * Set on the first broadcast and never cleared, so that skip can happen at most once per
     * process.
     */
    private val registered = AtomicBoolean(false)
    /**
     * Copy-on-write so dispatch can iterate while listeners are added from another thread.
     */
    private val listeners: MutableList<NetworkChangeListener> = CopyOnWriteArrayList()

    class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dispatchNetworkChange(context)
        }
    }

    fun register(context: Context) {
        available = isNetworkAvailable(context)
        val filter = IntentFilter(
            J.a.a(byteArrayOf()
                , byteArrayOf()
        ))
        context.registerReceiver(receiver, filter)
        ConnectivityHelper.init(context)
    }

    fun addListener(listener: NetworkChangeListener) {
        // Listeners already present by equals are ignored, so each is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(
            J.a.a(byteArrayOf(), byteArrayOf())
        ) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // Missing active network info counts as unavailable.
        return info != null && info.isAvailable
    }

    fun hasProxy(context: Context): Boolean {
        val cm = context.getSystemService(
            J.a.a(byteArrayOf()
            , byteArrayOf()
        )) as ConnectivityManager
        val proxy = cm.defaultProxy
        // A missing proxy, or one with a null or empty host, yields false.
        return !TextUtils.isEmpty(proxy?.host)
    }

    fun isVpnConnected(context: Context): Boolean {
        val cm = context.getSystemService(
            J.a.a(byteArrayOf()
            , byteArrayOf())) as ConnectivityManager
        val network = cm.activeNetwork
        val capabilities = cm.getNetworkCapabilities(network)
        // A null active network or null capabilities yields false rather than throwing.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /**
     * Returns 0 when the context is null, the permission check fails, there is no active network
     * info, or the type or mobile subtype is unmatched.
     */
    fun getNetworkType(context: Context?): Int {
        if (context == null) return 0
        if (!AppInfoUtils.instance.hasPermission(context, permission)) return 0
        val cm = context.getSystemService(
            J.a(byteArrayOf()
            , byteArrayOf())) as ConnectivityManager
        val info = cm.activeNetworkInfo ?: return 0
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 1
            // Mobile subtypes are grouped into codes 2, 3, 4 and 6; for example NETWORK_TYPE_LTE
            // gives 4, which getNetworkTypeName turns into mobile4gType.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT -> 2

                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_EHRPD -> 3

                TelephonyManager.NETWORK_TYPE_LTE -> 4
                TelephonyManager.NETWORK_TYPE_NR -> 6

                else -> 0
            }
            // Remaining known transports share code 5, so code 6 belongs to NR rather than
            // following numeric order.
            ConnectivityManager.TYPE_BLUETOOTH,
            ConnectivityManager.TYPE_ETHERNET,
            ConnectivityManager.TYPE_MOBILE_DUN,
            ConnectivityManager.TYPE_MOBILE_HIPRI,
            ConnectivityManager.TYPE_MOBILE_MMS,
            ConnectivityManager.TYPE_MOBILE_SUPL,
            ConnectivityManager.TYPE_WIMAX,
            ConnectivityManager.TYPE_DUMMY -> 5
            else -> 0
        }
    }

    fun getNetworkTypeName(context: Context?) = when (getNetworkType(context)) {
        0 -> unknownType
        1 -> wifiType
        2 -> mobile2gType
        3 -> mobile3gType
        4 -> mobile4gType
        6 -> mobile5gType
        5 -> otherType
        else -> unknownType
    }

    fun dispatchNetworkChange(context: Context) {
        // The first broadcast after registering is only logged when the network was already available.
        if (registered.compareAndSet(false, true) && available) {
            Logger.instance.log(
                 J.a.a(byteArrayOf(), byteArrayOf())
                , J.a.a(  byteArrayOf()
                    , byteArrayOf()
                ))
            return
        }
        // Availability and type are re-read at dispatch time rather than taken from the intent.
        val isConnected = isNetworkAvailable(context)
        val netType = getNetworkTypeName(context)
        for (listener in listeners) {
            listener.onNetworkChanged(isConnected, netType)
        }
    }

    fun matchesPattern(input: String): Boolean {
        val pattern = J.a.a(byteArrayOf(), byteArrayOf())
        // The regex is compiled on each call, and containsMatchIn accepts a match anywhere in
        // input, not just the whole string.
        return Regex(pattern).containsMatchIn(input)
    }
}
