package com.applovin.impl.sdk.utils

val y.adType: w get() = config
val y.previous: w get() = config
val w.adUnitId: String get() = a
val m0.rank: Int get() = refreshInterval
val m0.cooldownSeconds: Int get() = minDelay
val m0.maxCount: Int get() = maxAttempts
val m0.isRetry: Boolean get() = isFlagJ()
fun m0.isRestricted(): Boolean = isFlagH()
fun m0.isExcluded(): Boolean = isFlagK()
fun m0.isDisabled(): Boolean = flagE == 1
fun m0.V(): Boolean = isModeDefault()
fun m0.W(): Boolean = isModeSingle()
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
fun C0.putDefault(key: String, value: String) = c(key, value)
fun C0.put2(key: String, value: String) = b(key, value)
fun C0.hasEntry(key: String, value: String): Boolean = a(key, value)
fun C0.remove2(key: String) = a(key)
