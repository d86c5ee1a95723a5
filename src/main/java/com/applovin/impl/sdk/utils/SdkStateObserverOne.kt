package com.applovin.impl.sdk.utils

import android.content.Context
import unnamed.Logger

/**
 * Observes the first SDK state and restarts the load once it changes to two or minus one
 */
class SdkStateObserverOne(private val context: Context,
                          private val adRequest: AdRequestData,
                          private val listener: NativeAdLoader2.LoadListener) : EventHandler {

    override fun onEvent(priority: Priority, message: String) {
        if (priority == Priority.two || priority == Priority.minusOne) {
            AdMobAdManager.removeListener(this)
            if (!NativeAdLoader2.initDone.get()) {
                // SDK not initialized, proceed to trigger load again
                Logger.log(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + priority
                )
                NativeAdLoader2.loadState = NativeAdLoader2.STATE_IDLE
                NativeAdLoader2.loadAd(context, adRequest, listener)
            }
        }
    }
}
