/*
 * Chains LoadingListener instances so that each one hands every event to the listener after it. A
 * subclass overrides only the callbacks it cares about and must call super to keep the chain
 * going. With a null next, every callback does nothing.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

/**
 * Base listener that passes every callback on to the next listener, if there is one.
 */
abstract class ForwardingAdListener(
    private val next: LoadingListener?,
) : LoadingListener {

    /**
     * Exposes the next link so that code outside the chain can reach or walk it.
     */
    fun getNext(): LoadingListener? = next

    override fun onAdClicked(adData: AdRequestData) {
        next?.onAdClicked(adData)
    }

    override fun onAdHidden(adData: AdRequestData) {
        next?.onAdHidden(adData)
    }

    override fun onAdLoaded(adData: AdRequestData) {
        next?.onAdLoaded(adData)
    }

    override fun onUserRewarded(adData: AdRequestData) {
        next?.onUserRewarded(adData)
    }

    /**
     * This is the only callback that carries a code and no AdRequestData.
     */
    override fun onLoadingClose(code: Int) {
        next?.onLoadingClose(code)
    }

    override fun onAdDisplayed(adData: AdRequestData) {
        next?.onAdDisplayed(adData)
    }

    override fun onShowFailed(adData: AdRequestData, response: AdError3) {
        next?.onShowFailed(adData, response)
    }

    override fun onLoadFailed(adData: AdRequestData, response: AdError3) {
        next?.onLoadFailed(adData, response)
    }
}
