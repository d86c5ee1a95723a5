/*
 * Relays a rewarded ad's AdListener2 callbacks to EventHub's current listener, tagging each Event
 * with a ConstantsHolder code and the adId given at construction. Show failures pass the error
 * message as the payload, reward verification sends JSON holding the ad's reward data, and
 * loading-close sends the close code as JSON. Events are skipped when EventHub has no listener.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AdError3
import unnamed.AdListener2
import unnamed.Ad2
import unnamed.ConstantsHolder
import unnamed.EventHub

class RewardedAdEventListener(val adId: Int) : AdListener2 {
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

    override fun onAdRewardVerify(ad: Ad2) {
        // 当用户完成看广告操作
        var j = JSONObject()
        // The reward data is stored under a key returned by Decoder.decode, and this object is
        // built even when no listener is registered.
        j.put(Decoder.decode(byteArrayOf(), byteArrayOf()), ad.getRewardData())
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_REWARD_VERIFY, adId, j.toString())
    }

    override fun onAdShow(ad: Ad2) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_SHOW, adId, "")
    }

    override fun onAdShowFailed(ad: Ad2, error: AdError3) {
        EventHub.instance.getEventListener()?.Event(ConstantsHolder.EVENT_AD_SHOW_FAILED, adId, error.msg)
    }

    override fun onLoadingClose(closeCode: Int) {
        val listener = EventHub.instance.getEventListener()
        if (listener != null) {
            var j = JSONObject()
            j.put(ConstantsHolder.KEY_LOADING_CLOSE, closeCode)
            listener.Event(ConstantsHolder.EVENT_LOADING_CLOSE, adId, j.toString())
        }
    }
}
