// Stand-in for the app's hidden-string decoder: it gives back the data bytes as text and never applies the key.
package unnamed

/**
 * Open because StringDecoder2 and ByteStringDecoder extend it; neither overrides anything, so all
 * three decode alike.
 */
open class StringDecoder {
    fun decode(data: ByteArray, key: ByteArray): String = String(data, Charsets.UTF_8)

    fun a(data: ByteArray, key: ByteArray): String = decode(data, key)

    /**
     * decoder, cipher and codec all refer to one shared StringDecoder2, and the static decode,
     * getString and securityTag all call it, so they return the same text for the same arguments.
     */
    companion object {
        @JvmField
        val decoder = StringDecoder2()

        @JvmField
        val cipher = decoder

        @JvmField
        val codec = decoder

        fun decode(data: ByteArray, key: ByteArray): String = decoder.decode(data, key)

        fun getString(data: ByteArray, key: ByteArray): String = decoder.decode(data, key)

        fun securityTag(data: ByteArray, key: ByteArray): String = decoder.decode(data, key)
    }
}

class StringDecoder2 : StringDecoder()

class ByteStringDecoder : StringDecoder()

typealias StringDecoder3 = StringDecoder
