/*
 * A network is supported when its name has a non-null entry in the registered map; the other
 * arguments do not change the answer.
 */
package com.applovin.impl.sdk.utils

object NetworkSupport {
    fun isSupported(network: AdType, networkName: String): Boolean =
        N.a.a().registered[networkName] != null

    fun isSupported(network: AdType, networkName: String, zoneType: String): Boolean =
        isSupported(network, networkName)
}
