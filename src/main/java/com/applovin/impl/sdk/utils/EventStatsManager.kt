/*
 * Keeps per-ad-format statistics in memory and mirrors them into SharedPreferences so they survive
 * restarts. reset feeds countEvent, which counts distinct payload/source events, and clear feeds
 * recordAverage, which counts sessions and keeps a rolling window of durations whose mean is
 * cached. Both routines go through runOnMain and first call a preload step. Once per instance,
 * that step pulls the stored values for every format in types into the maps. getPriority, getRank
 * and getScore read those maps and fall back to stored preferences on a miss.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Looper
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import unnamed.CoroutineDispatchers
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.SdkBootstrap
import unnamed.launch

class EventStatsManager : MetricsProvider {

    /**
     * Name of the preferences file that every getPref and putPref call opens.
     */
    val prefsName: String by lazy { createPrefsName() }
    val sessionCounts: ConcurrentHashMap<String, AtomicInteger> by lazy { createDailyCounts() }
    val dailyCounts: ConcurrentHashMap<String, AtomicInteger> by lazy { createSessionCounts() }
    val averageCache: ConcurrentHashMap<String, Double> by lazy { createAverageCache() }
    val samples: ConcurrentHashMap<String, LinkedList<Double>> by lazy { createSamplesMap() }
    /**
     * Payload-plus-source ids already counted; held only in memory, so the set starts empty for
     * each new instance.
     */
    val keys: ConcurrentSkipListSet<String> by lazy { createKeySet() }
    val types: List<AdFormat> by lazy { createTypeList() }
    /**
     * Flipped once by compareAndSet so preloadAverages does its loading at most once per instance.
     */
    val averagesLoaded: AtomicBoolean by lazy { createAveragesFlag() }
    /**
     * Same once-only guard for preloadCounts.
     */
    val countsLoaded: AtomicBoolean by lazy { createCountsFlag() }

    companion object {
        const val MAX_SAMPLES = 5

        private fun createPrefsName() =
            PrefKeys.instance.build(Decoder.decode(byteArrayOf(), byteArrayOf()))

        private fun createDailyCounts() = ConcurrentHashMap<String, AtomicInteger>()

        private fun createSessionCounts() = ConcurrentHashMap<String, AtomicInteger>()

        private fun createAverageCache() = ConcurrentHashMap<String, Double>()

        private fun createSamplesMap() = ConcurrentHashMap<String, LinkedList<Double>>()

        private fun createKeySet() = ConcurrentSkipListSet<String>()

        private fun createTypeList() = listOf(
            AdFormat.banner,
            AdFormat.unknown,
            AdFormat.interstitial,
            AdFormat.native,
            AdFormat.rewarded
        )

        private fun createAveragesFlag() = AtomicBoolean(false)

        private fun createCountsFlag() = AtomicBoolean(false)

        // Counts each distinct payload/source pair once per format, except for the unknown format.
        private fun countEvent(
            session: AdSession,
            manager: EventStatsManager
        ) {
            val payload = session.payload
            val adConfig = session.adConfig
            try {
                // Stored counts must be loaded first, or a format missing from dailyCounts would
                // restart at 1 and overwrite its stored value. Example: with 7 stored, skipping
                // the preload would write 1, while loading first gives 8.
                manager.preloadCounts()
                val sourceNetwork = session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf()))
                val id = payload + sourceNetwork

                // For the unknown format every event is counted, repeats included.
                if (session.adConfig == AdFormat.unknown || !manager.keys.contains(id)) {
                    manager.keys.add(id)
                } else {
                    Logger.instance.debug(
                        Decoder.decode(byteArrayOf(), byteArrayOf()),
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + sourceNetwork +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + payload +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + adConfig.value
                    )
                    // A repeated id is only logged; nothing is counted or stored.
                    return
                }

                val count = manager.dailyCounts[adConfig.value]
                // If another thread inserted a counter between the lookup and putIfAbsent, that
                // counter is incremented instead, so no event is lost.
                val num = if (count == null) {
                    manager.dailyCounts.putIfAbsent(adConfig.value, AtomicInteger(1))?.incrementAndGet() ?: 1
                } else {
                    count.incrementAndGet()
                }

                // The new count is persisted after every increment.
                manager.putPref(manager.dailyCountKey(adConfig.value), num)

                Logger.instance.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + num +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + payload +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + adConfig.value
                )
            } catch (e: Exception) {
                Logger.instance.error(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    DecodeAppender.append(byteArrayOf(), byteArrayOf(), StringBuilder(), payload)
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(adConfig.value)
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(e)
                        .toString()
                )
            }
        }

        // Keeps the last MAX_SAMPLES durations per format and caches their average once enough are collected.
        private fun recordAverage(
            session: AdSession,
            manager: EventStatsManager
        ) {
            try {
                // The format comes from the ad source's previous value, not from adConfig as in
                // countEvent.
                val format = session.adSource.previous
                // Loads stored session counts and samples before incrementing, for the same
                // overwrite reason as in countEvent.
                manager.preloadAverages()
                val currentCount = manager.sessionCounts[format.value]
                val num = if (currentCount == null) {
                    manager.sessionCounts.putIfAbsent(format.value, AtomicInteger(1))?.incrementAndGet() ?: 1
                } else {
                    currentCount.incrementAndGet()
                }
                manager.putPref(manager.sessionCountKey(format.value), num)
                val duration = session.durationSeconds

                // Locking the samples map keeps the append, trim and save for a format's list
                // together.
                synchronized(manager.samples) {
                    val entries = manager.samples
                    var rank = entries[format.value]
                    if (rank == null) {
                        val fresh = LinkedList<Double>()
                        val prior = entries.putIfAbsent(format.value, fresh)
                        rank = prior ?: fresh
                    }

                    rank.addLast(duration)

                    var mean = 0.0
                    // With 4 samples the mean stays 0.0 and the cache is untouched. A 6th sample
                    // removes the oldest before averaging, e.g. 1,2,3,4,5,6 becomes 2..6 with mean
                    // 4.0.
                    if (rank.size >= MAX_SAMPLES) {
                        if (rank.size > MAX_SAMPLES) {
                            rank.removeFirst()
                        }
                        mean = if (!rank.isEmpty()) rank.average() else 0.0
                        manager.averageCache[format.value] = mean
                    }

                    // Saved on every call, even before the window fills, so getScore can rebuild
                    // partial lists.
                    manager.saveSamples(format.value, rank)
                    val decoder = Decoder.decoder
                    Logger.instance.debug(
                        Decoder.decode(byteArrayOf(), byteArrayOf()),
                        decoder.decode(byteArrayOf(), byteArrayOf()) + num +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + mean +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + format.value
                    )
                }
            } catch (e: Exception) {
                Logger.instance.error(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + e
                )
            }
        }
    }

    override fun reset(session: AdSession) {
        runOnMain { countEvent(session, this) }
    }

    override fun clear(session: AdSession) {
        runOnMain { recordAverage(session, this) }
    }

    /**
     * Returns the cached mean, or rebuilds the list from preferences and averages it, even with
     * fewer than MAX_SAMPLES values. Stored 2.0 and 4.0 give 3.0. With nothing stored it returns
     * 0.0 and caches nothing; an unparsable entry is logged and also gives 0.0.
     */
    override fun getScore(format: AdFormat): Double {
        averageCache[format.value]?.let { return it }

        val raw = getPref(samplesKey(format.value), "")
        if (raw.isEmpty()) return 0.0

        return try {
            val values = raw.split(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                .map { it.toDouble() }
            val buffer = LinkedList(values)
            samples[format.value] = buffer
            val avg = buffer.average()
            averageCache[format.value] = avg
            avg
        } catch (e: Exception) {
            Logger.instance.error(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + format.value +
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + e
            )
            0.0
        }
    }

    /**
     * Returns the in-memory count, or the stored one (0 if absent), which then seeds dailyCounts
     * for later increments.
     */
    override fun getPriority(format: AdFormat): Int {
        dailyCounts[format.value]?.let { return it.get() }

        val stored = getPref(dailyCountKey(format.value), 0)
        dailyCounts[format.value] = AtomicInteger(stored)
        return stored
    }

    /**
     * Same lookup and seeding as getPriority, but for sessionCounts.
     */
    override fun getRank(format: AdFormat): Int {
        sessionCounts[format.value]?.let { return it.get() }

        val stored = getPref(sessionCountKey(format.value), 0)
        sessionCounts[format.value] = AtomicInteger(stored)
        return stored
    }

    /**
     * Each key is a fixed prefix followed by the format value, giving one stored entry per format.
     */
    fun dailyCountKey(s: String): String =
        Decoder.decode(byteArrayOf(), byteArrayOf()) + s

    fun sessionCountKey(s: String): String =
        Decoder.decode(byteArrayOf(), byteArrayOf()) + s

    fun samplesKey(s: String): String =
        Decoder.decode(byteArrayOf(), byteArrayOf()) + s

    /**
     * Returns the fallback when no app context is available; the typed read is left to
     * PrefsUtil.read.
     */
    fun <T> getPref(key: String, fallback: T): T {
        val ctx = SdkBootstrap.instance.appContext ?: return fallback
        val prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE) ?: return fallback
        return PrefsUtil.read(prefs, key, fallback)
    }

    /**
     * Silently does nothing without an app context.
     */
    fun putPref(key: String, value: Any?) {
        val ctx = SdkBootstrap.instance.appContext ?: return
        val prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE) ?: return
        PrefsUtil.write(prefs, key, value)
    }

    // Runs the block directly off the main thread; on the main thread it is handed to a coroutine instead.
    fun runOnMain(function: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            function()
            return
        }
        AppCoroutineScope.launch(CoroutineDispatchers.background()) { function() }
    }

    /**
     * Joins the values oldest first into one string; getScore splits it back with the same
     * separator call.
     */
    fun saveSamples(
        key: String,
        values: LinkedList<Double>
    ) {
        val joined = values.joinToString(Decoder.decode(byteArrayOf(), byteArrayOf()))
        putPref(samplesKey(key), joined)
    }

    fun preloadCounts() {
        if (countsLoaded.compareAndSet(false, true)) {
            for (type in types) {
                getPriority(type)
            }
        }
    }

    /**
     * For each format, getScore also fills samples and averageCache as a side effect.
     */
    fun preloadAverages() {
        if (averagesLoaded.compareAndSet(false, true)) {
            for (type in types) {
                getRank(type)
                getScore(type)
            }
        }
    }
}
