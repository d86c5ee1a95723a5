/*
 * Holds a fixed table of 29 strings that is decoded once and then cached, and checks the current
 * `RemoteConfig2.region` against those values. `isKnownValue` reads the table through
 * `getStrings`, which triggers `decodeStrings` on its first call only. `matchesExpectedValue`
 * decodes its own single value on every call and does not use the table.
 */
package com.applovin.impl.sdk.utils

import unnamed.RemoteConfig2

/**
 * Table of encoded strings, decoded on first use via [decodeStrings].
 */
class StringTable {
    companion object {

        /**
         * Kotlin's default `lazy` mode is synchronized, so concurrent first calls decode only once
         * and all receive the same array.
         */
        private val lazyStrings = lazy { decodeStrings() }

        /**
         * Fills indices 0 through 28 in order. The element type stays nullable because the array
         * comes from `arrayOfNulls`, even though every slot is assigned.
         */
        private fun decodeStrings(): Array<String?> {
            // The size 29 must match the number of assignments below. An unassigned slot would
            // stay null, and writing index 29 would throw `ArrayIndexOutOfBoundsException`.
            return arrayOfNulls<String?>(29).apply {
                // `isKnownValue` upper-cases only the region, not these entries, and `contains`
                // uses exact `equals`. So an entry matches only if it is already stored in upper
                // case.
                this[0] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[1] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[2] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[3] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[4] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[5] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[6] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[7] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[8] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[9] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[10] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[11] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[12] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[13] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[14] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[15] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[16] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[17] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[18] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[19] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[20] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[21] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[22] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[23] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[24] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[25] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[26] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[27] = Decoder.getString(ByteArray(0), ByteArray(0))
                this[28] = Decoder.getString(ByteArray(0), ByteArray(0))
            }
        }

        /**
         * Returns the same cached array on every call, so writing into it changes what later
         * `isKnownValue` calls see.
         */
        fun getStrings(): Array<String?> = lazyStrings.value

        /** Indicates whether the runtime region matches the expected string value, ignoring case. */
        fun matchesExpectedValue(): Boolean =
            Decoder.getString(ByteArray(0), ByteArray(0)).equals(RemoteConfig2.region, ignoreCase = true)

        /** Indicates whether the upper-cased region is present in the string table. */
        fun isKnownValue(): Boolean =
            getStrings().contains(RemoteConfig2.region.uppercase())
    }
}
