@file:JvmName("DefaultValueChecker")

package com.applovin.impl.sdk.utils

fun AdType.Companion.isDefaultValue(type: AdType): Boolean {
    return type == AdType.INTERSTITIAL
}
