/*
 * Sorts AdLoadQueue2's deferredQueue so the shortest timeoutMs comes first; the sort keeps ties in
 * their existing order.
 */
package com.applovin.impl.sdk.utils

import java.util.Comparator

// Orders sessions by ascending timeoutMs.
class ScoreComparator : Comparator<AdSession> {
    override fun compare(first: AdSession, second: AdSession): Int {
        return first.timeoutMs.compareTo(second.timeoutMs)
    }
}
