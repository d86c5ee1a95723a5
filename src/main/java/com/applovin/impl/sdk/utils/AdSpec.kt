/*
 * Carries eight read-only values (network, ad unit id, label, format, revenue, price, currency and
 * creative id) and joins them into one string in toString.
 */
package com.applovin.impl.sdk.utils

class m(
    val network: String,
    val adUnitId: String,
    val label: String,
    val format: AdFormat,
    val revenue: Double,
    val price: Double,
    val currency: String,
    val creativeId: String = Decoder.decode(byteArrayOf(), byteArrayOf())
) {
    /**
     * Appends each property after its own decoded separator, in constructor order. It then passes
     * the builder to DecryptAppender.appendDecrypted and returns that call's result rather than
     * sb.toString().
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(network)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(label)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(format)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(revenue)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(price)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(currency)
        sb.append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(creativeId)

        return DecryptAppender.appendDecrypted(
            Decoder.decoder,
            byteArrayOf(),
            byteArrayOf(),
            sb
        )
    }
}
