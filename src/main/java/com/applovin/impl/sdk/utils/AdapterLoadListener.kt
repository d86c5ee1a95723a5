/*
 * Reports a native ad loader's outcome by updating the status holder shared on MBridgeAdAdapter
 * and passing that status to the event handler.
 */
package com.applovin.impl.sdk.utils

class AdapterLoadListener(private val eventHandler: EventHandler) : NativeAdLoader2.LoadListener {

    override fun onLoadSuccess2(appKey: String, appId: String) {
        val statusHolder = MBridgeAdAdapter.statusHolder
        // The status is read after the update, so the handler receives the new priority.
        statusHolder.update(Priority.two)
        eventHandler.onEvent(statusHolder.status)
    }

    override fun onLoadFailure(appKey: String, appId: String, msg: String) {
        val statusHolder = MBridgeAdAdapter.statusHolder
        statusHolder.update(Priority.minusOne)
        // Unlike success, a failure also forwards the loader's message.
        eventHandler.onEvent(statusHolder.status, msg)
    }
}
