/*
 * Exposes MobileAdsBridge state and hour and minute fields read through ClockTracker.
 * ResultCodeRef stores nothing: each read of value calls MobileAdsBridge.a() again, and delegate
 * builds a new ref on every access. The clock helpers pass a local time through serverTime and
 * read the field in the device's default time zone.
 */
package com.applovin.impl.sdk.utils

import unnamed.ResultCode

class ResultCodeRef {
    /**
     * Without the JvmName, this getter would clash with getValue() below.
     */
    @get:JvmName("current")
    val value: ResultCode?
        get() = MobileAdsBridge.a()

    fun getValue(): ResultCode? = value
}

val MobileAdsBridge.instance: MobileAdsBridge
    get() = this

val MobileAdsBridge.delegate: ResultCodeRef
    get() = ResultCodeRef()

val MobileAdsBridge.mobileAdsAvailable: Boolean
    get() = c

/**
 * e.g. a serverTime result at 14:05 local time gives 14 here and 5 from getMinuteOfHour.
 */
fun unnamed.ClockTracker.getHourOfDay(localMillis: Long): Int =
    java.util.Calendar.getInstance().apply { timeInMillis = serverTime(localMillis) }
        .get(java.util.Calendar.HOUR_OF_DAY)

fun unnamed.ClockTracker.getMinuteOfHour(localMillis: Long): Int =
    java.util.Calendar.getInstance().apply { timeInMillis = serverTime(localMillis) }
        .get(java.util.Calendar.MINUTE)

val unnamed.SdkBootstrap.INSTANCE: unnamed.SdkBootstrap
    get() = this

val unnamed.AppInfo.INSTANCE: unnamed.AppInfo
    get() = this

val unnamed.Logger.INSTANCE: unnamed.Logger
    get() = this

val unnamed.PackageKeyHasher.INSTANCE: unnamed.PackageKeyHasher
    get() = this

val unnamed.NetworkMonitor.instance: unnamed.NetworkMonitor
    get() = this

fun unnamed.AppInfo.getDeviceId(context: android.content.Context): String =
    unnamed.AdvertisingIdProvider.getDeviceId(context)
