package com.applovin.impl.sdk.utils

import com.kwai.network.sdk.api.KwaiAd

object PriceBundleHelper {
    @JvmField
    val instance = this

    fun applyPriceToBundle(session: D, ad: KwaiAd<*>) {
        val price = ad.price.toDoubleOrNull() ?: return
        val scaledPrice = price / 1000
        session.applyDuration(scaledPrice, price)
        session.B.putDouble(I1.a.decode(byteArrayOf(), byteArrayOf()), price)
        session.B.putDouble(I1.a.decode(byteArrayOf(), byteArrayOf()), scaledPrice)
    }
}
