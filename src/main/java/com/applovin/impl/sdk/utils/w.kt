/*
 * Holds six shared instances, each wrapping a string produced by I1.a, and maps an incoming string
 * back to one of them by equality.
 */
package com.applovin.impl.sdk.utils

class w(val a: String) {

    companion object {
        val c: w = w(I1.a(byteArrayOf(), byteArrayOf()))

        val d: w = w(I1.a.decode(byteArrayOf(), byteArrayOf()))

        val e: w = w(I1.a.decode(byteArrayOf(), byteArrayOf()))

        val f: w = w(I1.a.decode(byteArrayOf(), byteArrayOf()))

        val g: w = w(I1.a.decode(byteArrayOf(), byteArrayOf()))

        val h: w = w(I1.a.decode(byteArrayOf(), byteArrayOf()))

        // Exact match on the stored value; anything unknown maps to h
        fun a(str: String): w {
            val result: w
            // Checks run in the order c, d, e, f, g, so if two instances hold equal strings the
            // earlier one wins; any other string, including h.a, falls through to h.
            if (str == c.a) {
                result = c
            } else if (str == d.a) {
                result = d
            } else if (str == e.a) {
                result = e
            } else if (str == f.a) {
                result = f
            } else result = if (str == g.a) {
                g
            } else {
                h
            }

            return result
        }
    }
}
