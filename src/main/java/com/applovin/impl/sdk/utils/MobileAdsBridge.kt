/*
 * Records once, when the object loads, whether the Google Mobile Ads library is present. The F0
 * calls are passed straight to the w1 held in a.
 */
package com.applovin.impl.sdk.utils

import com.google.android.gms.ads.MobileAds
import unnamed.ResultCode

object MobileAdsBridge : F0 {
    @JvmField
    var c: Boolean = false

    @JvmField
    val a: w1 = w1()

    init {
        // MobileAds is optional; it counts as available only if its version can be read
        runCatching {
            MobileAds.getVersion().toString()
        }.onSuccess({
            // The flag stays false if the class is absent or getVersion throws, since runCatching
            // catches both.
            c = true
        })
    }

    override fun a(): ResultCode? = a.a()

    fun b(): Boolean {
        return c
    }

    override fun a(elevated: Boolean) {
        a.a(elevated)
    }

    override fun a(range: ResultCode) {
        a.a(range)
    }
}
