/*
 * Supplies the aliases and adapters used by the MBridge and Mintegral integration. ValueListener
 * turns Y's two a callbacks into onValue and onSpec. The factory functions wrap a plain listener
 * in a Ref.ObjectRef before calling the bid listener constructors. NativeAdLoader2.init adapts a
 * no-argument callback into an EventHandler.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import unnamed.AdError3
import unnamed.Logger
import unnamed.NotchHelper
import unnamed.StringDecoder2

typealias AdSdkManager = NativeAdLoader2

typealias EncryptedStrings = unnamed.StringDecoder

/**
 * Implementers override onValue and onSpec, and the fixed a overrides route Y's calls to them.
 */
interface ValueListener<T> : Y<T> {
    fun onValue(value: T)

    fun onSpec(spec: AdError3)

    override fun a(msg: T) = onValue(msg)

    override fun a(spec: AdError3) = onSpec(spec)
}

object ErrorLog {
    fun write(e: Exception, builder: StringBuilder, logger: Logger, tag: String) = d.a(e, builder, logger, tag)
}

object LogPrefix {
    fun append(builder: StringBuilder, separator: Char): StringBuilder =
        builder.append(MintegralAdapter.tag).append(separator)
}

object LogMessage {
    fun build(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, spec: AdError3): String =
        L.a(decoder, encoded, key, builder, spec)
}

val JsonKeys.sdkKey: String get() = Decoder.decode(byteArrayOf(), byteArrayOf())
val JsonKeys.placementIdKey: String get() = Decoder.decode(byteArrayOf(), byteArrayOf())

val ErrorCode.Companion.networkTimeout: AdError3 get() = NETWORK_TIMEOUT

fun NotchHelper.getTopOffset(context: Context): Int = AdResourceUtils.getNamedDimensionPixels(this, context)

/**
 * Without the JvmName, this getter would clash with getContainer() below.
 */
@get:JvmName("containerView")
val z.container: ViewGroup? get() = g
/**
 * index and getLayoutId both return h.
 */
val z.index: Int get() = h
fun z.getContainer(): ViewGroup? = g
fun z.getLayoutId(): Int = h

/**
 * Shares failureReported with loadFailed in BigoAliases, so setting one changes the other.
 */
var h.loadStarted: Boolean
    get() = failureReported
    set(value) {
        failureReported = value
    }
val h.adLabel: String get() = adUnitId

fun BannerAdManager.checkPendingLoad(task: h?, ad: D, listener: D0) = handleAdReady(task, ad, listener)
fun BannerAdManager.isShowPrevented(context: Context, ad: D, listener: D0) = tryHandleNonActivity(context, ad, listener)
/**
 * Despite its name, this calls tryHandleNonActivity, exactly as isShowPrevented does.
 */
fun BannerAdManager.handleNullChecks2(context: Context, ad: D, listener: D0) = tryHandleNonActivity(context, ad, listener)
fun BannerAdManager.isShowBlocked(task: h?, view: View?, container: ViewGroup?, ad: D, listener: D0) =
    handleNullChecks(task, view, container, ad, listener)
fun BannerAdManager.addBannerView(context: Context, view: View?, container: ViewGroup?, ad: D) =
    attachBannerView(context, view, container, ad)

val MBridgeAdAdapter.statusHolder: MBridgeAdAdapter get() = this
val MBridgeAdAdapter.status: Priority get() = state
fun MBridgeAdAdapter.update(priority: Priority) = updateState(priority)

/**
 * Exposes the AtomicBoolean itself, so callers can change it.
 */
val NativeAdLoader2.initialized: AtomicBoolean get() = initDone
/**
 * onResult runs for every event the loader sends, and it receives neither the priority nor the
 * message.
 */
fun NativeAdLoader2.init(context: Context, request: D, onResult: () -> Unit) =
    loadAd(context, request, AdapterLoadListener(object : EventHandler {
        override fun onEvent(priority: Priority, message: String) = onResult()
    }))

val MintegralAdapter.tag: String get() = TAG
val MintegralAdapter.containers: HashMap<String, ViewGroup?> get() = getBannerContainers()

/**
 * Creates a new Ref.ObjectRef holding the value, which is the form the bid listener constructors
 * take.
 */
private fun <T> refOf(value: T) = Ref.ObjectRef<T>().apply { element = value }

/**
 * Resolves to the same-named constructor whose last parameter is a Ref, so callers can pass a
 * plain listener.
 */
fun InterstitialBidLoadListener(
    request: D, adUnitId: String, placement: String, listener: D0, context: Context,
    interstitialListener: MintegralAdapter.InterstitialListener
) = InterstitialBidLoadListener(request, adUnitId, placement, listener, context, refOf(interstitialListener))

fun RewardedVideoBidLoadListener(
    request: D, adUnitId: String, placement: String, listener: D0, context: Context,
    rewardVideoListener: MintegralAdapter.RewardVideoListener2
) = RewardedVideoBidLoadListener(request, adUnitId, placement, listener, context, refOf(rewardVideoListener))

fun SplashBidCallback(request: D, adUnitId: String, placement: String, listener: D0, splashListener: MintegralAdapter.SplashListener) =
    SplashBidCallback(request, adUnitId, placement, listener, refOf(splashListener))
