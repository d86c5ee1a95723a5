/*
 * Robolectric tests of ad loading: a priced waterfall from one network, load timeouts, picking
 * from cached ads, the show throttle, the config-fetch gate against a failing MockWebServer,
 * banner refresh, and small checks on sessions, requests and comparators. TestAdapter plays the
 * network: each payload decides whether an entry fills, fails or never answers, and every call is
 * recorded. setUp points the SDK at the test application and a current activity. config,
 * controller and deliver build a BidInfo, register the adapter and hand the config to a new
 * controller, while waitUntil polls and runs main-looper tasks.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.Ad2
import unnamed.AdError3
import unnamed.AdListener3
import unnamed.AdvertisingIdProvider
import unnamed.AppContextHolder
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.SdkBootstrap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMediationTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * fills and fails are payload sets. A payload in fills loads and becomes ready, one in fails
     * gets NO_FILL, and any other payload gets no answer at all, which the timeout test relies on.
     */
    class TestAdapter(private val fills: Set<String>, private val fails: Set<String> = emptySet()) : BannerAdManager() {
        // Copy-on-write lists, since the loader calls the adapter from its own threads while the
        // test thread reads them.
        val loads = CopyOnWriteArrayList<String>()
        val shown = CopyOnWriteArrayList<String>()
        val ready = CopyOnWriteArrayList<String>()

        override fun getType() = "test"
        override fun getName() = "test"
        override fun setUpWithSettings(ctx: Context, adConfig: AdSession, settings: EventHandler) {}
        override fun isEligible(adConfig: AdSession) = true
        // Ready only after a fill, or after a test adds the payload by hand, as the cache tests
        // do.
        override fun isReady(adConfig: AdSession) = adConfig.payload in ready
        override fun setActive(isActive: Boolean, adConfig: AdSession) {}

        // The listener's slots by position: c = loaded, b(ad, error) = load failed, e = shown.
        private fun load(ad: AdSession, listener: LoadingListener) {
            loads += ad.payload
            // when takes the first matching branch, so a payload in both sets counts as a fill.
            when (ad.payload) {
                in fills -> {
                    ready += ad.payload
                    listener.c(ad)
                }
                in fails -> listener.b(ad, ErrorCode.NO_FILL)
            }
        }

        // setUp and start share the recorded load, so whichever the loader calls shows up in
        // loads.
        override fun setUp(data: Context, event: AdSession, handler: LoadingListener) = load(event, handler)
        override fun start(data: Context, event: AdSession, handler: LoadingListener) = load(event, handler)
        override fun onClick2(data: Context, event: AdSession, handler: LoadingListener) {
            // Records the shown payload before calling handler.e, so tests can wait on shown.
            shown += event.payload
            handler.e(event)
        }
    }

    // The fetch gate's preference keys are hidden and read as one key "": this store keeps one value per key and type.
    class SlotPrefs : SharedPreferences {
        /**
         * Every read and write locks this map, since the gate's calls come from more than one
         * thread.
         */
        private val values = HashMap<Pair<String, Class<*>>, Any?>()
        /**
         * A stored null falls back to the default, as an absent key does.
         */
        private fun <T> read(key: String, type: Class<*>, default: T): T =
            synchronized(values) { @Suppress("UNCHECKED_CAST") (values[key to type] ?: default) as T }

        /**
         * Entries with one name but different types collapse to one key here; which value survives
         * follows HashMap iteration order.
         */
        override fun getAll(): Map<String, *> = synchronized(values) { values.mapKeys { it.key.first } }
        override fun getString(key: String, default: String?): String? = read(key, String::class.java, default)
        override fun getStringSet(key: String, default: Set<String>?): Set<String>? = read(key, Set::class.java, default)
        override fun getInt(key: String, default: Int): Int = read(key, Int::class.java, default)
        override fun getLong(key: String, default: Long): Long = read(key, Long::class.java, default)
        override fun getFloat(key: String, default: Float): Float = read(key, Float::class.java, default)
        override fun getBoolean(key: String, default: Boolean): Boolean = read(key, Boolean::class.java, default)
        /**
         * True if the name is stored under any type.
         */
        override fun contains(key: String): Boolean = synchronized(values) { values.keys.any { it.first == key } }
        override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}
        override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}
        override fun edit(): SharedPreferences.Editor = object : SharedPreferences.Editor {
            private fun put(key: String, type: Class<*>, value: Any?) = apply { synchronized(values) { values[key to type] = value } }
            override fun putString(key: String, value: String?) = put(key, String::class.java, value)
            override fun putStringSet(key: String, value: Set<String>?) = put(key, Set::class.java, value)
            override fun putInt(key: String, value: Int) = put(key, Int::class.java, value)
            override fun putLong(key: String, value: Long) = put(key, Long::class.java, value)
            override fun putFloat(key: String, value: Float) = put(key, Float::class.java, value)
            override fun putBoolean(key: String, value: Boolean) = put(key, Boolean::class.java, value)
            // Removes the name under every type at once.
            override fun remove(key: String) = apply { synchronized(values) { values.keys.removeAll { it.first == key } } }
            override fun clear() = apply { synchronized(values) { values.clear() } }
            // Puts land in the map at once, so commit has nothing left to do and reports success,
            // and apply is empty.
            override fun commit() = true
            override fun apply() {}
        }
    }

    /**
     * getDeclaredField searches only the object's runtime class, not its superclasses, so the
     * field must be declared there.
     */
    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    /**
     * The new gate gets its own SlotPrefs and is written into the cache's private storage field,
     * then returned so a test can set its d and read its counters.
     */
    private fun gateWithSlotPrefs(cache: AdCache): RequestGate =
        RequestGate(app, SlotPrefs()).also { field(cache, "storage").set(cache, it) }

    /**
     * Reaches the cache a controller uses: first controller.d's private delegate field, then that
     * object's taskQueue field, read as an AdCache.
     */
    private fun cacheOf(controller: AdLoadController): AdCache =
        field(field(controller.d, "delegate").get(controller.d), "taskQueue")
            .get(field(controller.d, "delegate").get(controller.d)) as AdCache

    /**
     * Collects loaded ads and failure codes in copy-on-write lists; the other callbacks are
     * ignored.
     */
    class Events : AdListener3 {
        val loaded = CopyOnWriteArrayList<Ad2>()
        val failed = CopyOnWriteArrayList<Int>()
        override fun onAdClicked(ad: Ad2) {}
        override fun onAdClose(ad: Ad2) {}
        override fun onAdLoadFailed(ad: Ad2, error: AdError3) { failed += error.code }
        override fun onAdLoaded(ad: Ad2) { loaded += ad }
        override fun onAdShow(ad: Ad2) {}
        override fun onAdShowFailed(ad: Ad2, error: AdError3) {}
    }

    @Before
    fun setUp() {
        // Gives the SDK's context holder the test application before anything else runs.
        AppContextHolder.instance.init(app)
        // The code names its system services by hidden strings, which read as "".
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        // SdkBootstrap.initialize would start the analytics pipeline; the loader needs only its preferences.
        SdkBootstrap::class.java.getDeclaredField("preferences").apply { isAccessible = true }
            .set(SdkBootstrap, app.getSharedPreferences("bootstrap", Context.MODE_PRIVATE))
        // Its hidden preference keys all read as "", so the stored device id would meet the fetch gate's times.
        AdvertisingIdProvider::class.java.getDeclaredField("cachedDeviceId").apply { isAccessible = true }
            .set(AdvertisingIdProvider, "device")
        // The loader gets a created plain Activity as its current one, held through a
        // WeakReference.
        SdkBootstrap.setCurrentActivityRef(WeakReference(Robolectric.buildActivity(Activity::class.java).create().get()))
    }

    /**
     * Polls every 10 ms, idling the main looper each time so posted callbacks run. A timeout ends
     * the wait without failing, leaving that to the caller's asserts, and the final idle runs
     * tasks posted by the step that met the condition. With the default 3000 ms that is at most
     * about 300 polls.
     */
    private fun waitUntil(timeoutMs: Long = 3000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Hidden JSON keys read as "": a group's network name and zone type are then its entry list's text,
    // and an entry's placement and price are both its price.
    private fun config(adapter: TestAdapter, prices: List<Any>, settings: AdConfig2 = AdConfig2(maxAttempts = 10)): BidInfo {
        // Each price becomes one entry object in the group's array, in the given order.
        val entries = JSONArray()
        prices.forEach { entries.put(JSONObject().put("", it)) }
        val group = JSONObject().put("", entries)
        // The adapter is registered under the name read back from the group with optString, the
        // same group the BidInfo below carries as its only ad group, with settings defaulting to
        // maxAttempts 10.
        N.a.a().register(group.optString(""), adapter)
        return BidInfo("", "", "", "", "", 1, "", "", "", "", "", "", listOf(hashMapOf("net" to group)), settings)
    }

    /**
     * The Events listener is added before any config is delivered, so no load or failure event is
     * missed.
     */
    private fun controller(unit: String, format: AdType): Triple<AdRequest2, AdLoadController, Events> {
        val request = AdRequest2(unit, format, true, null)
        val controller = N.a.a().createAdapter(request)
        val events = Events()
        controller.addListener(events)
        return Triple(request, controller, events)
    }

    private fun deliver(controller: AdLoadController, request: AdRequest2, bidInfo: BidInfo) {
        // The BidInfo is attached to the request before both reach controller.d.onError.
        request.withListener(bidInfo)
        controller.d.onError(request, bidInfo)
    }

    private fun start(unit: String, format: AdType, bidInfo: BidInfo): Events {
        val (request, controller, events) = controller(unit, format)
        deliver(controller, request, bidInfo)
        return events
    }

    @Test
    fun waterfallLoadsInPriceOrderAndStopsAtTheFirstFill() {
        // Prices 110, 310 and 210 are tried as 310, 210, 110. 310 fails with NO_FILL, 210 fills,
        // and 110 is never asked, so loading stops at the first fill and the ad carries revenue
        // 0.21.
        val adapter = TestAdapter(fills = setOf("210", "110"), fails = setOf("310"))
        val events = start("unit-waterfall", AdType.interstitial, config(adapter, listOf(110, 310, 210)))

        waitUntil { events.loaded.isNotEmpty() && adapter.loads.size >= 2 }
        // The wait ends once two loads are seen; this pause gives the loader time to make a third,
        // which the exact-list assert would catch.
        Thread.sleep(200)
        assertEquals(listOf("310", "210"), adapter.loads)
        assertEquals(0.21, events.loaded.first().revenue, 1e-9)
    }

    @Test
    fun anEntryThatNeverAnswersTimesOutAndTheNextOneLoads() {
        // 320 is in neither set, so its load is never answered and only the timeout can move on to
        // 220.
        val adapter = TestAdapter(fills = setOf("220"))
        val events = start("unit-timeout", AdType.interstitial, config(adapter, listOf(320, 220)))

        waitUntil { adapter.loads.isNotEmpty() }
        // At this point only 320 has been asked.
        assertEquals(listOf("320"), adapter.loads)
        // The budget is the loader's TIMEOUT_SECONDS plus 3 seconds of slack, in milliseconds.
        waitUntil(TimeUnit.SECONDS.toMillis(AdLoadQueue2.TIMEOUT_SECONDS + 3)) { events.loaded.isNotEmpty() }
        assertEquals(listOf("320", "220"), adapter.loads)
    }

    @Test
    fun showPicksTheDearestValidCachedAdAndDropsAnExpiredOne() {
        // No payload fills, so nothing is loaded; 530, 330 and 130 are each bound to the group,
        // marked ready and stored through j.d by hand.
        val adapter = TestAdapter(fills = emptySet())
        val bidInfo = config(adapter, listOf(530, 330, 130))
        val request = AdRequest2("unit-cache", AdType.interstitial, true, null)
        val controller = N.a.a().createAdapter(request)
        for (json in bidInfo.adGroups[0]["net"]!!.getJSONArray("").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }) {
            val ad = bidInfo.createSession(request)
            ad.bind("net", AdResponse.parse(bidInfo.adGroups[0]["net"]!!), json)
            adapter.ready += ad.payload
            j.d(ad)
        }
        // Stamps 530 with a time 31 days back through PrefsUtil on j.h; the asserts expect it
        // dropped and 330, the highest of the rest, shown.
        PrefsUtil.put(j.h, PrefKeys.key("530"), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31))

        // The test expects onCancel on the controller to end in one show taken from the cache.
        controller.onCancel(request)
        waitUntil { adapter.shown.isNotEmpty() }

        assertEquals(listOf("330"), adapter.shown)
        assertFalse(j.d["unit-cache"]!!.any { it.payload == "530" })
        // The floor pick of a zone with no candidate finds nothing.
        assertEquals(Pair(false, null), j.a("unit-cache", java.util.LinkedList<D>()))
    }

    @Test
    fun theThrottleRefusesALoadInsideItsCooldown() {
        val adapter = TestAdapter(fills = setOf("140"))
        val (request, controller, events) = controller("unit-throttle", AdType.interstitial)
        // A show recorded now, before the config arrives, puts the unit inside a minDelay of 60,
        // so the load is refused with invalidZoneCode and the adapter is never asked.
        RequestThrottle(app, "unit-throttle").recordShownTime()
        deliver(controller, request, config(adapter, listOf(140), AdConfig2(maxAttempts = 10, minDelay = 60)))

        waitUntil { events.failed.isNotEmpty() }
        assertEquals(listOf(SdkErrorCode.invalidZoneCode), events.failed.toList())
        assertTrue(adapter.loads.isEmpty())
    }

    @Test
    fun aFailedFetchIsRetriedAndTheGateBlocksAfterItsFailureCount() {
        val server = MockWebServer()
        // Each queued response drops the connection after the request, so every fetch fails at the
        // network level.
        repeat(80) { server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)) }
        server.start()
        val cache = AdCache()
        val gate = gateWithSlotPrefs(cache).also { it.d = server.url("/").toString() }
        // Its last-check time and its block deadline share the one hidden key: a check in the same millisecond as its creation reads as blocked.
        Thread.sleep(5)
        val request = AdRequest2("unit-fetch", AdType.interstitial, true, null)

        val results = CopyOnWriteArrayList<OperationResult>()
        // The first load sets off the gate's fetch and its retries; the callback only collects
        // results.
        cache.loadAd(request) { result, _ -> results += result }
        // The gate's own retries count their failures on other threads: the fetches below wait until they are over.
        waitUntil(10000) { gate.retryCount >= gate.maxRetries }
        // At least one retry reached the server, and the first result reports failure.
        assertTrue(server.requestCount >= 2)
        assertFalse(results.first().success)

        var blockedAt = -1
        // Each round waits for its new result plus 50 ms for a late request, then checks whether
        // the server saw anything new. The first round that adds no request marks the gate as
        // blocked, and blockedAt keeps the server's count at that point.
        for (i in 0 until 40) {
            val before = server.requestCount
            val done = results.size + 1
            cache.loadAd(request) { result, _ -> results += result }
            waitUntil(10000) { results.size >= done }
            Thread.sleep(50)
            if (server.requestCount == before) {
                blockedAt = before
                break
            }
        }
        // Its request and failure counters share the one hidden key here, so its 30 failures are counted after 15 fetches.
        assertEquals(15, blockedAt)
        server.shutdown()
    }

    @Test
    fun aBannerFetchesItsConfigAgainOnItsRefreshTimer() {
        val server = MockWebServer()
        repeat(20) { server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)) }
        server.start()
        val adapter = TestAdapter(fills = setOf("150"))
        val (request, controller, events) = controller("unit-refresh", AdType.banner)
        // The gate behind this controller's cache is replaced by one with SlotPrefs and pointed at
        // the mock server.
        gateWithSlotPrefs(cacheOf(controller)).d = server.url("/").toString()
        // With refreshInterval 1, the asserts expect no fetch before the first load and at least
        // one within the following 4 s.
        deliver(controller, request, config(adapter, listOf(150), AdConfig2(maxAttempts = 10, refreshInterval = 1)))
        waitUntil { events.loaded.isNotEmpty() }
        assertEquals(0, server.requestCount)

        waitUntil(4000) { server.requestCount > 0 }
        assertTrue(server.requestCount > 0)
        // The refresh's fetch fails, so the loader hands on the cached ad: the listener hears of it again.
        waitUntil { events.loaded.size > 1 }
        assertTrue(events.loaded.size > 1)
        deliver(controller, request, config(adapter, listOf(150)))
        server.shutdown()
    }

    @Test
    fun anEntryThatFailsValidationIsSkippedAndTheNextOneLoadsAfterAFailure() {
        // An entry's payload and price share one hidden key: "" is a blank payload priced 0, so it sorts first.
        val adapter = TestAdapter(fills = setOf("-7"), fails = setOf("-5"))
        val events = start("unit-invalid", AdType.interstitial, config(adapter, listOf("", -5, -7)))

        waitUntil { events.loaded.isNotEmpty() }
        // The blank entry is skipped without a load; -5 outranks -7 by price and fails, then -7
        // fills.
        assertEquals(listOf("-5", "-7"), adapter.loads)
    }

    @Test
    fun aBidEntryThatTimedOutIsCountedOnceWhenItsResultComesLate() {
        // A session from a one-entry config, and a scheduler whose manager's listener ignores
        // onLoadingClose.
        val ad = config(TestAdapter(emptySet()), listOf(170)).createSession(AdRequest2("unit-bid", AdType.interstitial, true, null))
        val scheduler = TimeoutScheduler(AdLoadManager(object : LoadingListener { override fun onLoadingClose(visibilityState: Int) {} }))
        // g starts raised by one; the timeout for ad and the late result reported through a must
        // together bring it back to exactly 0.
        scheduler.g.incrementAndGet()
        scheduler.d(ad)
        // Sleeps 500 ms past TIMEOUT_SECONDS so the timeout for ad has fired before the result
        // arrives.
        Thread.sleep(TimeUnit.SECONDS.toMillis(AdLoadQueue2.TIMEOUT_SECONDS) + 500)

        scheduler.a(ad.u, true)
        assertEquals(0, scheduler.g.get())
    }

    @Test
    fun aFacadeAnswersIsReadyForTheUnitItIsAskedAbout() {
        val adapter = TestAdapter(fills = emptySet())
        val bidInfo = config(adapter, listOf(180))
        val group = bidInfo.adGroups[0]["net"]!!
        val ad = bidInfo.createSession(AdRequest2("unit-ready", AdType.interstitial, true, null))
        // Bound, marked ready and stored under unit-ready, while the facade below is created for
        // unit-facade.
        ad.bind("net", AdResponse.parse(group), group.getJSONArray("").getJSONObject(0))
        adapter.ready += ad.payload
        j.d(ad)

        // a is asked about unit-ready and answers true, so the answer follows the argument rather
        // than the facade's own unit.
        assertTrue(p("unit-facade", AdType.interstitial).a("unit-ready"))
    }

    @Test
    fun aViewRequestTakesOverTheFirstIndexOfTheOneItMerges() {
        // merged starts with h 2 and takes in a request whose h is 0; afterwards merged.h is 0.
        val merged = z("unit-view", AdType.banner, true, null).apply { h = 2 }
        merged.a(z("unit-view", AdType.banner, true, null).apply { h = 0 })
        assertEquals(0, merged.h)
    }

    @Test
    fun theSessionComparatorsTreatEqualKeysAsEqual() {
        val bidInfo = config(TestAdapter(emptySet()), listOf(190))
        // Each call builds a fresh session with the given zone and timeoutMs 5.0, so two calls
        // with one zone agree on both fields and must compare as 0.
        fun session(zone: String) = bidInfo.createSession(AdRequest2("unit-sort", AdType.interstitial, true, null))
            .apply { zoneName = zone; timeoutMs = 5.0 }
        // Hidden zone names read as "", so zone "" is a reserved one.
        assertEquals(0, ScoreComparator().compare(session("net"), session("net")))
        assertEquals(0, PriorityComparator().compare(session("net"), session("net")))
        assertEquals(0, PriorityComparator().compare(session(""), session("")))
    }
}
