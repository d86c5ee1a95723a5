/*
 * Runs ad loads for one ad unit, either as a sequence over a queue of sessions or as a single
 * prioritized load. In the sequence, start picks a starting index and loadAt walks forward. It
 * skips sessions that AdCacheManager reports as fallback ads and sessions whose load sdkConfig
 * refuses, and each accepted load arms a coroutine timeout job keyed by payload. In the single
 * mode, start asks AdCacheManager for one session and loadAdTask arms a java.util.Timer instead.
 * setEnabled ends the wait for a payload; a cancelled job moves the sequence to the next index
 * when it still holds the current one. The running flag, currentIndex and pendingCount are shared
 * by both paths and decide when start is ignored and when checkComplete reports the sequence done.
 */
package com.applovin.impl.sdk.utils

import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger

/**
 * Loads the ads of one ad unit one at a time, with a timeout for each load.
 */
class AdLoadScheduler(
    val adUnitId: String,
    val sdkConfig: AdLoadManager
) : AdSession2 {
    /**
     * One Timer per payload for the single-load path: scheduleTimer adds entries, setEnabled
     * cancels and removes them, and start clears the map before choosing a path.
     */
    var timers = HashMap<String, Timer>()
    /**
     * One timeout coroutine per payload for the sequential path: startTimeoutJob adds it, and the
     * timeout body or setEnabled removes it.
     */
    private var jobs = ConcurrentHashMap<String, Job>()
    /**
     * Timeout bodies run on Dispatchers.Default threads, not on the thread that called start or
     * setEnabled.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Index of the most recently accepted load, or -1 before one is accepted. It is set inside the
     * loadAd callback, and resetState moves it to the last index so checkComplete sees the end.
     */
    private val currentIndex = AtomicInteger(-1)
    /**
     * Number of accepted loads whose timeout job has not yet ended. It goes up in the startLoad
     * action and down on a timeout or in setEnabled.
     */
    private val pendingCount = AtomicInteger(0)
    /**
     * True while a sequence or single load is in progress; start returns early while it is set.
     */
    private val running = AtomicBoolean(false)
    /**
     * Passed to SdkSettingsCache.shouldRetry, and updated only when a sequential run begins.
     */
    private var lastLoadTimestamp: Long = 0
    /**
     * Replaced by start's source only in the sequential branch, so checkComplete and resetState
     * measure the list of the latest sequential run.
     */
    private var queue: LinkedList<AdSession> = LinkedList()
    /**
     * Computed once at construction from a value in seconds, for example 5 seconds becomes 5000
     * ms. Both the coroutine delay and the Timer use it.
     */
    private val delayMillis = TimeUnit.SECONDS.toMillis(timestamp)

    /**
     * Checks its preconditions in order and stops at the first that fails: an empty source, a
     * non-positive splash value, then a run already in progress. The sequential path is taken only
     * when config.isRetry and shouldRetry both hold; otherwise one prioritized session is loaded.
     */
    override fun start(
        timeoutSeconds: Int,
        config: AdConfig2,
        source: LinkedList<AdSession>,
        event: AdLoadQueue2
    ) {
        val q = source
        val isRetry = config.isRetry
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$timeoutSeconds${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${q.size}"
        )

        // Nothing to load, so the method returns before any state is touched.
        if (q.isEmpty()) {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }"
            )
            return
        }
        // The per-unit threshold that is compared against each session's durationMs to choose
        // where the sequence starts.
        val splash = SdkSettingsCache.getFloat(adUnitId)
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$splash"
        )
        // A zero or negative threshold turns loading off for this unit.
        if (splash <= 0) {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }$splash${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}"
            )
            return
        }

        // Keeps two runs from interleaving their index and pending bookkeeping.
        if (running.get()) {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }"
            )
            return
        }


        val needLoad =
            isRetry && SdkSettingsCache.shouldRetry(adUnitId, timeoutSeconds, lastLoadTimestamp)
        // Both maps are emptied before either path starts, so entries from an earlier run can no
        // longer be found by setEnabled.
        timers.clear()
        jobs.clear()
        if (needLoad) {
            // Recorded before loading so the next shouldRetry call measures from this run.
            lastLoadTimestamp = System.currentTimeMillis()
            queue = q

            // Calculate start index based on splash duration
            // Start from first ad with duration greater than splash threshold
            var startIndex = queue.indexOfFirst { it.durationMs > splash }
            // If no duration exceeds splash, the comparison with the first entry cannot hold
            // either, so the last index is chosen. For example, durations 1000 and 2000 with
            // splash 3000 start at index 1, while durations 1000, 3000 and 5000 with splash 2500
            // match index 1 directly.
            if (startIndex < 0) {
                startIndex = if (splash < queue[0].durationMs) 0 else queue.size - 1
                Logger.instance.log(
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                        StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                    }"
                )
            }

            // running is set before loadAt so a nested start is rejected. currentIndex is reset to
            // -1 so checkComplete cannot see a stale end position before a load is accepted.
            running.set(true)
            currentIndex.set(-1)
            loadAt(startIndex)
        } else {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }"
            )

            // A load happens only when the pair's first value is true and its second is non-null;
            // otherwise nothing is loaded and running is left as it was.
            AdCacheManager.selectAdByPriority(adUnitId, q).let { result ->
                if (result.first && result.second != null) {
                    Logger.instance.log(
                        StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                        "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                        }${result.second!!.zoneName}-${result.second!!.payload}]"
                    )
                    // Set before loading; loadAdTask clears it again if sdkConfig refuses the
                    // request.
                    running.set(true)
                    loadAdTask(result.second!!)
                } else {
                    Logger.instance.log(
                        StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                        "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                        }"
                    )
                }
            }
        }
    }

    /**
     * Ends the wait for one payload. A timer is checked first: if one exists it is cancelled and
     * removed, running is cleared, and jobs are not looked at. Otherwise a matching job is counted
     * off, cancelled and removed, and completion is checked. A payload found in neither map only
     * produces the log line.
     */
    override fun setEnabled(
        payload: String,
        enabled: Boolean
    ) {
        // Used only in the log message.
        val event = if (enabled) StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) else ""
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$payload${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$enabled-$event${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}${timers[payload].toString()}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${jobs[payload].toString()}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$jobs"
        )

        timers[payload]?.let {
            running.set(false)
            it.cancel()
            timers.remove(payload)
            return
        }

        jobs[payload]?.let { job ->
            pendingCount.decrementAndGet()

            // When disabling, resetState clears running and moves currentIndex to the end before
            // the cancel. The job's cancellation branch then does not advance. When enabling, the
            // state is kept, so that branch loads index + 1 if this job is still current.
            if (!enabled) resetState()

            // The cancellation reaches the coroutine's delay, which throws CancellationException.
            // Its catch block then runs on the coroutine's thread, possibly after this method has
            // returned.
            job.cancel()

            jobs.remove(payload)

            checkComplete()

            return
        }
    }

    override fun release() {
    }

    override fun isActive(): Boolean = true

    /**
     * Returns true only when no loads are pending and the last accepted index is the queue's last
     * index, and then clears running. For example, with queue size 3, currentIndex 2 and
     * pendingCount 0 the result is true. Before any sequential run the queue is empty and
     * currentIndex is -1, so the check also passes.
     */
    fun checkComplete(): Boolean {
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$pendingCount${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${currentIndex.get()}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${queue.size - 1}]"
        )
        if (pendingCount.get() <= 0 && currentIndex.get() == queue.size - 1) {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }"
            )
            running.set(false)
            return true
        }
        return false
    }

    /**
     * Puts the sequence into its end state. With pendingCount at zero the next checkComplete
     * reports completion, and a cancelled job's handler sees running false and does not advance.
     */
    fun resetState() {
        running.compareAndSet(true, false)
        currentIndex.set(queue.size - 1)
        pendingCount.set(0)
    }

    /**
     * The action is handed to sdkConfig.loadAd; whenever it is invoked, it records this index,
     * counts one pending load and arms the timeout job. If loadAd returns false, the sequence
     * moves straight to the next index.
     */
    fun startLoad(
        index: Int,
        ad: AdSession
    ) {
        val action = {
            currentIndex.set(index)
            pendingCount.incrementAndGet()
            startTimeoutJob(index, ad)
        }
        if (!sdkConfig.loadAd(ad, action)) {
            loadAt(index + 1)
            return
        } else {
            return
        }
    }

    /**
     * Walks forward from index and recurses once per skipped or refused entry, so the depth is
     * bounded by the queue size. A negative or past-the-end index falls into the end branch, for
     * example index 3 on a queue of 3.
     */
    fun loadAt(index: Int = 0) {
        val max = queue.size - 1
        val current = queue.getOrNull(index)
        if (index <= max && current != null) {
            val shouldSkip = AdCacheManager.containsFallbackAd(adUnitId, current.payload)
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }$index${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}${shouldSkip}"
            )
            // Sessions already held as fallback ads for this unit are skipped without counting as
            // pending.
            if (shouldSkip) {
                loadAt(index + 1)
                return
            } else {
                startLoad(index, current)
                return
            }
        } else {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                SdkSettingsCache.keyPrefix + StringDecoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adUnitId + StringDecoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + index + StringDecoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + max + StringDecoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        }
        // Reached only from the out-of-range branch. The in-range branches return earlier, leaving
        // running set while a load is underway.
        running.compareAndSet(true, false)
    }

    fun startTimeoutJob(
        index: Int = 0,
        ad: AdSession
    ) {
        val payload = ad.payload
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${index}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${timestamp}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$payload"
        )
        // ATOMIC start means the body always begins executing, even if the job is cancelled at
        // once, so the catch block is reached through delay throwing.
        val job = scope.launch(start = CoroutineStart.ATOMIC) {
            try {
                // Finishing the full delay without cancellation counts as a timed-out load.
                delay(delayMillis)
                pendingCount.decrementAndGet()
                // Load timed out: report it and stop the sequence
                EventReporter.instance.trackDefault(ad)
                // A timeout ends the whole sequence: running is cleared, currentIndex is moved to
                // the end and pendingCount is forced to zero.
                resetState()
                // Removing its own entry means a later setEnabled for this payload finds no job.
                jobs.remove(payload)
                Logger.instance.log(
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    SdkSettingsCache.keyPrefix + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + adUnitId + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + index + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + payload + "" + ad.adId + "" + ad.zoneName + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
                // After resetState this check sees zero pending and the last index, so it returns
                // true.
                checkComplete()
            } catch (e: CancellationException) {
                Logger.instance.log(
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                        StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                    }${index}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}"
                )
                Logger.instance.log(
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    SdkSettingsCache.keyPrefix + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + adUnitId + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + running.get() + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + payload + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + index + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + currentIndex.get()
                )
                // Advances only while the run is active and this job's index is the latest
                // accepted one. For example, a cancel of the job for index 1 while currentIndex is
                // 1 loads index 2, but after a disable or a newer load nothing further starts.
                if (running.get() && currentIndex.get() == index) {
                    loadAt(index + 1)
                    return@launch
                }
                Logger.instance.log(
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    SdkSettingsCache.keyPrefix + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + adUnitId + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + index + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + payload + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + running.get() + StringDecoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                )
            }

        }
        // Stored after launch, so a later job for the same payload replaces this entry in the map.
        jobs[payload] = job
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            SdkSettingsCache.keyPrefix + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + adUnitId + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + index + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + timestamp + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + hashCode() + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + payload + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + job + StringDecoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + jobs
        )
    }

    /**
     * Single-load path: the block arms a Timer when sdkConfig invokes it. A refused request clears
     * running so a later start can run.
     */
    fun loadAdTask(ad: AdSession) {
        val block = { scheduleTimer(ad) }
        if (!sdkConfig.loadAd(ad, block)) {
            Logger.instance.warn(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                SdkSettingsCache.keyPrefix + StringDecoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + adUnitId + StringDecoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            running.set(false)
        }

    }

    /**
     * Creates a separate one-shot Timer for each load, firing after delayMillis, and stores it
     * under the payload, replacing any earlier entry for that payload.
     */
    fun scheduleTimer(ad: AdSession) {
        val payload = ad.payload
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${AdLoadQueue2.getDefaultTimeoutSeconds()}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$payload"
        )
        val timer = Timer()
        timer.schedule(RetryTimerTask(payload, ad, timer), delayMillis)
        timers[payload] = timer
        Logger.instance.log(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${AdLoadQueue2.getDefaultTimeoutSeconds()}${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }$payload${
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            }${timers[payload].toString()}"
        )
    }



    /**
     * Fires only if setEnabled did not cancel its Timer first. It reports the session through
     * trackDefault and clears running, but leaves the entry in timers. A later setEnabled for that
     * key therefore still finds it, cancels the finished Timer and clears running again.
     */
    inner class RetryTimerTask(
        private val key: String,
        private val ad: AdSession,
        private val timer: Timer
    ) : TimerTask() {
        override fun run() {
            Logger.instance.log(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                "${SdkSettingsCache.keyPrefix}${StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())}$adUnitId${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }${key}-${ad.adId}-${ad.zoneName}${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }${pendingCount}${
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                }${timer}"
            )
            EventReporter.instance.trackDefault(ad)
            running.set(false)
            // Cancelling from inside its own task is allowed by java.util.Timer. It stops that
            // timer's thread once this run returns.
            timer.cancel()
        }
    }

}
