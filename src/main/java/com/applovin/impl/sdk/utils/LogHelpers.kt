/*
 * Wraps the message helpers B1, e, l1, H, T, P0, o and G in named objects that forward every
 * argument unchanged. Those returning StringBuilder can be chained, and those returning String end
 * a message.
 */
package com.applovin.impl.sdk.utils

import unnamed.StringDecoder2

object CodecMessageFormatter {
    fun finish(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder): String =
        B1.a(decoder, encoded, key, builder)
}

/**
 * Calls e.a, the same helper as TextAppender.appendDecodedText, so the two are interchangeable.
 */
object CodecMessageBuilder {
    fun appendPair(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): StringBuilder =
        e.a(decoder, encoded, key, builder, value)
}

/**
 * Calls l1.a, the same helper as TextMessageBuilder.buildWithText.
 */
object MessageFormatter {
    fun format(decoder: unnamed.StringDecoder, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): String =
        l1.a(decoder, encoded, key, builder, value)
}

fun MessageBuilder.appendPair(encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): StringBuilder =
    H.a(encoded, key, builder, value)

object TextAppender {
    fun appendDecodedText(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): StringBuilder =
        e.a(decoder, encoded, key, builder, value)
}

object TextMessageBuilder {
    fun buildWithText(decoder: unnamed.StringDecoder, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: String): String =
        l1.a(decoder, encoded, key, builder, value)
}

object LogAppender {
    fun logAppended(builder: StringBuilder, message: String, logger: unnamed.Logger, tag: String) = T.a(builder, message, logger, tag)
}

object IntAppender {
    fun appendDecodedInt(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: Int): StringBuilder =
        P0.a(decoder, encoded, key, builder, value)
}

/**
 * Takes no decoder argument, unlike IntAppender, though both append an Int.
 */
object NumberAppender {
    fun appendDecodedNumber(encoded: ByteArray, key: ByteArray, builder: StringBuilder, value: Int): StringBuilder =
        o.a(encoded, key, builder, value)
}

object SuffixLogger {
    fun logWithSuffix(encoded: ByteArray, key: ByteArray, builder: StringBuilder, logger: unnamed.Logger, tag: String) =
        G.a(encoded, key, builder, logger, tag)
}
