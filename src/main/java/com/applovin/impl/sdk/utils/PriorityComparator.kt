package com.applovin.impl.sdk.utils

import java.util.Comparator

// Sessions of the reserved zones come first, the rest by descending timeoutMs.
class PriorityComparator : Comparator<AdSession> {
    override fun compare(first: AdSession, second: AdSession): Int {
        if (second.zoneName == Decoder.decode(byteArrayOf(),byteArrayOf()))
            return 3
        if (second.zoneName == Decoder.decode(byteArrayOf(),byteArrayOf()))
            return 2
        if (first.zoneName == Decoder.decode(byteArrayOf(),byteArrayOf()))
            return -1
        if (second.timeoutMs - first.timeoutMs > 0)
            return 1
        return -1
    }
}
