/*
 * Stopwatch that sums running intervals on the monotonic clock; repeated start or stop calls are
 * ignored.
 */
package unnamed

import android.os.SystemClock
import java.util.concurrent.TimeUnit

class DurationFormat {
    private var startedAt = -1L
    private var total = 0L

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt
            startedAt = -1L
        }
    }

    /**
     * Adds the still-open interval while running, so the total may be read at any time.
     */
    fun elapsed(): Long = total + if (startedAt >= 0) SystemClock.elapsedRealtime() - startedAt else 0L

    companion object {
        @JvmField
        val instance = this

        /**
         * Truncates to whole seconds, so 2_500 ms gives 2.
         */
        fun format(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)
    }
}
