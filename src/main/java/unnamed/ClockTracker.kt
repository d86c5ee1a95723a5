/*
 * Keeps the gap between server and device clocks and converts local times with it. The shared
 * instance registers with RemoteConfig2 when created, so server-time pushes update its offset.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.internal.connection.InstallTimeTracker

class ClockTracker private constructor() : RemoteConfigListener {
    @Volatile
    private var offset = 0L

    fun serverTime(localMillis: Long): Long = localMillis + offset

    /**
     * Whole hours between the corrected time and the install time, truncated.
     */
    fun elapsed(localMillis: Long): Long = TimeUnit.MILLISECONDS.toHours(serverTime(localMillis) - InstallTimeTracker.getInstallTime())

    fun elapsedSince(localMillis: Long): Long = elapsed(localMillis)

    fun remainingSince(localMillis: Long): Long = serverTime(localMillis)

    fun convertTime(localMillis: Long): String = DateFormatter.formatDate(serverTime(localMillis))

    override fun onResponse() = Unit

    override fun onServerTimeUpdate(newValue: Long) {
        // Example: a server time of 10_000 with a device time of 9_000 gives an offset of 1_000,
        // so serverTime(9_500) returns 10_500.
        offset = newValue - System.currentTimeMillis()
    }

    object TimeSync {
        @JvmStatic
        fun getInstance(): ClockTracker = timeSync

        @JvmStatic
        fun get(): ClockTracker = timeSync
    }

    companion object {
        @JvmField
        val timeSync = ClockTracker().also { RemoteConfig2.addListener(it) }

        @JvmStatic
        fun getInstance(): ClockTracker = timeSync
    }
}
