/*
 * Sets the shared MintegralAdapter state to Priority.two on success or Priority.minusOne on
 * failure, then passes that state to the handler.
 */
package com.applovin.impl.sdk.utils

class ErrorListener(private val handler: EventHandler) : NativeAdLoader2.LoadListener {
    override fun onLoadSuccess2(unitId: String, placementId: String) {
        MintegralAdapter.state = Priority.two
        handler.onEvent(MintegralAdapter.state)
    }

    override fun onLoadFailure(unitId: String, placementId: String, errorMessage: String) {
        MintegralAdapter.state = Priority.minusOne
        handler.onEvent(MintegralAdapter.state, errorMessage)
    }
}
