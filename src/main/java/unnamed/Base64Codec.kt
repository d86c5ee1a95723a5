/*
 * Base64 helpers without line breaks; a null input decodes to an empty array.
 */
package unnamed

import android.util.Base64

object Base64Codec {
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.NO_WRAP)
}
