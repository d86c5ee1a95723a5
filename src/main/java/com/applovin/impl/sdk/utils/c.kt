/*
 * Extends O with two more constructor values and overrides e() to return a map built from them and
 * from inherited members; cacheKey, timeout and extraHeaders pass straight to O.
 */
package com.applovin.impl.sdk.utils

class c(
    cacheKey: String,
    timeout: Long,
    val f: String,
    val g: Boolean,
    extraHeaders: Map<String, String>? = null
) : O(cacheKey, timeout, extraHeaders) {

    /**
     * Each call builds a new HashMap of up to four entries, with f and a.toString() among the
     * values; g picks which branch builds it.
     */
    override fun e(): Map<String, String> =
        if (g) {
            hashMapOf(
                I1.a(byteArrayOf(), byteArrayOf()) to I1.a.decode(byteArrayOf(), byteArrayOf()),
                I1.a.decode(byteArrayOf(), byteArrayOf()) to this.d,
                I1.a.decode(byteArrayOf(), byteArrayOf()) to this.a.toString(),
                I1.a.decode(byteArrayOf(), byteArrayOf()) to this.f,
            )
        } else {
            hashMapOf(
                I1.a(byteArrayOf(), byteArrayOf()) to I1.a.decode(byteArrayOf(), byteArrayOf()),
                I1.a.decode(byteArrayOf(), byteArrayOf()) to this.d,
                I1.a.decode(byteArrayOf(), byteArrayOf()) to this.a.toString(),
                I1.a.decode(byteArrayOf(), byteArrayOf()) to this.f,
            )
        }
}
