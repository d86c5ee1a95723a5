/*
 * Supplies the aliases used by the Bigo integration: init state names over Priority, error-code
 * shortcuts, and EventHandler and BigoAdHelper forwards. It also gives property views over D,
 * AdConfig2, z, h and BannerAdManager. Each entry forwards to one member with no further logic.
 * The exceptions are the two container maps, which cast the manager's maps unchecked.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import unnamed.AdError3
import unnamed.ParamsMap

typealias ShowError = ErrorCode

/**
 * initialized, initializing and failed return TWO, ONE and MINUS_ONE. TWO and MINUS_ONE are the
 * same values as the OFFLINE and OFFLINE_NO_RETRY aliases.
 */
object InitState {
    fun initialized(): Priority = Priority.TWO
    fun initializing(): Priority = Priority.ONE
    fun failed(): Priority = Priority.MINUS_ONE
}

object NetworkConfig {
    object Keys {
        val BIGO: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}

fun ErrorCode.Companion.notReady(): AdError3 = AD_NOT_READY
/**
 * A failed view build reaches listeners as NO_FILL.
 */
fun ErrorCode.Companion.viewCreationFailed(): AdError3 = NO_FILL
/**
 * Returns a message string, not an error value.
 */
fun ErrorCode.Companion.missingAppId(): String = SdkErrorCode.defaultMessage

fun EventHandler.onInitResult(priority: Priority) = onEvent(priority)
fun EventHandler.onInitResult(priority: Priority, message: String) = onEvent(priority, message)

fun EventReporter.report(body: (ParamsMap) -> Unit) = edit { body(this) }

fun BigoAdHelper.createNativeView(context: Context, ad: sg.bigo.ads.api.NativeAd?, resId: Int): ViewGroup? = a(context, ad, resId)
fun BigoAdHelper.saveBid(session: D, bid: sg.bigo.ads.api.AdBid?) = a(session, bid)

val D.requestPlacement: y get() = adSource
val D.trackId: String get() = zoneName
val D.sourceId: String get() = adId
val D.adUnitName: String get() = specId
/**
 * secondPrice and secondBidder read the same members that D.B() and D.A() read.
 */
val D.secondPrice: Double get() = getParentDurationSeconds()
val D.secondBidder: String get() = getParentId()
val D.networkSettings: AdConfig2 get() = settings
val AdConfig2.extraValue: String get() = tag
val AdConfig2.closeMode: Int get() = flagF

/**
 * adContainer and nativeContainer both read g, so they return the same view.
 */
val z.adContainer: ViewGroup? get() = g
val z.nativeContainer: ViewGroup? get() = g
val z.nativeLayout: Int get() = h

fun BannerAdManager.shouldSkipShow(context: Context, ad: D, listener: D0): Boolean =
    tryHandleNonActivity(context, ad, listener)

fun BannerAdManager.isEligible(task: h?, ad: D, listener: D0): Boolean = handleAdReady(task, ad, listener)

fun BannerAdManager.isEligible(task: h?, view: View?, container: ViewGroup?, ad: D, listener: D0): Boolean =
    handleNullChecks(task, view, container, ad, listener)

fun BannerAdManager.attachBanner(context: Context, view: View?, container: ViewGroup?, ad: D) =
    attachBannerView(context, view, container, ad)

fun BannerAdManager.prepareContainer(container: ViewGroup?, view: View?) = detachView(container, view)

/**
 * An unchecked cast fails only when a stored element of another type is read, not here.
 */
@Suppress("UNCHECKED_CAST")
val BannerAdManager.bannerContainers: HashMap<String, ViewGroup?> get() = cachedViews as HashMap<String, ViewGroup?>
@Suppress("UNCHECKED_CAST")
val BannerAdManager.nativeContainers: HashMap<String, ViewGroup?> get() = activeViews as HashMap<String, ViewGroup?>
/**
 * Returns the manager's activeViews map itself, not a copy, so changes made through it reach the
 * manager.
 */
fun BannerAdManager.attachedContainers(): HashMap<String, ViewGroup?> = nativeContainers

val h.adData: D get() = ad
val h.label: String get() = adUnitId
val h.slotId: String get() = adKey
/**
 * Reads and writes failureReported, the same field that MBridgeAliases exposes as loadStarted.
 */
var h.loadFailed: Boolean
    get() = failureReported
    set(value) {
        failureReported = value
    }

val unnamed.NotchHelper.instance: unnamed.NotchHelper get() = this
