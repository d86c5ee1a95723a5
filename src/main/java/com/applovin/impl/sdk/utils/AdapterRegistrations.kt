package com.applovin.impl.sdk.utils

fun l.registerNetworks() {
    for (adapter in listOf(PangleAdapter, BigoAdsAdapter, KwaiSdkAdapter, MaxMediationAdapter)) {
        register(adapter.type, adapter)
    }
}
