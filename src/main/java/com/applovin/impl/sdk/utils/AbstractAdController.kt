/*
 * Records the ad unit id of each completed request, then passes the request's enabled flag, ad
 * source and the request itself to two abstract handlers in a fixed order. A result callback
 * supplied separately is only stored, for subclasses to use.
 */
package com.applovin.impl.sdk.utils

abstract class AbstractAdController(val sdk: AdLoadManager) : AdEventListener {

    var listener: ResultCallback? = null
    var adId: String = ""

    // Remembers the ad unit, then hands the request to both processing steps.
    override fun onRequestComplete(request: AdRequestData) {
        adId = request.adSource.adUnitId

        val isEnabled = request.config.isEnabled()
        val adSource = request.adSource

        a(isEnabled, adSource, request)

        // The flag-aware handler always runs before the plain one, so subclasses may rely on that
        // order.
        a(adSource, request)
    }

    override fun onResultReady(params: ResultCallback) {
        listener = params
    }

    abstract fun processResultWithFlag(isEnabled: Boolean, adRequest: AdRequest2, data: BidInfo)
    abstract fun processResult(adRequest: AdRequest2, data: BidInfo)

    /**
     * Because this overload is open, a subclass can override it to reroute the call; by default it
     * forwards unchanged.
     */
    open fun a(isEnabled: Boolean, adRequest: AdRequest2, data: BidInfo) = processResultWithFlag(isEnabled, adRequest, data)

    open fun a(adRequest: AdRequest2, data: BidInfo) = processResult(adRequest, data)
}
