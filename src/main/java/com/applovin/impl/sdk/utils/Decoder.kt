/*
 * Four names for the one type unnamed.StringDecoder, all interchangeable.
 */
package com.applovin.impl.sdk.utils

typealias Decoder = unnamed.StringDecoder

typealias StringDecoder = unnamed.StringDecoder

typealias StringCipher = unnamed.StringDecoder

typealias SecurityTags = unnamed.StringDecoder
