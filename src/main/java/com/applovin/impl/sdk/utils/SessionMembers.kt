package com.applovin.impl.sdk.utils

import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

val k.a: String get() = bidToken
val k.b: String get() = placementId
val k.c: String get() = networkName
val k.d: String get() = price
val k.e: String get() = currency
val k.f: Int get() = rank
val k.g: String get() = creativeType
val k.h: String get() = adMarkup
val k.i: String get() = landingUrl
val k.j: String get() = clickUrl
val k.k: String get() = impressionUrl
val k.l: String get() = trackingUrl
val k.m: List<HashMap<String, JSONObject>> get() = adGroups
val k.n: m0 get() = settings

fun k.createSession(request: y): D = createAdRequest(request)

fun k.a(request: y): D = createAdRequest(request)

fun k.getAdGroups(): List<HashMap<String, JSONObject>> = adGroups

fun k.Companion.fromJson(json: JSONObject): k = parser.parseBidInfo(json)

val D.q: y get() = adSource
val D.r: String get() = adId
val D.s: String get() = adType
val D.t: String get() = zoneName
val D.u: String get() = payload
val D.v: Double get() = timeoutMs
val D.w: Double get() = durationSeconds
val D.x: Double get() = durationMs
val D.C: AtomicBoolean get() = active
val D.B: android.os.Bundle get() = bundle

val D.spec: y get() = adSource
val D.settings: m0 get() = settings
val D.config: m0 get() = settings
val D.adSettings: m0 get() = settings
val D.loadState: m0 get() = settings
val D.specId: String get() = adSource.adUnitId
val D.cacheKey: String get() = buildKey()
val D.threshold: Double get() = durationMs
val D.mode: String get() = adType
val D.isActive: AtomicBoolean get() = active

fun D.getNetworkName(): String = adType
fun D.getAdFormat(): w = adSource.config
fun D.getPlacementId(): String = payload
fun D.getLoadState(): m0 = settings
fun D.getProperty(key: String): String = getJsonString(key)
fun D.bind(key: String, response: AdResponse, extras: JSONObject) = applyResponse(key, response, extras)
fun D.o(): String = buildDebugId()
fun D.G(): String = adId
fun D.H(): String = payload
fun D.I(): String = zoneName
fun D.a(pair: q, request: y) = attachSource(pair, request)




val q.previous: D? get() = b

val q.current: D? get() = a


val x0.type: String get() = getType()
val x0.name: String get() = getName()



