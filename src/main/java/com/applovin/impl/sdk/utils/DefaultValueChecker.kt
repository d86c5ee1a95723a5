/*
 * Reports whether an ad type is INTERSTITIAL, via a w.Companion extension and a plain wrapper.
 */
@file:JvmName("DefaultValueCheckerKt")

package com.applovin.impl.sdk.utils

fun w.Companion.isDefaultValue(type: AdType): Boolean {
    return type == AdType.INTERSTITIAL
}

object DefaultValueChecker {
    fun isDefaultValue(companion: w.Companion, type: AdType): Boolean = companion.isDefaultValue(type)
}
