package com.applovin.impl.sdk.utils

import unnamed.AdError3

/**
 * Base listener that passes every callback on to the next listener, if there is one.
 */
abstract class ForwardingAdListener(
    private val next: LoadingListener?,
) : LoadingListener {

    fun getNext(): LoadingListener? = next

    override fun onLoadStart(adData: AdRequestData) {
        next?.onLoadStart(adData)
    }

    override fun onLoadSuccess(adData: AdRequestData) {
        next?.onLoadSuccess(adData)
    }

    override fun onLoadFailed(adData: AdRequestData) {
        next?.onLoadFailed(adData)
    }

    override fun onLoadCancelled(adData: AdRequestData) {
        next?.onLoadCancelled(adData)
    }

    override fun onLoadingClose(code: Int) {
        next?.onLoadingClose(code)
    }

    override fun onLoadFinished(adData: AdRequestData) {
        next?.onLoadFinished(adData)
    }

    override fun onLoadStartWithSpec(adData: AdRequestData, response: AdError3) {
        next?.onLoadStartWithSpec(adData, response)
    }

    override fun onLoadSuccessWithSpec(adData: AdRequestData, response: AdError3) {
        next?.onLoadSuccessWithSpec(adData, response)
    }
}
