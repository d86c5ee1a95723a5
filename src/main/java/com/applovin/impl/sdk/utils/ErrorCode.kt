/*
 * Defines a fixed set of negative ad error codes from -4000 to -4008, plus prebuilt AdError3
 * objects that pair each code with a message decoded when the companion loads. ErrorCode itself
 * just passes a message and code on to AdError3.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

/**
 * The default code of 0 lies outside the -4000 to -4008 range below, so an ErrorCode built with
 * only a message carries none of these codes.
 */
class ErrorCode (message: String, code: Int = 0) : AdError3(message, code) {

    companion object {

        @JvmStatic val unspecifiedCode = -4000
        @JvmStatic val noFillCode = -4001
        @JvmStatic val adNotReadyCode = -4002
        @JvmStatic val noNetworkCode = -4003
        @JvmStatic val internalCode = -4004
        @JvmStatic val invalidAdCode = -4005
        @JvmStatic val mediationCode = -4006
        @JvmStatic val networkTimeoutCode = -4007
        @JvmStatic val adapterCode = -4008

        // Messages are stored encoded and decoded when the class loads
        @JvmStatic val noFillMessage = Decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val networkTimeoutMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val adNotReadyMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val adapterMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val noNetworkMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val internalMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val invalidAdMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val mediationErrorMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        @JvmStatic val mediationFailureMessage = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Companion properties initialize top to bottom, so these objects get the codes and
         * messages above only because those are declared first; moving these objects higher would
         * capture unset values.
         */
        @JvmStatic val NO_FILL = AdError3(noFillMessage, noFillCode)
        @JvmStatic val NETWORK_TIMEOUT = AdError3(networkTimeoutMessage, networkTimeoutCode)
        @JvmStatic val AD_NOT_READY = AdError3(adNotReadyMessage, adNotReadyCode)
        @JvmStatic val ADAPTER_ERROR = AdError3(adapterMessage, adapterCode)
        @JvmStatic val NO_NETWORK = AdError3(noNetworkMessage, noNetworkCode)
        @JvmStatic val INTERNAL_ERROR = AdError3(internalMessage, internalCode)
        @JvmStatic val INVALID_AD = AdError3(invalidAdMessage, invalidAdCode)
        /**
         * MEDIATION_ERROR and MEDIATION_FAILURE share code -4006, so only their messages tell them
         * apart.
         */
        @JvmStatic val MEDIATION_ERROR = AdError3(mediationErrorMessage, mediationCode)
        @JvmStatic val MEDIATION_FAILURE = AdError3(mediationFailureMessage, mediationCode)

    }
}
