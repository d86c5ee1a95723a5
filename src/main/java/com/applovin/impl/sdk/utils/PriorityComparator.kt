/*
 * Sets the order in which AdLoadQueue2 walks queue. rank turns the zone name into 3, 2, 1 or 0
 * according to the first name it matches, and equal ranks fall through to timeoutMs.
 */
package com.applovin.impl.sdk.utils

import java.util.Comparator

// Sessions of the reserved zones come first, the rest by descending timeoutMs.
class PriorityComparator : Comparator<AdSession> {
    override fun compare(first: AdSession, second: AdSession): Int {
        if (rank(first) != rank(second))
            // Ranks lie in 0..3, so this difference cannot overflow.
            return rank(second) - rank(first)
        return second.timeoutMs.compareTo(first.timeoutMs)
    }

    private fun rank(session: AdSession): Int {
        if (session.zoneName == Decoder.decode(byteArrayOf(),byteArrayOf()))
            return 3
        if (session.zoneName == Decoder.decode(byteArrayOf(),byteArrayOf()))
            return 2
        if (session.zoneName == Decoder.decode(byteArrayOf(),byteArrayOf()))
            return 1
        return 0
    }
}
