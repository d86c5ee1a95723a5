/*
 * Copies a price parsed from PriceInfo onto a D target, both unchanged and divided by 1000.
 */
package com.applovin.impl.sdk.utils

import unnamed.PriceInfo

object Q0 {

    fun a(
        target: D,
        priceInfo: PriceInfo?,
    ) {
        if (priceInfo == null) return
        val decoder = I1.a

        // A missing PriceInfo or a price that is not a number stops here, and nothing is written
        // to target.
        val price = priceInfo.price.toDoubleOrNull() ?: return

        // Both the raw price and the price divided by 1000 are stored.
        val scaledPrice = price.div(1000)
        target.a(scaledPrice, price)
        target.B.putDouble(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            price
        )
        target.B.putDouble(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            scaledPrice
        )
    }
}
