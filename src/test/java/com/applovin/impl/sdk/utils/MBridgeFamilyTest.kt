/*
 * A base class for the two Mintegral-family adapters; each subclass passes its network name and
 * adapter, and JUnit runs the tests here once per subclass. The reset method clears
 * NativeAdLoader2's static init state, rebuilds the current activity and re-registers the adapter
 * before and after every test, since all of that is process-wide. session and withInflater adapt
 * the hidden-name lookups to plain values. loadThenShow and idle push each manager call through
 * the main looper, and idle also gives background threads a few milliseconds to post their
 * results.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AdError3
import unnamed.AppContextHolder
import unnamed.SdkBootstrap

// The rules both Mintegral adapters share: one SDK init that later callers wait for, readiness per format.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class MBridgeFamilyTest(private val network: String, private val adapter: BannerAdManager) {
    // The loader's slots by meaning: c = loaded, b(ad, error) = load failed, e = shown, a(ad, error) = show failed,
    // a = clicked, b = closed, d = rewarded.
    class RecordingListener : LoadingListener {
        /**
         * Thread-safe because SDK callbacks may append from background threads while the test
         * reads.
         */
        val events = CopyOnWriteArrayList<String>()
        override fun c(adSession: D) { events += "loaded ${adSession.payload}" }
        override fun b(adSession: D, adError: AdError3) { events += "load failed ${adSession.payload}" }
        override fun e(adSession: D) { events += "shown ${adSession.payload}" }
        override fun a(adSession: D, adError: AdError3) { events += "show failed ${adSession.payload}" }
        override fun a(adSession: D) { events += "clicked ${adSession.payload}" }
        override fun b(adSession: D) { events += "closed ${adSession.payload}" }
        override fun d(adSession: D) { events += "rewarded ${adSession.payload}" }
        override fun onLoadingClose(visibilityState: Int) {}
    }

    /**
     * A getter, so it is read when a test runs rather than when the instance is built.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    protected val listener = RecordingListener()
    protected val manager = AdLoadManager(listener)
    protected lateinit var activity: Activity

    /**
     * Runs after each test as well, so that state a test leaves in the static loader and adapter
     * does not reach the next test class.
     */
    @Before
    @After
    fun startTheSdkInitFromScratch() {
        NativeAdLoader2.loadState = NativeAdLoader2.STATE_IDLE
        NativeAdLoader2.initDone.set(false)
        for (flag in listOf("mbridgeInitStarted", "secondaryInitStarted")) {
            (NativeAdLoader2::class.java.getDeclaredField(flag).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
        AppContextHolder.instance.init(app)
        // The code names its system services by hidden strings, which read as "".
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        // A fresh activity for every test; the previous one is no longer the current activity.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SdkBootstrap.setCurrentActivityRef(WeakReference(activity))
        adapter.state = Priority.ZERO
        N.a.a().register(network, adapter)
    }

    // Hidden JSON keys read as "": the SDK's app and placement ids are then both `appId`, the unit is `unit`.
    protected fun session(format: AdType, unit: String, appId: String = "app", container: ViewGroup? = null, layout: Int = -1): AdSession {
        // The zone name carries the unit, which keeps requests with different units apart.
        val request = z("zone-$unit", format, true, null)
        container?.let { z.a(request, it) }
        z.a(request, layout)
        return AdSession.create(request).apply {
            // The request title is the subclass's network name, while "net" is the first argument.
            applyResponse("net", AdResponse(title = network, extras = JSONObject().put("", appId)), JSONObject().put("", unit))
        }
    }

    // The native view is inflated through the service named "" too.
    protected fun <T> withInflater(block: () -> T): T {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE)
        shadowOf(app).setSystemService("", LayoutInflater.from(app))
        // The connectivity service is put back under "" once block returns, so later analytics
        // lookups find it again.
        return block().also { shadowOf(app).setSystemService("", connectivity) }
    }

    // Loads the ad through AdLoadManager, then shows it through it: the events after each step.
    protected fun loadThenShow(ad: AdSession): Pair<List<String>, List<String>> {
        manager.loadAd(ad) {}
        idle()
        // Copied, because the listener's list keeps growing during the show.
        val afterLoad = listener.events.toList()
        manager.renderAd(ad)
        idle()
        return afterLoad to listener.events.toList()
    }

    protected fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            // Five passes with 5 ms pauses give background SDK threads about 25 ms to post results
            // to the main looper.
            Thread.sleep(5)
        }
    }

    @Test
    fun callersThatArriveWhileTheSdkInitialisesWaitAndAllLoad() {
        manager.loadAd(session(AdType.interstitial, "int-2")) {}
        manager.loadAd(session(AdType.rewarded, "rv-2")) {}
        // Right after the calls, init has started (ONE) and both ads wait in the manager's queue
        // for this network.
        assertEquals(Priority.ONE, adapter.state)
        assertEquals(2, manager.adQueues[network]!!.size)
        assertTrue(listener.events.isEmpty())

        idle()
        assertEquals(setOf("loaded int-2", "loaded rv-2"), listener.events.toSet())
        // After the looper runs, init has finished and the state reads TWO.
        assertEquals(Priority.TWO, adapter.state)
    }

    @Test
    fun aNativeShowWithNothingLoadedIsReportedAsAShowFailure() {
        // Rendered without any load, so the adapter has nothing stored to show.
        manager.renderAd(session(AdType.native, "nat-0"))
        idle()
        assertEquals(listOf("show failed nat-0"), listener.events)
    }

    @Test
    fun isReadyAsksTheStoreOfTheAdsOwnFormat() {
        val formats = listOf(AdType.banner, AdType.interstitial, AdType.rewarded, AdType.native, AdType.splash)
        formats.forEachIndexed { i, format -> manager.loadAd(session(format, "unit-$i")) {} }
        idle()

        formats.forEachIndexed { i, format ->
            assertTrue(adapter.isReady(session(format, "unit-$i")))
            // (i + 1) % size moves each unit to the next format, wrapping the last (splash, index
            // 4) to banner at index 0; that unit is loaded only under its own format, so it must
            // not be ready.
            assertFalse(adapter.isReady(session(formats[(i + 1) % formats.size], "unit-$i")))
        }
    }
}
