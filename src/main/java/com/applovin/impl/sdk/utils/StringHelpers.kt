/*
 * Groups helpers that append decoded text to a StringBuilder. MessageBuilder and DecodeAppender
 * both forward to H.a. DecodedAppender and CipherAppender forward to e.a with a StringDecoder2.
 * DecodedSuffix and DecryptAppender forward to B1.a, which returns a finished String instead of
 * the builder. ExceptionLogger is another name for Logger.
 */
package com.applovin.impl.sdk.utils

import unnamed.Logger
import unnamed.StringDecoder2

typealias ExceptionLogger = Logger

object MessageBuilder {
    /**
     * value is converted with Kotlin's toString, so a null value appends the text "null".
     */
    fun appendDecoded(encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: Any?): StringBuilder =
        H.a(encoded, key, builder, value.toString())
}

object DecodeAppender {
    fun append(encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): StringBuilder =
        H.a(encoded, key, builder, value)
}

object DecodedAppender {
    fun append(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): StringBuilder =
        e.a(decoder, encoded, key, builder, value)
}

object CipherAppender {
    fun appendDecodedString(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): StringBuilder =
        e.a(decoder, encoded, key, builder, value)
}

object DecodedSuffix {
    fun finish(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder): String =
        B1.a(decoder, encoded, key, builder)
}

object DecryptAppender {
    fun appendDecrypted(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder): String =
        B1.a(decoder, encoded, key, builder)
}
