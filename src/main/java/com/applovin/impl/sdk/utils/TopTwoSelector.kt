/*
 * Walks the loaded ad sessions and keeps, in one AdPair, the active ad with the longest durationMs
 * and its runner-up. Invalid sessions are removed from the cache and inactive ones are only logged
 * and skipped. Each step that leaves a pair with a runner-up is logged and added to an
 * insertion-ordered set. Iterating a CopyOnWriteArrayList walks a snapshot, so changes to the list
 * during the loop do not throw.
 */
package com.applovin.impl.sdk.utils

import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.Logger
import unnamed.StringDecoder2

class TopTwoSelector : TaskFactory {

    // Tracks the two active ads with the longest duration and collects every pair that gets a runner-up.
    override fun createTask(loadedAds: CopyOnWriteArrayList<AdSession>): SelectionResult {
        // This running pair persists across the whole loop and is returned together with the
        // collected pairs.
        val pair = AdPair()
        val output: MutableSet<AdPair> = LinkedHashSet<AdPair>()
        for (ad in loadedAds) {
            if (!AdCacheManager.isAdValid(ad)) {
                AdCacheManager.removeAd(ad)
                continue
            }

            val decoder: StringDecoder2 = StringDecoder.decoder
            if (!ad.isActive.get()) {
                val tag = decoder.decode(byteArrayOf(), byteArrayOf())
                val message = decoder.decode(byteArrayOf(), byteArrayOf()) + ad.adId + decoder.decode(byteArrayOf(), byteArrayOf()) + ad.payload + decoder.decode(byteArrayOf(), byteArrayOf()) + ad.durationMs + "]"
                Logger.logWarning(tag, message)
                continue
            } else {
                val tag = decoder.decode(byteArrayOf(), byteArrayOf())
                val message = decoder.decode(byteArrayOf(), byteArrayOf()) + ad.adId + decoder.decode(byteArrayOf(), byteArrayOf()) + ad.payload + decoder.decode(byteArrayOf(), byteArrayOf()) + ad.durationMs + "]"
                Logger.log(tag, message)
            }

            val best = pair.current
            // The first active ad becomes the leader without any comparison and adds nothing to
            // the output.
            if (best == null) {
                pair.current = ad
                continue
            }

            val bestDur = best.durationMs
            // With no runner-up yet the threshold is 0.0, so any positive duration can fill that
            // slot.
            val prevDur = pair.previous?.durationMs ?: 0.0

            // The result of offer stands only when neither branch below fires.
            var changed = pair.offer(ad)
            val adDur = ad.durationMs
            // Trace with leader 5.0 and runner-up 3.0: an ad of 7.0 becomes leader and 5.0 drops
            // to runner-up, giving (7, 5); an ad of 4.0 becomes runner-up, giving (5, 4); an ad of
            // 5.0 promotes nothing, since both comparisons are strict.
            if (adDur > bestDur) {
                pair.previous = pair.current
                pair.current = ad
                // A fresh AdPair is recorded here, separate from the running pair that later
                // iterations keep changing.
                changed = AdPair(ad, pair.previous)
            } else if (adDur > prevDur) {
                pair.previous = ad
                changed = AdPair(pair.current, ad)
            }

            changed.previous?.let { previous ->
                Logger.log(
                    decoder.decode(byteArrayOf(), byteArrayOf()),
                    decoder.decode(byteArrayOf(), byteArrayOf()) + ad.adSource.name + "-" + previous.adId + decoder.decode(byteArrayOf(), byteArrayOf()) + previous.payload + "]"
                )
                // The LinkedHashSet keeps first-seen order and stores pairs that are equal by
                // AdPair's equality only once.
                output.add(changed)
            }
        }
        return SelectionResult(pair, output)
    }
}
