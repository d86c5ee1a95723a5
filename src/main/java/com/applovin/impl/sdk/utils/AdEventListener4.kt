/*
 * Forwards each AdListener3 callback that has a body to the listener EventHub currently holds, as
 * one Event call tagged with a ConstantsHolder event code and the adId given at construction. When
 * EventHub returns no listener, the callback is dropped. Most events send an empty payload, while
 * loading-close sends a JSON string.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AdError3
import unnamed.Ad2
import unnamed.AdListener3
import unnamed.ConstantsHolder
import unnamed.EventHub

class AdEventListener4(val adId: Int) : AdListener3 {
    override fun onAdClicked(ad: Ad2) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_CLICKED, adId, "")
    }

    override fun onAdClose(ad: Ad2) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_CLOSE, adId, "")
    }

    override fun onAdLoadFailed(ad: Ad2, error: AdError3) {
    }

    override fun onAdLoaded(ad: Ad2) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_LOADED, adId, "")
    }

    override fun onAdShow(ad: Ad2) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_SHOW, adId, "")
    }

    override fun onAdShowFailed(ad: Ad2, error: AdError3) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_SHOW_FAILED, adId, "")
    }

    override fun onLoadingClose(closeCode: Int) {
        val listener = EventHub.instance.getEventListener()
        if (listener != null) {
            // closeCode is stored under KEY_LOADING_CLOSE, so the receiver gets the numeric close
            // code inside a JSON object string.
            var j = JSONObject()
            j.put(ConstantsHolder.KEY_LOADING_CLOSE, closeCode)
            listener.Event(ConstantsHolder.EVENT_LOADING_CLOSE, adId, j.toString())
        }
    }
}
