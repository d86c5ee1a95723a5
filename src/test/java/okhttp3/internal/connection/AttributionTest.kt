/*
 * Checks two inputs to the session data: Adjust attribution, which makes the tracker ready, sets
 * the session id from the attribution's network and notifies the registered callback only when the
 * attribution changes; and the server time, which sets the whole hours since install that
 * ClockTracker reports.
 */
package okhttp3.internal.connection

import android.app.Application
import com.adjust.sdk.AdjustAttribution
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.ActionCallback
import unnamed.AppContextHolder
import unnamed.ClockTracker
import unnamed.RemoteConfig2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttributionTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
        ClockTracker.timeSync.onServerTimeUpdate(System.currentTimeMillis())
    }

    @Test
    fun adjustAttributionBecomesTheSessionAndNotifiesOnlyOnChange() {
        val tracker = AdjustTracker()
        var notified = 0
        tracker.a(object : ActionCallback {
            override fun a() {
                notified++
            }
        })
        // Not ready until the first attribution arrives.
        assertFalse(tracker.isReady)
        val attribution = AdjustAttribution().apply {
            network = "network-a"
            campaign = "campaign"
        }
        tracker.onAttribution(attribution, "adid")
        // The same attribution delivered again must not notify a second time.
        tracker.onAttribution(attribution, "adid")
        assertTrue(tracker.isReady)
        // The session id is taken from the attribution's network, not its campaign.
        assertEquals("network-a", tracker.session?.id)
        assertEquals(1, notified)
        // A changed network counts as new attribution and notifies again.
        tracker.onAttribution(AdjustAttribution().apply { network = "network-b" }, "adid")
        assertEquals(2, notified)
    }

    @Test
    fun serverTimeSetsTheHoursSinceInstall() {
        val clock = ClockTracker.timeSync
        // Install time is recorded as now, so the elapsed time starts at 0.
        InstallTimeTracker.recordInstallTime(app)
        val now = System.currentTimeMillis()
        assertEquals(0L, clock.elapsed(now))
        // The server reports 3 hours 1 minute after now (181 minutes), which reads as 3 whole
        // hours; the extra minute does not make it 4.
        RemoteConfig2.onServerTime(now + TimeUnit.HOURS.toMillis(3) + TimeUnit.MINUTES.toMillis(1))
        assertEquals(3L, clock.elapsed(System.currentTimeMillis()))
    }
}
