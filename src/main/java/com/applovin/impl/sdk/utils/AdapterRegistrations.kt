/*
 * Registers each adapter under its own type, and registers MintegralAdapter under MBridge's type
 * with a decoded suffix.
 */
package com.applovin.impl.sdk.utils

fun l.registerNetworks() {
    for (adapter in listOf(PangleAdapter, BigoAdsAdapter, KwaiSdkAdapter, MaxMediationAdapter, MBridgeAdAdapter)) {
        register(adapter.type, adapter)
    }
    register(MBridgeAdAdapter.type + Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), MintegralAdapter)
}
