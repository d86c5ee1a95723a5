/*
 * Holds two key strings, each decoded once when JsonKeys is first touched.
 */
package com.applovin.impl.sdk.utils

object AdKeys {
    object JsonKeys {
        val PLACEMENT_ID_KEY: String = StringCipher.decode(byteArrayOf(), byteArrayOf())

        val UNIT_ID_KEY: String = StringCipher.decode(byteArrayOf(), byteArrayOf())
    }
}
