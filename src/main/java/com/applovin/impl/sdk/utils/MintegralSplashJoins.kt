package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.Logger
import unnamed.StringDecoder2

typealias BidPriceTracker = NativeAdLoader2

typealias ExceptionLogging = ErrorLog

typealias LogPrefixes = LogPrefix

typealias ErrorMessages = LogMessage

fun ErrorLog.logFailure(e: Exception, builder: StringBuilder, logger: Logger, tag: String) = write(e, builder, logger, tag)

fun LogPrefix.appendTag(builder: StringBuilder, separator: Char): StringBuilder = append(builder, separator)

fun LogMessage.compose(decoder: StringDecoder2, encoded: ByteArray, key: ByteArray, builder: StringBuilder, error: AdError3): String =
    build(decoder, encoded, key, builder, error)

fun String.displayName(): String = this
