/*
 * Hashes strings with the MessageDigest algorithm named by the algorithm field and renders the
 * digest as hex. hash and createShortHash give 32 lowercase characters from the first 16 digest
 * bytes and throw IllegalStateException when the algorithm is unavailable. hashOrFallback
 * hex-encodes every digest byte in uppercase, and when the algorithm is missing it returns the
 * input's decimal hashCode instead.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import okhttp3.internal.connection.J

object HashUtils {
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    )
    private val algorithm = J.a(byteArrayOf(), byteArrayOf())

    fun hash(data: String): String {
        return String(toHexChars(digest(algorithm, data.toByteArray())))
    }

    private fun digest(algorithm: String?, data: ByteArray?): ByteArray {
        val digest = try {
            MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(J.a(byteArrayOf(), byteArrayOf()) + algorithm, e)
        }
        return digest.digest(data)
    }

    fun hashOrFallback(data: String): String {
        val md = try {
            MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // For example, "a" yields "97", and other inputs can give a negative number.
            return data.hashCode().toString()
        }
        md.update(data.toByteArray())
        return toHex(md.digest())
    }

    private fun toHex(data: ByteArray): String {
        val hexValue = StringBuffer(data.size)
        for (index in data.indices) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 gives "ff", and a one-digit
            // result such as "a" for 10 is padded to "0A".
            val currentBytePosValue = Integer.toHexString(0xFF and data[index].toInt())
            if (currentBytePosValue.length < 2) {
                hexValue.append(0)
            }
            hexValue.append(currentBytePosValue.uppercase(Locale.getDefault()))
        }
        return hexValue.toString()
    }
    private fun toHexChars(data: ByteArray): CharArray {
        // Hex-encodes the first 16 bytes into 32 characters
        val hexChars = CharArray(32)
        var j = 0
        while (j < 32) {
            // Output pair j, j+1 comes from byte j/2, high nibble then low, so 0x3C gives '3' then
            // 'c'; the digest must be at least 16 bytes long.
            val v = data[j / 2].toInt()
            hexChars[j] = HEX_DIGITS[v shr 4 and 0xf]
            hexChars[j + 1] = HEX_DIGITS[v and 0xf]
            j += 2
        }
        return hexChars
    }

    fun createShortHash(data: String): String = hash(data)
}
