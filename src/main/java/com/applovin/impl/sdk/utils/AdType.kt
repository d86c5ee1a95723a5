/*
 * Gives the format type w readable aliases: value and code read its a field, and companion
 * properties map names onto its constants. Several spellings return the same constant, so Kotlin
 * and Java callers may use any of them.
 */
package com.applovin.impl.sdk.utils

typealias AdType = w

typealias AdFormat = w

val w.value: String
    get() = a

val w.Companion.banner: w
    get() = c

val w.Companion.interstitial: w
    get() = d

val w.Companion.rewarded: w
    get() = e

val w.Companion.native: w
    get() = f

val w.Companion.splash: w
    get() = g

val w.Companion.unknown: w
    get() = h

/**
 * other and unknown both return h, so the two cannot be told apart.
 */
val w.Companion.other: w
    get() = h

/**
 * Without the JvmName this getter would clash with the lower-case banner getter, since both would
 * compile to getBanner.
 */
@get:JvmName("getBannerFormat")
val w.Companion.Banner: w
    get() = c

@get:JvmName("getInterstitialFormat")
val w.Companion.Interstitial: w
    get() = d

@get:JvmName("getRewardedFormat")
val w.Companion.Rewarded: w
    get() = e

@get:JvmName("getNativeFormat")
val w.Companion.Native: w
    get() = f

val w.Companion.BANNER: w
    get() = c

val w.Companion.INTERSTITIAL: w
    get() = g

val w.Companion.REWARDED: w
    get() = e

val w.Companion.NATIVE: w
    get() = f

val w.Companion.SPLASH: w
    get() = g

val w.Companion.UNKNOWN: w
    get() = h

val w.Companion.b: w.Companion
    get() = this

fun w.Companion.a(): w = f

fun w.Companion.b(): w = d

fun w.Companion.d(): w = e

fun w.Companion.e(): w = g
