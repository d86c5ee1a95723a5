/*
 * Handles the result of a component load that AdLoadManager.loadAd started for an ad that was not
 * yet eligible. Each event goes first to the wrapped component. On Priority.Two, every session in
 * the manager's queue for this ad type is passed to AdLoadManager.scheduleAd, and the list is then
 * emptied. On Priority.MinusOne, a load failure is reported through the manager's current
 * listener.
 */
package com.applovin.impl.sdk.utils

import unnamed.Logger
import unnamed.AdError3

/**
 * Callback implementation for ad loading events
 * Handles rendering of ads when they become available
 */
class AdLoadCallback(
    private val adRequest: AdSession,
    private val adComponent: AdComponent,
    private val manager: AdLoadManager
) : EventHandler {
    private val adType: String = adRequest.adType

    fun getAdType(): String = adType

    /**
     * The String parameter hides the adRequest property, so this.adRequest is the session and the
     * bare name is the event's text.
     */
    override fun onEvent(result: Priority, adRequest: String) {
        val d = Decoder.decoder
        adComponent.onEvent(result, adRequest)
        if (result == Priority.Two) {
            Logger.i(
                d.decode(byteArrayOf(), byteArrayOf()),
                d.decode(byteArrayOf(), byteArrayOf()) + this.adRequest.adId +
                        d.decode(byteArrayOf(), byteArrayOf())
            )
            // The list is shared by every session of this ad type, not only this one, so one
            // success schedules all of them.
            val pendingAds = manager.adQueues[getAdType()]

            if (pendingAds != null) {
                val manager = manager

                val session: AdComponent = adComponent

                for (ad in pendingAds) {
                    Logger.i(
                        d.decode(byteArrayOf(), byteArrayOf()),
                        d.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    AdLoadManager.scheduleAd(ad, session, manager)
                }
            } else {
                Logger.w(
                    d.decode(byteArrayOf(), byteArrayOf()),
                    d.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }

            // Emptying the shared list stops a later Two event from scheduling the same sessions
            // again. The map entry itself stays.
            pendingAds?.clear()
        } else if (result == Priority.MinusOne) {
            Logger.w(
                d.decode(byteArrayOf(), byteArrayOf()),
                d.decode(byteArrayOf(), byteArrayOf()) + this.adRequest.adId +
                        d.decode(byteArrayOf(), byteArrayOf())
            )
            // The message adds the event's text to the unspecified-error prefix.
            val error = (AdError3(
                ErrorCode.getUnspecifiedMessage() + adRequest,
                ErrorCode.getInvalidAdCode()
            ))
            manager.getSdkReference().onLoadFailed(this.adRequest, error)
        }
    }
}
