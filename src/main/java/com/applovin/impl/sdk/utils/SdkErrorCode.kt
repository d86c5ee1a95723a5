/*
 * Defines a subclass of AdError3 whose companion holds fixed negative error codes, message strings
 * produced by I1.a, and prebuilt AdError3 values that pair a message with a code. The codes fall
 * in two bands: -1000 to -1003 and -2001 to -2013. All of these values are computed once, when the
 * companion is initialized.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

/**
 * Message and code pass straight to AdError3. Leaving out the code gives 0, which matches none of
 * the companion codes.
 */
class SdkErrorCode(message: String, code: Int=0) : AdError3(message, code) {

    companion object {
        /**
         * Of the codes in the -1000 band, only timeoutCode has a prebuilt error below.
         */
        @JvmStatic val unspecifiedCode = -1000
        @JvmStatic val timeoutCode = -1001
        @JvmStatic val noNetworkCode = -1002
        @JvmStatic val noFillCode = -1003

        /**
         * These are codes -2001 to -2009. Each one except unknownCode is paired with a prebuilt
         * error.
         */
        @JvmStatic val invalidResponseCode = -2001
        @JvmStatic val adNotReadyCode = -2002
        @JvmStatic val invalidAdTypeCode = -2003
        @JvmStatic val invalidZoneCode = -2004
        @JvmStatic val cancelledCode = -2005
        @JvmStatic val expiredCode = -2006
        @JvmStatic val displayFailedCode = -2007
        @JvmStatic val noInternetCode = -2008
        @JvmStatic val unknownCode = -2009

        /**
         * Each of the codes -2010 to -2013 has a prebuilt error.
         */
        @JvmStatic val sdkDisabledCode = -2010
        @JvmStatic val invalidPlacementCode = -2011
        @JvmStatic val unsupportedCode = -2012
        @JvmStatic val misconfiguredCode = -2013


        /**
         * noAdMessage and defaultMessage have no code of their own. The noFill, noAd, unknown,
         * default, noNetwork and unspecified messages are not used by any prebuilt error here.
         */
        @JvmStatic val adNotReadyMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val noFillMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val noAdMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val invalidAdTypeMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val invalidZoneMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val cancelledMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val expiredMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val displayFailedMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val noInternetMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val unknownMessage: String = I1.a(byteArrayOf(), byteArrayOf())

        @JvmStatic val sdkDisabledMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val defaultMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val invalidPlacementMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val unsupportedMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val misconfiguredMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val timeoutMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val noNetworkMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val unspecifiedMessage: String = I1.a(byteArrayOf(), byteArrayOf())
        @JvmStatic val invalidResponseMessage: String = I1.a(byteArrayOf(), byteArrayOf())


        // Errors
        @JvmStatic val timeoutError = AdError3(timeoutMessage, timeoutCode)
        /**
         * These errors are declared after the messages, so each constructor receives a string that
         * is already initialized; moving them above the messages would make them read fields that
         * are not yet set. Each one is a shared plain AdError3 instance, not an SdkErrorCode.
         */
        @JvmStatic val invalidResponseError = AdError3(invalidResponseMessage, invalidResponseCode)
        @JvmStatic val adNotReadyError = AdError3(adNotReadyMessage, adNotReadyCode)
        @JvmStatic val invalidAdTypeError = AdError3(invalidAdTypeMessage, invalidAdTypeCode)
        @JvmStatic val invalidZoneError = AdError3(invalidZoneMessage, invalidZoneCode)
        @JvmStatic val cancelledError = AdError3(cancelledMessage, cancelledCode)
        @JvmStatic val expiredError = AdError3(expiredMessage, expiredCode)
        @JvmStatic val displayFailedError = AdError3(displayFailedMessage, displayFailedCode)
        @JvmStatic val noInternetError = AdError3(noInternetMessage, noInternetCode)

        /**
         * The -2010 to -2013 band is paired one to one with its messages.
         */
        @JvmStatic val sdkDisabledError = AdError3(sdkDisabledMessage, sdkDisabledCode)
        @JvmStatic val invalidPlacementError = AdError3(invalidPlacementMessage, invalidPlacementCode)
        @JvmStatic val unsupportedError = AdError3(unsupportedMessage, unsupportedCode)
        @JvmStatic val misconfiguredError = AdError3(misconfiguredMessage, misconfiguredCode)

    }
}
