/*
 * Gives readable names to members of L1, y, w and D. The target member decides the meaning, e.g.
 * loadedAt returns trackingUrl and requestId returns impressionUrl.
 */
package com.applovin.impl.sdk.utils

typealias SdkUtils = L1

fun L1.elapsedSince(epoch: Long?): Long = a(epoch)

fun L1.resolve(format: w, eventName: String?): String = a(format, eventName)

typealias AppCoroutineScope = unnamed.AppScope

val y.type: w get() = config

val w.code: String get() = a

val D.loadedAt: String get() = trackingUrl

val D.requestId: String get() = impressionUrl

val D.placement: String get() = zoneName

val D.serviceInfo: y get() = adSource

fun D.A(): String = getParentId()
