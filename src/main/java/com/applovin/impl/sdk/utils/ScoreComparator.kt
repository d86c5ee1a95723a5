package com.applovin.impl.sdk.utils

import java.util.Comparator

// Orders sessions by ascending timeoutMs.
class ScoreComparator : Comparator<AdSession> {
    override fun compare(first: AdSession, second: AdSession): Int {
        if (second.timeoutMs - first.timeoutMs > 0)
            return -1
        return first.timeoutMs.compareTo(second.timeoutMs)
    }
}
