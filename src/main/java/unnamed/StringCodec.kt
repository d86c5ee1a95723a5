/*
 * Base64 text codec over Base64Codec; decodeString reads the decoded bytes in the named charset
 * and throws if that name is unknown.
 */
package unnamed

import java.nio.charset.Charset

object StringCodec {
    fun encode(data: ByteArray): String = Base64Codec.encode(data)

    fun decodeString(text: String, charset: String): String = String(Base64Codec.decode(text), Charset.forName(charset))
}
