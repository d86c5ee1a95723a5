/*
 * Holds an enabled flag, four integer edge values and a name as read-only properties, and exposes
 * each again under a one-letter alias that returns the same value. toString builds its text from
 * the flag and the four edges only, with pieces from I1 placed between them.
 */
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
    val a: Boolean
        get() = enabled

    val b: Int
        get() = left

    val c: Int
        get() = top

    val d: Int
        get() = right

    val e: Int
        get() = bottom

    val f: String
        get() = name

    override fun toString(): String {
        val prefix = I1.a(byteArrayOf(), byteArrayOf())
        val decoder: StringDecoder2 = I1.a
        return "$prefix$enabled${decoder.decode(byteArrayOf(), byteArrayOf())}$left${decoder.decode(byteArrayOf(), byteArrayOf())}$top${decoder.decode(byteArrayOf(), byteArrayOf())}$right${decoder.decode(byteArrayOf(), byteArrayOf())}$bottom)"
    }
}
