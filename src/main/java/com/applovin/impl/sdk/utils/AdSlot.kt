package com.applovin.impl.sdk.utils

import unnamed.StringDecoder2

class AdSlot(
    val enabled: Boolean,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val name: String
) {
    override fun toString(): String {
        val prefix = I1.a(byteArrayOf(), byteArrayOf())
        val decoder: StringDecoder2 = I1.a
        return "$prefix$enabled${decoder.decode(byteArrayOf(), byteArrayOf())}$left${decoder.decode(byteArrayOf(), byteArrayOf())}$top${decoder.decode(byteArrayOf(), byteArrayOf())}$right${decoder.decode(byteArrayOf(), byteArrayOf())}$bottom)"
    }
}
