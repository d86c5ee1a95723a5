/*
 * Forwards ad lifecycle callbacks to the EventHub delegate as events tagged with the a_4 code
 * given at construction, passing an empty string as the last argument; when no delegate is
 * returned, reporting is skipped.
 */
package com.applovin.impl.sdk.utils

import unnamed.Ad2
import unnamed.AdError3
import unnamed.ConstantsHolder
import unnamed.AdListener3
import unnamed.EventHub

class f0(val a_4: Int) : AdListener3 {
    override fun onAdLoaded(ad: Ad2) {
        // The ?. call means a null delegate drops the event instead of throwing.
        EventHub.getDelegate()?.reportEvent(ConstantsHolder.AD_LOADED, a_4, "")
    }

    override fun onAdLoadFailed(ad: Ad2, error: AdError3) {
    }

    override fun onAdShowFailed(ad: Ad2, error: AdError3) {
        EventHub.getDelegate()?.reportEvent(
            ConstantsHolder.AD_SHOW_FAILED,
            a_4,
            "",
        )
    }

    override fun onAdShow(ad: Ad2) {
        EventHub.getDelegate()?.reportEvent(ConstantsHolder.AD_SHOWN, a_4, "")
    }

    override fun onAdClicked(ad: Ad2) {
        EventHub.getDelegate()?.reportEvent(ConstantsHolder.AD_CLICKED, a_4, "")
    }

    /**
     * Only defers to the inherited onLoadingClose, so no event is reported here.
     */
    override fun onLoadingClose(i: Int) {
        super.onLoadingClose(i)
    }

    override fun onAdClose(ad: Ad2) {
        EventHub.getDelegate()?.reportEvent(ConstantsHolder.AD_CLOSED, a_4, "")
    }
}
