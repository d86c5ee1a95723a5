/*
 * Singleton whose only work is passing a session and Kwai ad to Q0.a.
 */
package com.applovin.impl.sdk.utils

import com.kwai.network.sdk.api.KwaiAd

object PriceBundleHelper {
    @JvmField
    val instance = this

    fun applyPriceToBundle(session: D, ad: KwaiAd<*>) = Q0.a(session, ad)
}
