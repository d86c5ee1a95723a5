/*
 * Builds a map of publisher signals for one ad format from the rank, priority and score in
 * MetricsProvider and hands it to the InMobi SDK. The three label methods map a format to a map
 * key, and an empty key means the format has no signal of that kind. Formats matched by
 * DefaultValueChecker, and rewarded, produce nothing. The LinkedHashMap keeps the insertion order:
 * rank, score, ratio, then the shared rank bucket.
 */
package com.applovin.impl.sdk.utils

import com.applovin.impl.sdk.utils.w as AdType
import com.inmobi.sdk.InMobiSdk
import java.util.LinkedHashMap
import java.util.Locale
import unnamed.Logger

class PublisherSignalReporter(val settings: MetricsProvider) {

    /**
     * Tests ValueMatcher first, then banner, then interstitial; any other format returns "", which
     * reportSignals treats as having no such signal.
     */
    fun getPrimaryLabel(format: AdType): String {
        if (ValueMatcher.matches(AdType.Companion, format)) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (format == AdType.banner) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (format == AdType.interstitial) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        return ""
    }

    fun getSecondaryLabel(format: AdType): String {
        if (ValueMatcher.matches(AdType.Companion, format)) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (format == AdType.banner) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (format == AdType.interstitial) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        return ""
    }

    fun getTertiaryLabel(format: AdType): String {
        if (ValueMatcher.matches(AdType.Companion, format)) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (format == AdType.banner) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (format == AdType.interstitial) {
            return StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        return ""
    }

    fun reportSignals(format: AdType) {
        if (DefaultValueChecker.isDefaultValue(AdType.Companion, format) || format == AdType.rewarded) {
            return
        }
        val signals: MutableMap<String, Any> = LinkedHashMap<String, Any>()
        val rank = settings.getRank(format)
        val priority = settings.getPriority(format)
        val score = settings.getScore(format)
        // The rank entry is added only for a positive rank.
        val tertiary = getTertiaryLabel(format).takeIf { it.isNotEmpty() && rank > 0 }
        if (tertiary != null) {
            signals[tertiary] = rank
        }

        // The score needs a rank of at least 5; with rank 4 the map gets no score entry, even if
        // the label exists.
        val primary = getPrimaryLabel(format).takeIf { it.isNotEmpty() && rank >= 5 }
        if (primary != null) {
            signals[primary] = score
        }

        // The rank > 0 guard also keeps the division below from dividing by zero.
        val secondary = getSecondaryLabel(format).takeIf { it.isNotEmpty() && rank > 0 }
        if (secondary != null) {
            val decoder2 = StringDecoder.decoder
            val result = String.format(Locale.ENGLISH, decoder2.decode(byteArrayOf(), byteArrayOf()),
                (priority.toDouble() / rank.toDouble()))
            signals[secondary] = result.toDouble() * 100
        }
        if (format == AdType.banner || format == AdType.interstitial) {
            // Holds the sum of the banner and interstitial ranks, not a minimum. It picks one of
            // four buckets: up to 5, 6 to 10, 11 to 25, or above 25. For example, ranks 3 and 4
            // sum to 7, which lands in the second bucket.
            val minRank = settings.getRank(AdType.banner) + settings.getRank(AdType.interstitial)
            val decoder2 = StringDecoder.decoder
            signals[decoder2.decode(byteArrayOf(), byteArrayOf())] = when {
                minRank <= 5 -> decoder2.decode(byteArrayOf(), byteArrayOf())
                minRank <= 10 -> decoder2.decode(byteArrayOf(), byteArrayOf())
                minRank <= 25 -> decoder2.decode(byteArrayOf(), byteArrayOf())
                else -> decoder2.decode(byteArrayOf(), byteArrayOf())
            }
        }
        // An empty map is not sent to InMobi, but the log line below still runs for every format
        // that got past the first check.
        if (signals.isNotEmpty()) {
            InMobiSdk.PublisherSignals.putPublisherSignals(signals)
        }
        val decoder = StringDecoder.decoder
        Logger.logError(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            decoder.decode(byteArrayOf(), byteArrayOf()) + signals + decoder.decode(byteArrayOf(), byteArrayOf()) + format.value
        )
    }

}
