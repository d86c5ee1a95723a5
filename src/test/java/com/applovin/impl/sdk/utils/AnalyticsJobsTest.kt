/*
 * Checks that ad revenue and counted game events spread out to Firebase, Adjust, Facebook and the
 * local event store, and that SdkBootstrap.initialize registers its listeners and lifecycle
 * callbacks in order. setUp points ConnectionCache at an in-memory store and gives ClockTracker a
 * server time equal to the device clock. Several of these objects are process-wide singletons, so
 * tearDown first waits for the analytics executor, then detaches the store and clears the
 * dispatcher listeners, the RemoteConfig flush callbacks and SdkBootstrap's fields and flags, so
 * the next test class can initialise again.
 */
package com.applovin.impl.sdk.utils

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.adjust.sdk.Adjust
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.connection.ConnectionCache
import okhttp3.internal.connection.ConnectionVariant
import okhttp3.internal.connection.EventPipelineTest
import okhttp3.internal.connection.ForegroundMonitor
import okhttp3.internal.connection.InstallTimeTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import unnamed.ActivityTracker
import unnamed.AppContextHolder
import unnamed.CacheFactory
import unnamed.ClockTracker
import unnamed.FlushCallback
import unnamed.RemoteConfig
import unnamed.SdkBootstrap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val store = EventPipelineTest.MemoryDao()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        ConnectionCache.dao = store
        CacheFactory.init(app)
        ClockTracker.timeSync.onServerTimeUpdate(System.currentTimeMillis())
    }

    @After
    fun tearDown() {
        ConnectionCache.executor.submit {}.get()
        ConnectionCache.dao = null
        // SdkBootstrap and the revenue listeners are process-wide: the next test class starts without them.
        EventDispatcher.listeners.clear()
        (RemoteConfig::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableList<*>)
            .removeAll { it is FlushCallback }
        listOf("appContext", "preferences").forEach { bootstrapField(it).set(SdkBootstrap, null) }
        // Clears both flags so a later SdkBootstrap.initialize is not skipped as already started
        // or done.
        listOf("initStarted", "initialized").forEach { (bootstrapField(it).get(SdkBootstrap) as AtomicBoolean).set(false) }
    }

    private fun bootstrapField(name: String) = SdkBootstrap::class.java.getDeclaredField(name).apply { isAccessible = true }

    /**
     * The same spec for every call, differing only in format, so any difference in counting comes
     * from the format alone.
     */
    private fun spec(format: AdType) = AdSpec("net", "unit", "label", format, 0.5, 500.0, "USD")

    @Test
    fun paidEventRevenueReachesEveryListener() {
        o0.b.a(app)
        EventDispatcher.registerListeners(app)
        val session = AdSession.create(AdRequest2("unit", AdType.banner, true, null))
        // AbstractPaidAdTracker is abstract, so an empty anonymous subclass with a no-op loading
        // listener is enough to reach onPaidEvent.
        val tracker = object : AbstractPaidAdTracker(object : LoadingListener {
            override fun onLoadingClose(visibilityState: Int) {}
            override fun onAdDisplayed(adSession: D) {}
        }, session) {}

        // The value is given in micros: 375_000 / 1_000_000 = 0.375, the revenue each service must
        // receive below.
        tracker.onPaidEvent(AdValue { 375_000L })
        // The store row is written on the analytics executor, so the test waits for it before
        // counting rows.
        ConnectionCache.executor.submit {}.get()

        assertEquals(0.375, FirebaseAnalytics.getInstance(app).loggedEvents.last().getDouble(""), 0.0)
        assertEquals(0.375, Adjust.getTrackedAdRevenues().last().revenue, 0.0)
        assertEquals(0.375, AppEventsLogger.getLoggedValues().last(), 0.0)
        // Exactly one row with the type code that a committed CacheFactory event also gets in
        // EventPipelineTest.
        assertEquals(1, store.rows.count { it.eventType == ConnectionVariant.fromCode(218).value })
    }

    @Test
    fun adjustThresholdEventIsSentOnce() {
        InstallTimeTracker.recordInstallTime(app)
        val tracker = AdjustEventTracker(app)
        // Its hidden preference file and key read as "", as do the install time's: it gets a file of its own.
        tracker.prefs = app.getSharedPreferences("adjust", Context.MODE_PRIVATE)
        // The Adjust event token5 is tied to a count of 5.
        tracker.thresholdMessages[5] = "token5"
        // Seven banner events pass the count of 5 and go on to 7.
        repeat(7) { tracker.onBundleEvent("", spec(AdType.banner), android.os.Bundle()) }
        tracker.onBundleEvent("", spec(AdType.rewarded), android.os.Bundle())

        // The threshold event is sent once, at the fifth event, even though the count keeps rising
        // past it.
        assertEquals(1, Adjust.getTrackedEvents().count { it.eventToken == "token5" })
        // The counter reads 7, not 8: the rewarded event is not counted under this key.
        assertEquals(7, tracker.counters[tracker.counterKey])
    }

    @Test
    fun bootstrapRegistersItsParts() {
        // The app is marked debuggable before initialize runs; the log line checked below is
        // expected under that flag.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        SdkBootstrap.initialize(app)

        assertTrue(ShadowLog.getLogs().any { app.packageName in it.msg && "\r\n" in it.msg })

        // Both the kind and the order of the registered listeners are checked.
        assertEquals(
            listOf(EventPersister::class, FirebaseEventTracker::class, AdjustEventTracker::class, EventReporter3::class),
            EventDispatcher.listeners.map { it::class }
        )
        // Reads the framework's private callback list, since Application offers no public way to
        // list its registered lifecycle callbacks.
        val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
            .apply { isAccessible = true }.get(app) as List<*>
        assertTrue(callbacks.any { it is ActivityTracker } && callbacks.any { it is ForegroundMonitor })

        SdkBootstrap.storeCredentials("", "id", "token")
        assertEquals("id", SdkBootstrap.getUserId())
        assertEquals("token", SdkBootstrap.getUserToken())
        // The token is also written to SdkBootstrap's preference file, not only held in memory.
        assertTrue(SdkBootstrap.getPreferences().all.containsValue("token"))
    }
}
