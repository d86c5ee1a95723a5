package com.applovin.impl.sdk.utils

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

// Records paid revenue into the session and reports the session.
abstract class AdEventListener2(listener: LoadingListener, request: AdSession) :
    AdSessionBase(listener, request), MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        AdTracker.trackRevenue(adUnitId, ad, session)
        EventReporter.instance.trackEvent(session)
    }
}
