package com.applovin.impl.sdk.utils

object ValueMatcher {

    // True when adFormat is the instance returned by w.a()
    @JvmStatic
    fun matches(companion: w.Companion, adFormat: w): Boolean {
        return adFormat == w.a()
    }
}
