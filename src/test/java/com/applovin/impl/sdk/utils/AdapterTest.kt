/*
 * Drives the Kwai, Bigo, Pangle and MAX adapters through AdLoadManager under Robolectric and
 * checks the ordered callbacks that a RecordingListener collects. setUp gives every test the same
 * process-wide wiring: the app context, the connectivity service, an in-memory event store for the
 * analytics the adapters send, bootstrap preferences, a current activity, and each adapter reset
 * and registered under its network name. session builds an AdSession whose response payload is
 * echoed in every event string. The helpers then run the main looper after each manager call,
 * because the adapters deliver their results as posted work rather than inside loadAd or renderAd.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.aldetro.goldg.R
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import okhttp3.internal.connection.ConnectionCache
import okhttp3.internal.connection.EventPipelineTest
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import unnamed.AppContextHolder
import unnamed.CacheFactory
import unnamed.NativeAdapter
import unnamed.SdkBootstrap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Shared by the manager and the assertions; JUnit builds a new instance per test, so each test
     * starts with an empty list.
     */
    private val events = MBridgeFamilyTest.RecordingListener()
    private val manager = AdLoadManager(events)
    /**
     * Built through setup() so the activity is created and resumed before it is handed to
     * SdkBootstrap as the current activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        AppContextHolder.instance.init(app)
        // The code asks for its system services by names that read as "" here, so the connectivity
        // service is registered under that name.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        // The analytics events the adapters send land in a store of this test.
        ConnectionCache.dao = EventPipelineTest.MemoryDao()
        CacheFactory.init(app)
        // Sets the private preferences field directly, so SdkBootstrap has a preference file
        // without running initialize and the listeners and lifecycle callbacks that initialize
        // registers.
        SdkBootstrap::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .set(SdkBootstrap, app.getSharedPreferences("bootstrap", Context.MODE_PRIVATE))
        SdkBootstrap.setCurrentActivityRef(WeakReference(activity))
        // The adapters are singletons, so the init state a previous test left behind is reset; the
        // tests show ONE while the SDK initialises.
        for (adapter in listOf(KwaiSdkAdapter, BigoAdsAdapter, PangleAdapter, MaxMediationAdapter)) adapter.state = Priority.ZERO
        // Registered under the same network names that session passes to applyResponse.
        N.a.a().register("kwai", KwaiSdkAdapter)
        N.a.a().register("bigo", BigoAdsAdapter)
        N.a.a().register("pangle", PangleAdapter)
        N.a.a().register("max", MaxMediationAdapter)
    }

    @After
    fun tearDown() {
        // Waits for an empty task on the analytics executor so that writes queued ahead of it
        // finish before the store is detached.
        ConnectionCache.executor.submit {}.get()
        ConnectionCache.dao = null
    }

    /**
     * Several passes, because a handled message can post further messages that one pass would
     * leave queued.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    // Hidden keys read as "": the network's id (app id, token, SDK key) is the extras' "" entry.
    private fun session(
        network: String, format: AdType, payload: String, id: String = "id", unit: String = "unit",
        container: ViewGroup? = null, layout: Int = -1,
        request: AdRequest2 = z(unit, format, true, null).also { it.g = container; it.h = layout }
    ): AdSession {
        val ad = D.create(request)
        // The payload becomes the ad's payload, which RecordingListener appends to each event, so
        // session("kwai", ..., "k1") yields "loaded k1".
        ad.applyResponse(network, AdResponse(title = network, extras = JSONObject().put("", id)), JSONObject().put("", payload))
        return ad
    }

    private fun loadOnly(ad: AdSession): List<String> {
        // Cleared because loadOnly is also used after earlier steps in the same test; loadAndShow
        // does not clear, so its list includes whatever came before.
        events.events.clear()
        manager.loadAd(ad) {}
        idle()
        return events.events
    }

    private fun loadAndShow(ad: AdSession): List<String> {
        manager.loadAd(ad) {}
        idle()
        manager.renderAd(ad)
        idle()
        return events.events
    }

    @Test
    fun kwaiLoadsAndShowsAnInterstitialAndReportsABlankTokenAsAFailure() {
        assertEquals(
            listOf("loaded k1", "shown k1", "closed k1"),
            loadAndShow(session("kwai", AdType.interstitial, "k1"))
        )

        // Puts Kwai back to its uninitialised state so the next load goes through init again, this
        // time with a blank id; the expected outcome is one load-failed event.
        KwaiSdkAdapter.state = Priority.ZERO
        assertEquals(listOf("load failed k2"), loadOnly(session("kwai", AdType.interstitial, "k2", id = "")))
    }

    @Test
    fun kwaiIsReadyLooksInTheMapOfEachFormat() {
        val interstitial = session("kwai", AdType.interstitial, "k3")
        val rewarded = session("kwai", AdType.rewarded, "k4")
        manager.loadAd(interstitial) {}
        manager.loadAd(rewarded) {}
        idle()

        assertTrue(KwaiSdkAdapter.isReady(interstitial))
        assertTrue(KwaiSdkAdapter.isReady(rewarded))
        // Same payload as the loaded interstitial but a banner format, so readiness depends on the
        // format as well as the payload.
        assertFalse(KwaiSdkAdapter.isReady(session("kwai", AdType.banner, "k3")))
    }

    @Test
    fun everyLoadThatArrivesWhileTheSdkInitialisesIsServedOnce() {
        manager.loadAd(session("kwai", AdType.rewarded, "k5")) {}
        manager.loadAd(session("kwai", AdType.rewarded, "k6")) {}
        // Checked before the looper runs: init has started but not finished, so both loads are
        // still waiting.
        assertEquals(Priority.ONE, KwaiSdkAdapter.state)
        idle()

        // Sorted because only that each waiting load completes once is checked, not their order.
        assertEquals(listOf("loaded k5", "loaded k6"), events.events.sorted())
    }

    @Test
    fun bigoLoadsAndShowsAnInterstitialAndLoadsASplashByItsPlacementId() {
        val ad = session("bigo", AdType.interstitial, "b1")
        manager.loadAd(ad) {}
        idle()
        assertTrue(BigoAdsAdapter.isReady(ad))
        manager.renderAd(ad)
        idle()
        assertEquals(listOf("loaded b1", "shown b1", "closed b1"), events.events)

        // The unit is blank, so the splash can only be found by its payload "b2".
        assertEquals(listOf("loaded b2"), loadOnly(session("bigo", AdType.splash, "b2", unit = "")))
    }

    @Test
    fun bigoShowsANativeAdInTheGamesContainer() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val ad = session("bigo", AdType.native, "b5", container = container, layout = R.layout.native_ad_layer)
        manager.loadAd(ad) {}
        idle()
        // The view's layout inflater is asked for by the hidden name "" too; the manager's show first reads that name
        // as the connectivity service for its analytics, so the adapter's show is called here with the inflater.
        shadowOf(app).setSystemService("", app.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        BigoAdsAdapter.onDisplay(activity, ad, events)
        idle()
        assertEquals(listOf("loaded b5", "shown b5"), events.events)
        // The native view is the one child added to the container.
        assertEquals(1, container.childCount)
    }

    @Test
    fun theGamesNativeAdLoadsThroughItsFacade() {
        // The request comes from the native facade instead of the one session builds from unit,
        // container and layout.
        val request = NativeAdapter("unit-native").e()
        assertEquals(listOf("loaded b6"), loadOnly(session("bigo", AdType.native, "b6", request = request)))
    }

    @Test
    fun bigoShowsABannerInTheGamesContainerAndDestroysIt() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val ad = session("bigo", AdType.banner, "b3", container = container)
        assertEquals(listOf("loaded b3", "shown b3"), loadAndShow(ad))
        assertEquals(1, container.childCount)

        // Destroying the banner removes its view from the container and leaves the adapter no
        // longer ready for that ad.
        manager.updateAdState(ad)
        assertEquals(0, container.childCount)
        assertFalse(BigoAdsAdapter.isReady(ad))
    }

    @Test
    fun pangleLoadsAndShowsAnInterstitialAndReportsABlankAppIdAsAFailure() {
        val ad = session("pangle", AdType.interstitial, "p1")
        manager.loadAd(ad) {}
        idle()
        assertTrue(PangleAdapter.isReady(ad))
        manager.renderAd(ad)
        idle()
        assertEquals(listOf("loaded p1", "shown p1", "closed p1"), events.events)

        PangleAdapter.state = Priority.ZERO
        // Also clears PAGSdk's static initSuccess flag, so the second init is not taken as already
        // done.
        PAGSdk::class.java.getDeclaredField("initSuccess").apply { isAccessible = true }.set(null, false)
        assertEquals(listOf("load failed p2"), loadOnly(session("pangle", AdType.interstitial, "p2", id = "")))
    }

    @Test
    fun pangleReportsAShowOfAnAdItNeverLoadedAsAShowFailure() {
        // None of these ads was loaded first; each render must end in one show-failed event, in
        // the order the renders were made.
        manager.renderAd(session("pangle", AdType.rewarded, "p3"))
        manager.renderAd(session("pangle", AdType.interstitial, "p4"))
        manager.renderAd(session("pangle", AdType.splash, "p5"))
        manager.renderAd(session("pangle", AdType.native, "p6"))
        manager.renderAd(session("bigo", AdType.native, "b7"))
        idle()
        assertEquals(listOf("show failed p3", "show failed p4", "show failed p5", "show failed p6", "show failed b7"), events.events)
    }

    @Test
    fun maxLoadsAndShowsARewardedAdAndReportsABlankSdkKeyAsAFailure() {
        // A rewarded show reports the reward before the close.
        assertEquals(
            listOf("loaded m1", "shown m1", "rewarded m1", "closed m1"),
            loadAndShow(session("max", AdType.rewarded, "m1"))
        )

        MaxMediationAdapter.state = Priority.ZERO
        assertEquals(listOf("load failed m2"), loadOnly(session("max", AdType.rewarded, "m2", id = "")))
    }

    @Test
    fun maxRendersANativeAdIntoTheGamesContainer() {
        // The container is built on the application and never attached to a window, so rendering
        // needs no visible activity.
        val container = FrameLayout(app)
        val ad = session("max", AdType.native, "m4", container = container, layout = R.layout.native_ad_layer)
        assertEquals(listOf("loaded m4", "shown m4"), loadAndShow(ad))
        // The AppLovin title view is found inside the game's container, so the native ad was
        // rendered into it.
        assertNotNull(container.findViewById(com.applovin.sdk.R.id.applovin_native_title_text_view))
    }

    @Test
    fun nativeLoaderTellsEveryListenerThatArrivedWhileAdMobAndMaxInitialised() {
        val told = CopyOnWriteArrayList<String>()
        fun listener(name: String) = object : NativeAdLoader2.LoadListener {
            override fun onLoadSuccess2(placementId: String, unitId: String) { told += name }
            override fun onLoadFailure(placementId: String, unitId: String, errorMessage: String) { told += "$name failed" }
        }
        val ad = session("mintegral", AdType.native, "n1")
        // Resets the loader's static init flags so this test starts with neither SDK initialised.
        NativeAdLoader2.loadState = NativeAdLoader2.STATE_IDLE
        NativeAdLoader2.initDone.set(false)
        for (flag in listOf("mbridgeInitStarted", "secondaryInitStarted")) {
            (NativeAdLoader2::class.java.getDeclaredField(flag).apply { isAccessible = true }.get(NativeAdLoader2) as AtomicBoolean).set(false)
        }
        // Marks AdMob as initialising, so the two loads below must wait rather than run.
        AdMobAdManager.state = Priority.ONE
        NativeAdLoader2.loadAd(app, ad, listener("first"))
        NativeAdLoader2.loadAd(app, ad, listener("second"))

        // AdMob's result arrives while MAX is still initialising: the loader then waits for MAX.
        AdMobAdManager.launchInit(Priority.TWO)
        // This MAX load starts MAX's init, which completes only when the looper runs.
        manager.loadAd(session("max", AdType.rewarded, "m3")) {}
        // Nothing is told before the looper runs, although AdMob has already finished.
        assertTrue(told.isEmpty())
        idle()
        // Both waiting listeners are told once, in the order they arrived.
        assertEquals(listOf("first", "second"), told.toList())

        // A later load is told its own result only: the listeners already told are let go.
        NativeAdLoader2.loadAd(app, session("mintegral", AdType.native, "n2", id = ""), listener("third"))
        // The third listener gets its own failure for the blank id, and "first" and "second" are
        // not told again.
        assertEquals(listOf("first", "second", "third failed"), told.toList())
    }
}
