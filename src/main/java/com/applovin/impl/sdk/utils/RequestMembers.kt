/*
 * Gives readable extension names to members of short-named SDK types, such as y, w, AdConfig2, the
 * ErrorCode and SdkErrorCode companions, KeyValueStore, LoadingDialog and OperationResult. Each
 * property or function forwards to exactly one member of its receiver and holds no state of its
 * own. Several names read the same member, so they are interchangeable. For example, y.adType and
 * y.previous both return config, and y.a, y.id and y.name all return adUnitId. Every getter reads
 * the receiver again on each call.
 */
package com.applovin.impl.sdk.utils

val y.adType: w get() = config
val y.previous: w get() = config
val w.adUnitId: String get() = a
val AdConfig2.rank: Int get() = refreshInterval
val AdConfig2.cooldownSeconds: Int get() = minDelay
val AdConfig2.maxCount: Int get() = maxAttempts
val AdConfig2.isRetry: Boolean get() = isFlagJ()
fun AdConfig2.isRestricted(): Boolean = isFlagH()
fun AdConfig2.isExcluded(): Boolean = isFlagK()
/**
 * True only when flagE is exactly 1. Any other value, including 0 or 2, counts as not disabled.
 */
fun AdConfig2.isDisabled(): Boolean = flagE == 1
fun AdConfig2.V(): Boolean = isModeDefault()
fun AdConfig2.W(): Boolean = isModeSingle()
val ErrorCode.Companion.invalidAd: unnamed.AdError3 get() = INVALID_AD
val ErrorCode.Companion.noNetwork: unnamed.AdError3 get() = NO_NETWORK
val ErrorCode.Companion.noFill: unnamed.AdError3 get() = NO_FILL
val ErrorCode.Companion.adNotReady: unnamed.AdError3 get() = AD_NOT_READY
val ErrorCode.Companion.adapterError: unnamed.AdError3 get() = ADAPTER_ERROR
val y.a: String get() = adUnitId
val y.b: w get() = config
val y.c: Boolean get() = isEnabled
val y.d: Map<String, Any>? get() = params
val y.id: String get() = adUnitId
fun KeyValueStore.putDefault(key: String, value: String) = c(key, value)
fun KeyValueStore.put2(key: String, value: String) = b(key, value)
fun KeyValueStore.hasEntry(key: String, value: String): Boolean = a(key, value)
fun KeyValueStore.remove2(key: String) = a(key)

/**
 * The plain negation of isExcluded, so this is true whenever isFlagK returns false.
 */
fun AdConfig2.isDeferrable(): Boolean = !isExcluded()

fun SdkErrorCode.Companion.getNoInternetError(): AdError3 = noInternetError
fun SdkErrorCode.Companion.getSdkDisabledError(): AdError3 = sdkDisabledError
/**
 * Unlike its neighbours, this builds a new AdError3 on every call from unspecifiedMessage and
 * unspecifiedCode, so two calls give separate objects.
 */
fun SdkErrorCode.Companion.getUnspecifiedMessage(): AdError3 = AdError3(unspecifiedMessage, unspecifiedCode)
fun SdkErrorCode.Companion.getInvalidZoneCode(): AdError3 = invalidZoneError
fun SdkErrorCode.Companion.getInvalidPlacementCode(): Int = invalidPlacementCode
/**
 * Returns ADAPTER_ERROR, the same value as adapterError. Likewise, getEmptyPayloadError below
 * gives the same value as invalidAd.
 */
fun ErrorCode.Companion.getNoAdComponentError(): AdError3 = ADAPTER_ERROR
fun ErrorCode.Companion.getEmptyPayloadError(): AdError3 = INVALID_AD
fun ErrorCode.Companion.getInternalError(): AdError3 = INTERNAL_ERROR
fun ErrorCode.Companion.getUnspecifiedMessage(): String = internalMessage
fun ErrorCode.Companion.getInvalidAdCode(): Int = invalidAdCode

/**
 * The setter writes isEnabled on the request itself, so a change is also seen through y.c.
 */
var y.enabled: Boolean
    get() = isEnabled
    set(value) { isEnabled = value }

val z.view: android.view.ViewGroup? get() = g
val z.visibilityId: Int get() = h

val ErrorCode.Companion.mediationError: AdError3 get() = MEDIATION_ERROR
val ErrorCode.Companion.mediationFailure: AdError3 get() = MEDIATION_FAILURE

/**
 * The getter always returns a fresh no-op lambda, and only the setter reaches LoadingDialog.
 * Reading this property never gives back what was set; the same holds for cancelCallback and
 * finishCallback.
 */
var LoadingDialog.dismissCallback: (Int) -> Unit
    get() = {}
    set(value) = setDismissCallback(value)

var LoadingDialog.cancelCallback: (Int) -> Unit
    get() = {}
    set(value) = setCancelCallback(value)

var LoadingDialog.finishCallback: (Int) -> Unit
    get() = {}
    set(value) = setFinishCallback(value)

fun LoadingDialog.closeLoading() = cancelAndNotify()

val y.name: String get() = adUnitId

val OperationResult.a: Boolean get() = success
val OperationResult.b: String get() = message
val OperationResult.c: Int get() = code
val OperationResult.isSuccess: Boolean get() = success

/**
 * Tests adFormat against companion.c with equals. The DefaultValueChecker receiver itself is never
 * read.
 */
fun DefaultValueChecker.a(companion: w.Companion, adFormat: w): Boolean = adFormat == companion.c

fun SdkErrorCode.Companion.emptyBodyError(): AdError3 = invalidResponseError
fun SdkErrorCode.Companion.invalidCodeMessage(): String = invalidResponseMessage
fun SdkErrorCode.Companion.invalidCodeValue(): Int = invalidResponseCode
fun SdkErrorCode.Companion.missingAdMessage(): String = noAdMessage
fun SdkErrorCode.Companion.missingAdCode(): Int = noFillCode

/**
 * Forwards to Job.cancel. A null cause makes kotlinx.coroutines cancel with its default
 * CancellationException.
 */
fun kotlinx.coroutines.Job.a(cause: java.util.concurrent.CancellationException?) = cancel(cause)

fun CachedRequest.build(): okhttp3.Headers = buildHeaders()

/**
 * Suspends the caller while block runs in context, then returns block's result. The launcher
 * receiver is not used.
 */
suspend fun <T> unnamed.CoroutineLauncher.withContext(
    context: kotlin.coroutines.CoroutineContext,
    block: suspend kotlinx.coroutines.CoroutineScope.() -> T
): T = kotlinx.coroutines.withContext(context, block)

/**
 * Both dispatchers are fixed. Scope work goes to Dispatchers.Default, and callbacks go to
 * Dispatchers.Main, which needs the Android main looper.
 */
fun unnamed.CoroutineDispatchers.scopeDispatcher(): kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default

fun unnamed.CoroutineDispatchers.callbackDispatcher(): kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main

val m.d: w get() = format
val m.e: Double get() = revenue
