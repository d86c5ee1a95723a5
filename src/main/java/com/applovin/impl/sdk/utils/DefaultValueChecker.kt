@file:JvmName("DefaultValueChecker")

package com.applovin.impl.sdk.utils

fun w.Companion.isDefaultValue(type: AdType): Boolean {
    return type == AdType.INTERSTITIAL
}
