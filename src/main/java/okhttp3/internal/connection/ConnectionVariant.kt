/*
 * Maps integer codes to one of two shared instances: variantOne with value 1 and variantTwo with
 * value 2. Every factory falls back to variantTwo for other input, e.g. fromCode(0x72) and
 * fromValue(5) both return variantTwo.
 */
package okhttp3.internal.connection

class ConnectionVariant(val value: Int) {

    companion object Companion {
        val variantOne = ConnectionVariant(1)
        val variantTwo = ConnectionVariant(2)
        val allowedCodes = listOf(0x70, 0x71)

        fun fromCode(code: Int): ConnectionVariant {
            return if (code in allowedCodes) variantOne else variantTwo
        }

        fun fromValue(v: Int): ConnectionVariant {
            return if (v == variantOne.value) variantOne else variantTwo
        }

        /**
         * equals is not overridden, so this check and describe compare by identity. A separately
         * constructed ConnectionVariant(1) is not variantOne, so swap returns variantOne for it.
         */
        fun swap(variant: ConnectionVariant): ConnectionVariant {
            return if (variant == variantOne) {
                variantTwo
            } else {
                variantOne
            }
        }
    }

    fun describe(): String {
        return if (this == variantOne) {
            Decoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            Decoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
