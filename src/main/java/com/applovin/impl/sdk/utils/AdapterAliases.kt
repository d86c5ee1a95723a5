/*
 * Maps short names onto descriptive members across the SDK types, so that either spelling works at
 * call sites. Some members get two names, such as q.currentX and q.winPrice, which both read h().
 * OFFLINE and OFFLINE_NO_RETRY return TWO and MINUS_ONE.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.ParamsMap

fun D.t(): z = extendedSpec
fun D.B(): Double = getParentDurationSeconds()
fun D.b(key: String): String = getJsonString(key)

fun EventHandler.a(priority: Priority) = onEvent(priority)

fun Priority.Companion.a(): Priority = MINUS_ONE
fun Priority.Companion.b(): Priority = TWO
fun Priority.Companion.c(): Priority = ONE
val Priority.Companion.OFFLINE: Priority get() = TWO
val Priority.Companion.OFFLINE_NO_RETRY: Priority get() = MINUS_ONE

/**
 * Assigns the state property directly, with no check on the previous value; updateState takes the
 * same path.
 */
fun BannerAdManager.setState(priority: Priority) {
    state = priority
}

fun BannerAdManager.updateState(priority: Priority) = setState(priority)

fun EventReporter.a(body: (ParamsMap) -> Unit) = edit { body(this) }
fun EventReporter.edit(body: (ParamsMap) -> Unit) = edit { body(this) }

val q.currentX: Double get() = h()
val q.currentId: String get() = f()
val q.currentW: Double get() = i()
val q.winPrice: Double get() = h()
val q.winBidder: String get() = f()

val y.current: String get() = adUnitId

fun D0.onLoadError(ad: D, error: AdError3) = b(ad, error)
fun D0.onShowError(ad: D, error: AdError3) = a(ad, error)

val ErrorCode.Companion.internalError: AdError3 get() = INTERNAL_ERROR

/**
 * These keys are getters, so they are decoded again on every read rather than stored once.
 */
val JsonKeys.appIdKey: String get() = Decoder.decode(byteArrayOf(), byteArrayOf())
val JsonKeys.tokenKey: String get() = Decoder.decode(byteArrayOf(), byteArrayOf())
/**
 * Passes the seconds value first and the millis value second to applyDuration, unchanged.
 */
fun D.a(seconds: Double, millis: Double) = applyDuration(seconds, millis)

val h.session: D get() = ad

fun TokenNormalizer.Token.alias(): String = getKey()
val TokenNormalizer.Companion.companion: TokenNormalizer.Companion get() = this
