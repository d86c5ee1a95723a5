/*
 * Forwards ad callbacks to EventHub's delegate as events tagged with the adFormat given at
 * construction, each with an empty string as the last argument. Load failures send nothing, and
 * onLoadingClose only defers to the LayoutHolder default. When the delegate is null, the ?. calls
 * skip the event.
 */
package com.applovin.impl.sdk.utils

import unnamed.Ad2
import unnamed.AdError3
import unnamed.ConstantsHolder
import unnamed.EventHub
import unnamed.LayoutHolder

class h0(val adFormat: Int) : LayoutHolder {
    override fun onAdClicked(ad: Ad2) {
        EventHub.instance.delegate?.handleEvent(ConstantsHolder.AD_CLICKED, adFormat, "")
    }

    override fun onAdClose(ad: Ad2) {
        EventHub.instance.delegate?.handleEvent(ConstantsHolder.AD_CLOSED, adFormat, "")
    }

    override fun onAdLoadFailed(ad: Ad2, error: AdError3) {
    }

    override fun onAdLoaded(ad: Ad2) {
        EventHub.instance.delegate?.handleEvent(ConstantsHolder.AD_LOADED, adFormat, "")
    }

    override fun onAdShow(ad: Ad2) {
        EventHub.instance.delegate?.handleEvent(ConstantsHolder.AD_SHOWN, adFormat, "")
    }

    override fun onAdShowFailed(ad: Ad2, error: AdError3) {
        EventHub.instance.delegate?.handleEvent(ConstantsHolder.AD_SHOW_FAILED, adFormat, "")
    }

    override fun onLoadingClose(position: Int) {
        super.onLoadingClose(position)
    }
}
