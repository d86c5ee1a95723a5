/*
 * Lets code refer to unnamed.StringDecoder as Decoder.
 */
package okhttp3.internal.connection

typealias Decoder = unnamed.StringDecoder
