/*
 * Forwards ad lifecycle callbacks for a single zone to the current event hub, tagging each event
 * with the zone id. Each callback looks up the hub again and does nothing when there is none.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.Ad2
import unnamed.AdError3
import unnamed.AdListener3
import unnamed.ConstantsHolder
import unnamed.EventHub

class ZoneAdEventListener(
    val zoneId: Int
) : AdListener3 {

    override fun onAdClicked(ad: Ad2) {
        // Events with no payload send an empty string as their data.
        EventHub.instance.currentHub()?.trackEvent(ConstantsHolder.AD_CLICK, zoneId, "")
    }

    override fun onAdClose(ad: Ad2) {
        EventHub.instance.currentHub()?.trackEvent(ConstantsHolder.AD_CLOSE, zoneId, "")
    }

    override fun onAdLoaded(ad: Ad2) {
        EventHub.instance.currentHub()?.trackEvent(ConstantsHolder.AD_LOADED, zoneId, "")
    }

    override fun onAdLoadFailed(ad: Ad2, error: AdError3) {
    }

    override fun onAdShow(ad: Ad2) {
        EventHub.instance.currentHub()?.trackEvent(ConstantsHolder.AD_SHOW, zoneId, "")
    }

    override fun onAdShowFailed(ad: Ad2, error: AdError3) {
        EventHub.instance.currentHub()?.trackEvent(ConstantsHolder.AD_SHOW_FAIL, zoneId, "")
    }

    override fun onLoadingClose(progress: Int) {
        val hub = EventHub.instance.currentHub()
        if (hub != null) {
            // Only the progress event carries a payload, a JSON object holding the progress value.
            // For example, progress 40 is sent as the string form of an object with PROGRESS set
            // to 40.
            val jsonObject = JSONObject()
            jsonObject.put(ConstantsHolder.PROGRESS, progress)
            hub.trackEvent(ConstantsHolder.AD_LOAD_AD_PROGRESS, zoneId, jsonObject.toString())
        }
    }
}
