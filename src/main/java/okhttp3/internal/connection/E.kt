/*
 * Shares one E instance; b decodes a string's UTF-8 bytes, passing an empty array.
 */
package okhttp3.internal.connection

import unnamed.StringDecoder

class E : StringDecoder() {
    fun b(text: String): String = decode(text.toByteArray(), ByteArray(0))

    companion object {
        @JvmField
        val a = E()
    }
}
