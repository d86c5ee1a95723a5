/*
 * Converts a paid-ad event into revenue figures, logs them, applies them to the inherited ad and
 * its bundle, reports the ad, then signals an impression.
 */
package com.applovin.impl.sdk.utils

import com.applovin.impl.sdk.utils.D0 as AdEventListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import unnamed.Logger

abstract class AbstractPaidAdTracker(
    listener: AdEventListener,
    requestData: AdRequestData
) : AdSessionBase(listener, requestData), OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // Calculate values.
        val revenue = if (adValue.valueMicros > 0L) (adValue.valueMicros / 1e6) else 0.0
        // Revenue times 1000, so 2.5 becomes 2500.0.
        val revenueMillis = 1e3 * revenue
        Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad.serviceInfo.name +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + revenue +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + revenueMillis +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad.bundle)
        // Apply new values.
        ad.applyDuration(revenue, revenueMillis)
        ad.bundle.apply {
            putDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), revenue)
            putDouble(StringDecoder.decode(byteArrayOf(), byteArrayOf()), revenueMillis)
        }
        // The ad is reported only after its bundle holds both values, and the impression is
        // notified last.
        EventReporter.trackEvent(ad)
        notifyImpression()
    }
}
