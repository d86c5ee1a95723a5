/*
 * Forwards readable names to members of the bid info k, the ad session D, the holder q, the store
 * j, AdComponent, throttles, caches and loaders. Each forwarder calls one member and keeps no
 * state. Many names share a target: D.config, D.adSettings, D.loadState, getLoadState and
 * getLoadContext all return settings. D.x, D.threshold and x() all return durationMs, and D.s,
 * D.mode, getNetworkName and I() all return adType.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

val k.c: String get() = networkName
val k.g: String get() = creativeType
val k.k: String get() = impressionUrl
val k.l: String get() = trackingUrl
val k.n: AdConfig2 get() = settings

/**
 * createSession and a are the same call. Each builds a D for the given request through
 * createAdRequest.
 */
fun k.createSession(request: y): D = createAdRequest(request)

fun k.a(request: y): D = createAdRequest(request)

fun k.getAdGroups(): List<HashMap<String, JSONObject>> = adGroups

/**
 * Parsing is delegated to the companion's parser, so any JSON error handling lives there.
 */
fun k.Companion.fromJson(json: JSONObject): k = parser.parseBidInfo(json)

val D.q: y get() = adSource
val D.r: String get() = adId
val D.s: String get() = adType
val D.t: String get() = zoneName
val D.u: String get() = payload
val D.v: Double get() = timeoutMs
val D.w: Double get() = durationSeconds
val D.x: Double get() = durationMs
/**
 * Returns the session's AtomicBoolean itself, so callers can change the flag in place. C() below
 * reads its value at that moment.
 */
val D.C: AtomicBoolean get() = active
val D.B: android.os.Bundle get() = bundle

val D.spec: y get() = adSource
val D.config: AdConfig2 get() = settings
val D.adSettings: AdConfig2 get() = settings
/**
 * The JvmName is needed because the getter would otherwise compile to getLoadState(D), the same
 * JVM signature as the getLoadState() function below.
 */
@get:JvmName("loadStateValue")
val D.loadState: AdConfig2 get() = settings
/**
 * Reads adUnitId from the session's current adSource on each call.
 */
val D.specId: String get() = adSource.adUnitId
val D.cacheKey: String get() = buildKey()
val D.threshold: Double get() = durationMs
val D.mode: String get() = adType
val D.isActive: AtomicBoolean get() = active

/**
 * Despite the name, this returns adType, the same value as mode and I().
 */
fun D.getNetworkName(): String = adType
fun D.getAdFormat(): w = adSource.config
fun D.getPlacementId(): String = payload
fun D.getLoadState(): AdConfig2 = settings
fun D.getProperty(key: String): String = getJsonString(key)
fun D.bind(key: String, response: AdResponse, extras: JSONObject) = applyResponse(key, response, extras)
fun D.o(): String = buildDebugId()
fun D.G(): String = adId
fun D.H(): String = payload
fun D.I(): String = adType
fun D.a(pair: q, request: y) = attachSource(pair, request)

val AdComponent.type: String get() = getType()
val AdComponent.name: String get() = getName()

fun D.getLoadContext(): AdConfig2 = settings

val D.context: android.content.Context get() = getContext()
val D.extendedSpec: z get() = getExtendedSpec()

fun AdComponent.updateState(state: Boolean, ad: D) = setActive(state, ad)
fun AdComponent.loadAd(ctx: android.content.Context, ad: D, callback: EventHandler) = setUpWithSettings(ctx, ad, callback)
/**
 * These names don't match their targets: setUpInterstitial calls start, setUpMatching calls pause,
 * setUpDefault calls resume and setUpRewarded calls stop.
 */
fun AdComponent.setUpInterstitial(ctx: android.content.Context, ad: D, listener: D0) = start(ctx, ad, listener)
fun AdComponent.setUpMatching(ctx: android.content.Context, ad: D, listener: D0) = pause(ctx, ad, listener)
fun AdComponent.setUpDefault(ctx: android.content.Context, ad: D, listener: D0) = resume(ctx, ad, listener)
fun AdComponent.setUpRewarded(ctx: android.content.Context, ad: D, listener: D0) = stop(ctx, ad, listener)
fun AdComponent.onEvent(priority: Priority, name: String) = attachTo(priority, name)

/**
 * previous maps to q's field b, and current maps to its field a.
 */
var q.previous: D?
    get() = b
    set(value) { b = value }

var q.current: D?
    get() = a
    set(value) { a = value }

fun q.offer(ad: D): q = a(ad)

fun D.x(): Double = durationMs

fun j.isAdValid(adSession: D): Boolean = a(adSession)
fun j.removeAd(adSession: D) = c(adSession)
fun j.hasValidDefaultAd(zoneId: String): Boolean = g(zoneId)
fun j.hasFallbackAdAbove(zoneId: String, threshold: Double): Boolean = a(zoneId, threshold)
fun j.containsFallbackAd(zoneId: String, payload: String): Boolean = a(zoneId, payload)
/**
 * The first value of the Pair is the boolean result, and the second is the chosen session, or
 * null.
 */
fun j.selectAdByPriority(zoneId: String, candidates: java.util.LinkedList<D>): Pair<Boolean, D?> = a(zoneId, candidates)

/**
 * Returns the factory itself, so D.Factory.D.a(request) is the same as calling a on the factory.
 */
val D.Factory.D: D.Factory get() = this
fun D.Factory.a(request: y): D = create(request)

/**
 * Always passes false as the third argument of the full listener call.
 */
fun EventListener.a(adSession: D, error: AdError3) = a(adSession, error, false)

fun AdComponent.b(adSession: D): Boolean = isReady(adSession)
fun AdComponent.a(adSession: D, pair: q) = validate(adSession, pair)
fun AdComponent.b(adSession: D, pair: q) = cancel(adSession, pair)
fun AdComponent.c(adSession: D, pair: q) = check(adSession, pair)
fun AdComponent.d(adSession: D, pair: q) = verify(adSession, pair)
fun AdComponent.e(adSession: D, pair: q) = release(adSession, pair)

fun AdLoadManager.a(ad: D) = renderAd(ad)
fun AdLoadManager.a(ad: D, state: Boolean) = updateAdState(ad, state)

fun RequestThrottle.a(adUnitId: String): OperationResult = validateAdUnit(adUnitId)
fun RequestThrottle.a(request: y): OperationResult = validateRequest(request)
fun RequestThrottle.e() = recordShownTime()
fun RequestThrottle.f() = incrementCount()

/**
 * The two-argument form passes forceFresh as false, so only the three-argument form can ask for a
 * fresh load.
 */
fun AdCache.a(request: y, element: (OperationResult, k?) -> Unit) = loadAd(request, false, element)
fun AdCache.a(request: y, forceFresh: Boolean, element: (OperationResult, k?) -> Unit) = loadAd(request, forceFresh, element)

fun RequestGate.setCallback(listener: () -> Unit) = setCompletionListener(listener)
fun RequestGate.isEligible(request: y): Boolean = checkCooldown(request)
/**
 * Calls k() on every read; nothing is cached.
 */
val RequestGate.baseUrl: String get() = k()
val RequestGate.attemptCount: Int get() = retryCount

val SelectionResult.a: q get() = pair
val SelectionResult.b: Set<q> get() = candidates

fun AdLoadController.a(listener: unnamed.AdListener3) = addListener(listener)
fun AdLoadController.b(listener: unnamed.AdListener3) = removeListener(listener)

fun D.J(): String = zoneName
fun AdLoadManager.a(ad: D, finishMethod: () -> Unit): Boolean = loadAd(ad, finishMethod)
fun k.l(): AdConfig2 = settings
fun y.f(): Int = priority

fun D.a(key: String): String = getBundleString(key)
/**
 * Reads active once. Another thread may change it right after.
 */
fun D.C(): Boolean = active.get()
val D.adConfig: w get() = adSource.config
val D.parentId: String get() = getParentId()
val D.parentDurationSeconds: Double get() = getParentDurationSeconds()
val k.b_3: String get() = placementId
val AdConfig2.r: Int get() = mode
/**
 * AdConfig2.r above returns mode, and adConfigId here returns zoneId.
 */
val AdConfig2.adConfigId: String get() = zoneId
