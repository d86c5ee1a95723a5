package com.applovin.impl.sdk.utils

typealias a1 = MaxMediationAdapter

typealias c0 = BigoAdsAdapter

typealias g1 = KwaiSdkAdapter

typealias O0 = AdMobAdManager

fun MaxMediationAdapter.a(): String = getName()

fun BigoAdsAdapter.a(): String = getVersion()

fun KwaiSdkAdapter.a(): String = name

fun AdMobAdManager.a(): String = name
