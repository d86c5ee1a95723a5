/*
 * Re-exposes members inherited from h under short names for the Pangle listeners. a, b, c and e
 * read listener, ad, adUnitId and adKey, and f reads and writes failureReported. n, o and p, plus
 * the three- and two-argument a and b, forward to the matching notify calls.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

abstract class PangleAdTask(listener: D0, ad: D) : h(listener, ad) {
    val a: D0 get() = listener
    val b: D get() = ad
    val c: String get() = adUnitId
    val e: String get() = adKey
    var f: Boolean
        get() = failureReported
        set(value) {
            failureReported = value
        }

    fun n() = notifyClosed()
    fun o() = notifyImpression()
    fun p() = notifyRewarded()

    fun a(tag: String, type: String, error: AdError3) = notifyLoadFailed(tag, type, error)
    fun b(tag: String, type: String, error: AdError3) = notifyShowFailed(tag, type, error)
    fun a(tag: String, type: String) = notifyImpression(tag, type)
    fun b(tag: String, type: String) = notifyClosed(tag, type)
}
