/*
 * Names helpers for building log text. displayName returns the string unchanged. LogPrefixes,
 * ErrorMessages and ExceptionLogging each pass their arguments unchanged to LogPrefix.append, L.a
 * and d.a.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.Logger
import unnamed.StringDecoder2

fun String.displayName(): String = this

object LogPrefixes {
    fun appendTag(builder: StringBuilder, separator: Char): StringBuilder = LogPrefix.append(builder, separator)
}

object ErrorMessages {
    fun compose(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, error: AdError3): String =
        L.a(decoder, encoded, key, builder, error)
}

object ExceptionLogging {
    fun logFailure(e: Exception, builder: StringBuilder, logger: Logger, tag: String) = d.a(e, builder, logger, tag)
}
