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

    fun n() = finishLoad()
    fun o() = onLoadStarted()
    fun p() = requestLoad()

    fun a(tag: String, type: String, error: AdError3) = reportErrorOnce(tag, type, error)
    fun b(tag: String, type: String, error: AdError3) = onFailureWithError(tag, type, error)
    fun a(tag: String, type: String) = onSuccess(tag, type)
    fun b(tag: String, type: String) = onFailure(tag, type)
}
