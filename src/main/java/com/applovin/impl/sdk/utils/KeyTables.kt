/*
 * Holds decoded string keys in three groups: bid payload fields, top-level payload and timeout
 * keys, and request parameters about the app, device, network and user. Each is a stored val that
 * is set once, when its object is first used. Reads of these keys therefore do not decode again,
 * unlike the getter keys in the alias files.
 */
package com.applovin.impl.sdk.utils

object BidPayload {
    object JsonKeys {
        val adGroupsKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val adMarkupKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val bidKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val bidTokenKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val clickUrlKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val creativeTypeKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val currencyKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val impressionUrlKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val landingUrlKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val networkNameKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val placementIdKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val priceKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val rankKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val settingsKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        val trackingUrlKey = Decoder.decode(byteArrayOf(), byteArrayOf())
    }
}

/**
 * This top-level JsonKeys is separate from the nested AppConfig.JsonKeys and BidPayload.JsonKeys.
 * The extension getters appIdKey, tokenKey, sdkKey and placementIdKey attach to it.
 */
object JsonKeys {
    val payloadKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val timeoutKey = Decoder.decode(byteArrayOf(), byteArrayOf())
}

/**
 * All parameter names are decoded together on the first access to any one of them.
 */
object ParamKeys {
    val appIdKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val batteryLevelKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val buildFlavorKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val buildVersionKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val carrierKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val carrierLabelKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val deviceMakeInfoKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val deviceMakeKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val deviceModelInfoKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val deviceModelKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val hourOfDayKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val installerKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val minuteOfHourKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val networkTypeKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val osVersionInfoKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val osVersionKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val platformKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val screenDensityInfoKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val screenDensityKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val sdkNameKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val sdkVersionKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val userIdKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    val userTokenKey = Decoder.decode(byteArrayOf(), byteArrayOf())
}
