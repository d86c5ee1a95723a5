/*
 * Caches ad sessions in memory across four concurrent maps (d, e, f, g), each mapping an id string
 * to a list of sessions, and persists a cached-at time per ad in SharedPreferences. d(D) files a
 * session into one map, replacing any entry with the same payload, and stamps the current time;
 * c(D) takes it out and writes a zero stamp. a(D) decides whether a session is usable from its
 * adapter's readiness and the stamp's age against the window from b(D). The queue scans drop
 * sessions that fail that test. a(y) gathers all four maps for a selector and notifies the
 * adapters of the entries it did not pick, and the LinkedList overload weighs a candidate against
 * what is cached.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import unnamed.AppContextHolder
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil

object j {
    @JvmField
    val b: String = I1.a(byteArrayOf(), byteArrayOf())

    /**
     * The same three w values that a(String, q, Set) compares a related ad's kind against with ==;
     * returned as is by a().
     */
    @JvmField
    val c: List<w> = listOf(w.d(), w.b(), w.e())

    /**
     * Map d: the pool d(D) uses when no other branch matches, and also for eligible tracked
     * sessions; b(String) checks it third and a(String, listener) releases it last.
     */
    @JvmField
    val d = ConcurrentHashMap<String, CopyOnWriteArrayList<D>>()

    /**
     * Map e: filled by d(D) only when the first zone-id test matches; every lookup method checks
     * it first.
     */
    @JvmField
    val e = ConcurrentHashMap<String, CopyOnWriteArrayList<D>>()

    /**
     * Map f: filled by d(D) only when the second zone-id test matches; checked second by a(y),
     * b(String) and the pool scans.
     */
    @JvmField
    val f = ConcurrentHashMap<String, CopyOnWriteArrayList<D>>()

    /**
     * Map g: holds tracked sessions that fail SdkSettingsCache.isEligible; the LinkedList overload
     * and both a(String, ...) lookups on it treat it as a source of matches rather than rivals.
     */
    @JvmField
    val g = ConcurrentHashMap<String, CopyOnWriteArrayList<D>>()

    /**
     * Private preferences file holding one cached-at millisecond time per payload: d(D) writes the
     * current time, c(D) writes 0, and a(D) reads it, with 0 meaning not usable.
     */
    @JvmField
    val h: SharedPreferences =
        AppContextHolder.getContext().getSharedPreferences(
            PrefKeys.key(I1.a.decode(byteArrayOf(), byteArrayOf())),
            Context.MODE_PRIVATE
        )

    /**
     * Default usable lifetime of 30 days, returned by b(D) when no shorter case applies.
     */
    @JvmField
    val i = TimeUnit.DAYS.toMillis(30L)

    /**
     * Four-hour lifetime that b(D) returns for its first three key cases.
     */
    @JvmField
    val j = TimeUnit.HOURS.toMillis(4L)

    /**
     * One-hour lifetime that b(D) returns for its fourth key case.
     */
    @JvmField
    val k = TimeUnit.HOURS.toMillis(1L)

    /**
     * Combines every pool for the zone into one list and lets TopTwoSelector pick; returns null
     * when the pick has no a, and otherwise notifies the non-picked entries before returning the
     * pick.
     */
    fun a(request: y): q? {
        val zoneId = request.a
        val selector: TaskFactory = TopTwoSelector()
        val candidates = CopyOnWriteArrayList<D>()
        // Order of addition is e, f, d, g, so a selector that prefers earlier entries sees those
        // pools first; missing maps are simply skipped, so an empty list reaches the selector when
        // the zone has nothing cached.
        e[zoneId]?.let { candidates.addAll(it) }
        f[zoneId]?.let { candidates.addAll(it) }
        d[zoneId]?.let { candidates.addAll(it) }
        g[zoneId]?.let { candidates.addAll(it) }
        val selection = selector.a(candidates)
        val result = selection.a
        val others = selection.b
        val decoder = I1.a
        // Nothing selected: the others set is ignored and no adapter is notified.
        if (result.a == null) {
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                B1.a(
                    decoder,
                    byteArrayOf(),
                    byteArrayOf(),
                    com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                )
            )
            return null
        }
        // Related entries are notified before the result is returned, so their adapters hear about
        // it first.
        a(zoneId, result, others)
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(result.a?.o())
                .append(']')
                .toString()
        )
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(result.b?.o())
                .append(']')
                .toString()
        )
        return result
    }

    fun a(): List<w> {
        return c
    }

    /**
     * Adds a session to exactly one pool, keyed by the session's q.a rather than its zone, then
     * stamps its cached-at time; a(D) only accepts sessions with a stamp written here.
     */
    fun d(adSession: D) {
        val specId = adSession.q.a
        val payload = adSession.u
        val adId = adSession.r
        val zoneId = adSession.t
        val specDurationSec = adSession.w
        val durationMs = adSession.x
        val type = adSession.n.W()
        val decoder = I1.a
        val tag = decoder.decode(byteArrayOf(), byteArrayOf())
        // Prefix reused by the next log line, built from zone id, ad id and spec id.
        val prefix = com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
            .append('-')
            .append(adId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(specId)
        Logger.log(
            tag,
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), prefix, payload)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(specDurationSec)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(durationMs)
                .append(']')
                .toString()
        )
        CopyOnWriteArrayList<D>()
        // The pool label starts with a default that is kept for map d and replaced in the e, f and
        // g branches.
        var poolName = decoder.decode(byteArrayOf(), byteArrayOf())
        val queue: CopyOnWriteArrayList<D>
        // Only sessions whose n.W() is true can reach e, f or g; the two zone-id tests are tried
        // in order, so a zone matching the first never reaches f.
        if (type && zoneId == decoder.decode(byteArrayOf(), byteArrayOf())) {
            if (e[specId] == null) {
                // putIfAbsent after the null check means two threads racing to create the list end
                // up sharing one list, and the following get with !! reads whichever list won.
                e.putIfAbsent(specId, CopyOnWriteArrayList())
            }
            queue = e[specId]!!
            poolName = decoder.decode(byteArrayOf(), byteArrayOf())
        } else if (type && zoneId == decoder.decode(byteArrayOf(), byteArrayOf())) {
            if (f[specId] == null) {
                f.putIfAbsent(specId, CopyOnWriteArrayList())
            }
            queue = f[specId]!!
            poolName = decoder.decode(byteArrayOf(), byteArrayOf())
        } else if (type && SdkSettingsCache.shouldTrack(adSession)) {
            if (SdkSettingsCache.isEligible(adSession)) {
                if (d[specId] == null) {
                    d.putIfAbsent(specId, CopyOnWriteArrayList())
                }
                queue = d[specId]!!
            } else {
                if (g[specId] == null) {
                    g.putIfAbsent(specId, CopyOnWriteArrayList())
                }
                queue = g[specId]!!
                poolName = decoder.decode(byteArrayOf(), byteArrayOf())
            }
        } else {
            if (d[specId] == null) {
                d.putIfAbsent(specId, CopyOnWriteArrayList())
            }
            queue = d[specId]!!
        }
        // Removes at most one older entry with the same payload before adding, so re-caching an ad
        // replaces it instead of leaving two copies.
        a(queue, payload)
        queue.add(adSession)
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), poolName)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(queue.size)
                .toString()
        )
        // Stamp is written after the add, keyed by the payload, so a re-cached ad gets a fresh
        // expiry clock.
        val key = PrefKeys.key(decoder.decode(byteArrayOf(), byteArrayOf()) + payload)
        PrefsUtil.put(h, key, System.currentTimeMillis())
    }

    /**
     * Removes the session from the first pool that holds it, in order e, f, g, d, then writes a 0
     * stamp; the stamp is written even when no pool held the session.
     */
    fun c(adSession: D) {
        var specId = adSession.q.a
        val payload = adSession.u

        // Looks up by the session's q.a, matching the key d(D) used; returns false for a missing
        // or empty list or when remove finds no equal element.
        fun removeAdFromMap(adCacheMap: ConcurrentHashMap<String, CopyOnWriteArrayList<D>>): Boolean {
            val ads = adCacheMap[specId]
            return ads != null && ads.size > 0 && ads.remove(adSession)
        }

        val decoder = I1.a
        // The else-if chain stops after the first successful removal, so a session present in two
        // pools is only removed from one.
        if (removeAdFromMap(e)) {
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), payload)
                    .append(']')
                    .toString()
            )
        } else if (removeAdFromMap(f)) {
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), payload)
                    .append(']')
                    .toString()
            )
        } else if (removeAdFromMap(g)) {
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), payload)
                    .append(']')
                    .toString()
            )
        } else if (removeAdFromMap(d)) {
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), payload)
                    .append(']')
                    .toString()
            )
        }
        // Writing 0L rather than deleting the entry gives a(D) its not-cached value.
        val key = PrefKeys.key(l1.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), payload))
        PrefsUtil.put(h, key, 0L)
    }

    // How long a cached ad of this kind stays usable.
    fun b(adSession: D): Long {
        val key = adSession.s
        val kind = adSession.q.b
        // Only the first branch whose key matches runs; if its kind test then fails, later
        // branches are not tried and the 30-day default is returned. Example: key equals the first
        // case but ValueMatcher rejects the kind, giving 30 days.
        when (key) {
            I1.a(byteArrayOf(), byteArrayOf()) -> if (ValueMatcher.matches(w.b, kind)) {
                return j
            }

            I1.a(byteArrayOf(), byteArrayOf()) -> if (ValueMatcher.matches(w.b, kind)) {
                return j
            }

            I1.a(byteArrayOf(), byteArrayOf()) -> if (ValueMatcher.matches(w.b, kind)) {
                return j
            }

            I1.a(byteArrayOf(), byteArrayOf()) -> if (ValueMatcher.matches(w.b, kind)) {
                return k
            }
        }
        return i
    }

    /**
     * Reports whether map f for the zone still holds a usable session; a missing or empty list
     * logs its size, null when missing, and returns false.
     */
    fun c(zoneId: String): Boolean {
        val bidQueue = f[zoneId]
        if (bidQueue == null || bidQueue.isEmpty()) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                StringBuilder()
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(bidQueue?.size)
                    .toString()
            )
            return false
        }
        // a(queue) also removes every unusable session from the list, so this check prunes f as a
        // side effect.
        val type =
            bidQueue.size > 0 && a(bidQueue) != null
        return type
    }

    /**
     * True when any pool has a usable session; checks e, f, d, g in that order and stops at the
     * first hit, so later pools are not pruned once one succeeds.
     */
    fun d(zoneId: String): Boolean {
        return e(zoneId) || c(zoneId) || g(zoneId) || f(zoneId)
    }

    /**
     * Same check as c(String) on map e.
     */
    fun e(zoneId: String): Boolean {
        val preloadQueue = e[zoneId]
        if (preloadQueue == null || preloadQueue.isEmpty()) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                StringBuilder()
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(preloadQueue?.size)
                    .toString()
            )
            return false
        }
        val type =
            preloadQueue.size > 0 && a(preloadQueue) != null
        return type
    }

    /**
     * Same check on map g.
     */
    fun f(zoneId: String): Boolean {
        val fallbackQueue = g[zoneId]
        if (fallbackQueue == null || fallbackQueue.isEmpty()) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                StringBuilder()
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(fallbackQueue?.size)
                    .toString()
            )
            return false
        }
        val type =
            fallbackQueue.size > 0 && a(fallbackQueue) != null
        return type
    }

    /**
     * Same check on map d.
     */
    fun g(zoneId: String): Boolean {
        val defaultQueue = d[zoneId]
        if (defaultQueue == null || defaultQueue.isEmpty()) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                StringBuilder()
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(defaultQueue?.size)
                    .toString()
            )
            return false
        }
        val type =
            defaultQueue.size > 0 && a(defaultQueue) != null
        return type
    }

    /**
     * Returns a usable session from the first pool that has one, in order e, f, d, g; each a(list)
     * call also prunes its pool, and null results when every pool is missing or empty of usable
     * sessions.
     */
    fun b(zoneId: String): D? {
        val validAd = a(e[zoneId])
        return if (validAd != null) {
            validAd
        } else {
            val validAd2 = a(f[zoneId])
            if (validAd2 != null) {
                validAd2
            } else {
                val validAd3 =
                    a(d[zoneId])
                validAd3 ?: a(g[zoneId])
            }
        }
    }

    /**
     * True only when all four pools have a usable session; stops at the first failure, so pools
     * after it are not pruned.
     */
    fun a(zoneId: String): Boolean {
        return e(zoneId) && c(zoneId) && g(zoneId) && f(zoneId)
    }

    // Drops expired ads from the list and returns the last one that is still valid.
    fun a(adQueue: CopyOnWriteArrayList<D>?): D? {
        // A missing map entry arrives here as null and yields null.
        if (adQueue == null) {
            return null
        }
        // Overwritten by every usable session, so after the loop it holds the last usable one,
        // e.g. with usable A, expired B, usable C it ends as C.
        var firstValidAd: D? = null
        val expiredAds = ArrayList<D>()
        for (ad in adQueue) {
            if (a(ad)) {
                firstValidAd = ad
                continue
            }
            expiredAds.add(ad)
        }
        // Removal waits until the scan is done; "expired" here means any failure of a(D),
        // including a missing adapter or no stamp.
        for (ad in expiredAds) {
            val decoder = I1.a
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.r +
                    decoder.decode(byteArrayOf(), byteArrayOf()) + ad.u + "]"
            )
            adQueue.remove(ad)
        }
        return firstValidAd
    }

    /**
     * Finds a usable entry in the list whose payload u equals the selected session's; null for a
     * null session, a null or empty list, or no usable match.
     */
    fun a(
        selectedSession: D?,
        adQueue: CopyOnWriteArrayList<D>?
    ): D? {
        if (adQueue == null || adQueue.isEmpty() || selectedSession == null) {
            return null
        }
        for (ad in adQueue) {
            // The first matching usable entry wins; unusable ones with the same payload are
            // skipped, not removed.
            if (ad.u == selectedSession.u && a(ad)) {
                return ad
            }
        }
        return null
    }

    /**
     * Removes the first entry whose payload equals the given one and reports whether it found one;
     * only one entry is removed per call.
     */
    fun a(
        adQueue: CopyOnWriteArrayList<D>,
        payload: String
    ): Boolean {
        for (adSession in adQueue) {
            if (adSession.u == payload) {
                adQueue.remove(adSession)
                return true
            }
        }
        return false
    }

    // Returns (true, candidate) when no cached ad of the zone has a higher value than the chosen candidate.
    fun a(
        zoneId: String,
        candidates: LinkedList<D>
    ): Pair<Boolean, D?> {
        // The threshold comes from SdkSettingsCache per zone and is compared against each
        // candidate's x() as a float.
        val threshold = SdkSettingsCache.getFloat(zoneId)
        var selectedAdSession: D? = null
        // Picks the first candidate, in list order, whose x() is strictly above the threshold.
        // Example: threshold 2.0 with x() values 1.5, 3.0, 4.0 picks the 3.0 one.
        for (adSession in candidates) {
            if (adSession.x().toFloat() > threshold) {
                selectedAdSession = adSession
                Logger.log(
                    I1.a(byteArrayOf(), byteArrayOf()),
                    SdkSettingsCache.keyPrefix + I1.a(byteArrayOf(), byteArrayOf()) + adSession.H() +
                        I1.a(byteArrayOf(), byteArrayOf()) + adSession.x() +
                        I1.a(byteArrayOf(), byteArrayOf()) + threshold
                )
                break
            }
        }
        if (selectedAdSession == null) {
            val tag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(SdkSettingsCache.keyPrefix)
            G.a(byteArrayOf(), byteArrayOf(), builder, Logger, tag)
            // No candidate beat the threshold, so the last one is used, e.g. 1.0 and 1.5 with
            // threshold 2.0 picks 1.5; peekLast gives null for an empty list.
            selectedAdSession = candidates.peekLast()
        }
        // Only an empty candidate list reaches this branch, giving (false, null).
        if (selectedAdSession == null) {
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                SdkSettingsCache.keyPrefix + I1.a(byteArrayOf(), byteArrayOf()) + selectedAdSession +
                    I1.a(byteArrayOf(), byteArrayOf())
            )
            return Pair(false, null)
        }
        val selectedDuration = selectedAdSession.x()
        Logger.log(
            I1.a(byteArrayOf(), byteArrayOf()),
            SdkSettingsCache.keyPrefix + I1.a(byteArrayOf(), byteArrayOf()) + threshold +
                I1.a(byteArrayOf(), byteArrayOf()) + selectedDuration
        )
        // A usable entry in g with the same payload takes precedence and is returned with false,
        // before any higher-value search runs.
        val fallbackAd = a(selectedAdSession, g[zoneId])
        if (fallbackAd != null) {
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                SdkSettingsCache.keyPrefix + I1.a(byteArrayOf(), byteArrayOf()) + fallbackAd.H() +
                    I1.a(byteArrayOf(), byteArrayOf()) + fallbackAd.x() +
                    I1.a(byteArrayOf(), byteArrayOf())
            )
            return Pair(false, fallbackAd)
        }

        // Set by the local function when a higher value is found; checked after each pool to stop
        // early.
        var result: Pair<Boolean, D?>? = null

        // Compares each cached session's x field against the selected candidate's x() without
        // checking usability; equal values do not count, so the candidate's own cached copy cannot
        // block itself.
        fun findAdWithHigherBid(adQueue: CopyOnWriteArrayList<D>?) {
            if (adQueue == null) {
                return
            }
            for (session in adQueue) {
                if (session.x > selectedDuration) {
                    val decoder = I1.a
                    Logger.log(
                        I1.a(byteArrayOf(), byteArrayOf()),
                        SdkSettingsCache.keyPrefix + decoder.decode(byteArrayOf(), byteArrayOf()) + session.u +
                            decoder.decode(byteArrayOf(), byteArrayOf()) + session.x +
                            decoder.decode(byteArrayOf(), byteArrayOf()) + selectedDuration +
                            decoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    result = Pair(false, null)
                    return
                }
            }
        }

        // Pools are searched in order e, f, d, g; any higher value yields (false, null).
        findAdWithHigherBid(e[zoneId])
        if (result != null) {
            return result!!
        }
        findAdWithHigherBid(f[zoneId])
        if (result != null) {
            return result!!
        }
        findAdWithHigherBid(d[zoneId])
        if (result != null) {
            return result!!
        }
        findAdWithHigherBid(g[zoneId])
        if (result != null) {
            return result!!
        }
        Logger.log(
            I1.a(byteArrayOf(), byteArrayOf()),
            SdkSettingsCache.keyPrefix + I1.a(byteArrayOf(), byteArrayOf())
        )
        // Reached only when no pooled session in any of the four maps has a larger x than the
        // selected one.
        return Pair(true, selectedAdSession)
    }

    /**
     * Releases everything cached for the zone: an explicitly given session is removed through c(D)
     * and handed to listener.a(ad), then every session in e, f, g and d is passed to
     * listener.a(ad, true) and the lists are cleared.
     */
    fun a(zoneId: String, listener: AdLoadManager, adSession: D? = null) {
        // Each session is passed to the listener before the list is cleared; unlike c(D), this
        // path leaves the stored stamps untouched.
        fun releaseAll(ads: CopyOnWriteArrayList<D>?) {
            if (ads != null) {
                for (ad in ads) {
                    listener.a(ad, true)
                }
            }
            ads?.clear()
        }

        val decoder = I1.a
        // The given session is dropped from its pool and its stamp zeroed before the bulk release,
        // so it is not reported twice.
        if (adSession != null) {
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adSession.u)
                    .append(']')
                    .toString()
            )
            c(adSession)
            listener.a(adSession)
        }
        // Lookups use the zone id directly as the map key; a zone with no list only logs a null
        // size.
        val preloadQueue = e[zoneId]
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(preloadQueue?.size)
                .append(']')
                .toString()
        )
        releaseAll(preloadQueue)
        val bidQueue = f[zoneId]
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(bidQueue?.size)
                .append(']')
                .toString()
        )
        releaseAll(bidQueue)
        val fallbackQueue = g[zoneId]
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(fallbackQueue?.size)
                .append(']')
                .toString()
        )
        releaseAll(fallbackQueue)
        val defaultQueue = d[zoneId]
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), zoneId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(defaultQueue?.size)
                .append(']')
                .toString()
        )
        releaseAll(defaultQueue)
    }

    /**
     * True when g holds any session for the zone with this payload; usability is not checked and
     * nothing is pruned.
     */
    fun a(zoneId: String, payload: String): Boolean {
        val fallbackQueue = g[zoneId]
        if (fallbackQueue != null) {
            for (ad in fallbackQueue) {
                if (ad.u == payload) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reports whether g holds a usable session that has its C flag set and an x strictly above the
     * threshold; a threshold of 0 or less is answered false without scanning.
     */
    fun a(zoneId: String, threshold: Double): Boolean {
        if (threshold <= 0.0) {
            return false
        }
        // Iterates over a copy so c(D) removals inside the loop leave the traversal unaffected.
        val fallbackAdList = CopyOnWriteArrayList<D>()
        g[zoneId]?.let { fallbackList ->
            fallbackAdList.addAll(fallbackList)
        }
        for (ad in fallbackAdList) {
            // Unusable sessions are removed from their pool and their stamp zeroed, then skipped.
            if (!a(ad)) {
                c(ad)
                continue
            }
            // Usable but unflagged sessions are logged and skipped without removal, so they remain
            // cached.
            if (!ad.C.get()) {
                val decoder = I1.a
                Logger.warn(
                    decoder.decode(byteArrayOf(), byteArrayOf()),
                    decoder.decode(byteArrayOf(), byteArrayOf()) + ad.r +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + ad.u +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + ad.x + "]"
                )
                continue
            }
            // Example: threshold 1.0 with an unflagged x 5 and a flagged x 2 returns true from the
            // second; a flagged x 1.0 alone returns false since the comparison is strict.
            if (ad.x > threshold) {
                return true
            }
        }
        return false
    }

    // An ad is usable when its adapter is ready and it was cached recently enough.
    fun a(adSession: D): Boolean {
        // The payload for the stamp key comes from H() here, while d(D) builds its key from the u
        // field.
        val payload = adSession.H()
        // The adapter lookup goes through N.a.a(); no adapter means unusable.
        val adapter = N.a.a().a(adSession)
        if (adapter == null) {
            Logger.warn(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + adSession.G() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.H() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.I() + "]"
            )
            return false
        }
        // adapter.b(adSession) must accept the session before the stamp is even read.
        if (!adapter.b(adSession)) {
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + adSession.G() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.H() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.I() + ""
            )
            return false
        }
        val fileName =
            PrefKeys.key(I1.a(byteArrayOf(), byteArrayOf()) + payload)
        // A missing entry reads as 0L, the same value c(D) writes.
        val time = (PrefsUtil.get(h, fileName, 0L) as Number).toLong()
        if (time == 0L) {
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + adSession.G() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.H() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.I() + ""
            )
            return false
        }
        val expiryMillis: Long = b(adSession)
        // Expiry is strict: age equal to the window still passes. Example: stamped at T with a
        // 4-hour window, checked at T+5h gives 5h > 4h and returns false.
        if (System.currentTimeMillis() - time > expiryMillis) {
            Logger.warn(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + adSession.G() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.H() +
                    I1.a(byteArrayOf(), byteArrayOf()) + adSession.I() + "]"
            )
            return false
        }
        return true
    }

    /**
     * Notifies the adapters of the entries the selector did not pick: entries with no b, or whose
     * b.t differs from the decoded zone string, are skipped.
     */
    fun a(
        zoneId: String,
        result: q,
        others: Set<q>
    ) {
        Logger.log(
            I1.a(byteArrayOf(), byteArrayOf()),
            I1.a.decode(byteArrayOf(), byteArrayOf()) + others.size
        )
        val primaryAd = result.a
        // Each notification passes both the related session and its whole selection entry to the
        // adapter.
        for (entry in others) {
            val relAd = entry.b
            if (relAd != null) {
                val decoder = I1.a
                if (relAd.t == decoder.decode(byteArrayOf(), byteArrayOf())) {
                    Logger.log(
                        decoder.decode(byteArrayOf(), byteArrayOf()),
                        decoder.decode(byteArrayOf(), byteArrayOf()) + relAd.r +
                            decoder.decode(byteArrayOf(), byteArrayOf()) + relAd.u + ""
                    )
                    val adapter = N.a.a().a(relAd)
                    val base = relAd.q.b
                    val companion = w.b
                    // Only the first matching kind runs; identity tests against w.b(), w.d() and
                    // w.e() are mixed with the two matcher checks, so a kind matching none of them
                    // is ignored, and a null adapter means no call.
                    when {
                        base == w.b() -> {
                            adapter?.c(relAd, entry)
                        }
                        base == w.d() -> {
                            adapter?.a(relAd, entry)
                        }
                        DefaultValueChecker.a(companion, base) -> {
                            adapter?.d(relAd, entry)
                        }
                        ValueMatcher.matches(companion, base) -> {
                            adapter?.e(relAd, entry)
                        }
                        base == w.e() -> {
                            adapter?.b(relAd, entry)
                        }
                    }
                }
            }
        }
    }
}
