/*
 * Hashes a UTF-8 string with a MessageDigest whose algorithm name is held in a decoded constant,
 * then renders the first 16 digest bytes as 32 lowercase hex characters. The delimiter is exposed
 * so callers can wrap fields in it before hashing; RequestSender builds its auth header this way.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DigestHex {
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    )
    private val algorithm = StringDecoder.decode(
        kotlin.ByteArray(0),
        kotlin.ByteArray(0)
    )
    private val delimiter = StringDecoder.decode(
        kotlin.ByteArray(0),
        kotlin.ByteArray(0)
    )

    fun getDelimiter(): String {
        return delimiter
    }

    fun hash(s: String): String = String(
        toHex(
            digest(
                algorithm,
                s.toByteArray(Charsets.UTF_8)
            )
        )
    )

    /**
     * A missing algorithm becomes an unchecked IllegalStateException carrying the algorithm name,
     * so callers of hash need no checked-exception handling.
     */
    @Throws(IllegalStateException::class)
    private fun digest(
        algorithm: String,
        input: ByteArray
    ): ByteArray = try {
        MessageDigest.getInstance(algorithm).digest(input)
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException(
            StringDecoder.decode(
                kotlin.ByteArray(0),
                kotlin.ByteArray(0)
            ) + algorithm, e
        )
    }

    // Encodes the first 16 bytes as 32 lowercase hex characters.
    private fun toHex(byteArray: ByteArray): CharArray {
        val hex = CharArray(32)
        var i = 0
        while (i < hex.size) {
            val b = byteArray[i.div(2)]
            // Each byte fills two slots; byte index is i/2, so i=6 reads byte 3. Byte 0xAB gives
            // 'a','b'; a negative byte such as -1 sign-extends in toInt, but ushr(4) and the 0xf
            // mask still yield 15, so both chars are 'f'.
            hex[i] = (HEX_DIGITS.get(b.toInt().ushr(4).and(0xf)))
            hex[i + 1] = (HEX_DIGITS.get(b.toInt().and(0xf)))
            i += 2
        }
        return hex
    }
}
