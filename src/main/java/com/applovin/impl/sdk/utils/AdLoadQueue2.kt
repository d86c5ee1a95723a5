/*
 * Runs a waterfall of ad sessions: processResultWithFlag parses a bid response into three lists,
 * and processResult then walks queue one session at a time from index 0. Each session that passes
 * validate goes to sdk.loadAd, and that call's callback starts a timer of timeoutMillis. When the
 * timer expires while that session is still the current one, the walk moves to the next index.
 * currentIndex, pendingCount and pendingJobs are the state shared by the walk, the timers and
 * onKeyChanged, which resolves a session early by its payload. tryFinish reports the outcome to
 * listener once the walk is at the last index, no timer is pending and listener2 is absent or
 * active.
 */
package com.applovin.impl.sdk.utils

import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import org.json.JSONObject
import kotlinx.coroutines.delay
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import unnamed.ExceptionUtils
import unnamed.Logger
import kotlinx.coroutines.Job

/**
 * The queues are plain LinkedLists read and written without locks, while the counters and the job
 * map are concurrent types because timeout coroutines reach them from the background scope.
 */
open class AdLoadQueue2 : AbstractAdController {
    /**
     * Extra readiness gate: tryFinish treats null as ready and otherwise waits for isActive(). It
     * can be set from outside only through setListener or a(value).
     */
    var listener2: AdSession2? = null
        private set

    /**
     * TIMEOUT_SECONDS is converted once here: 10 s gives 10,000 ms. Each scheduled load waits this
     * long before the walk may move on.
     */
    val timeoutMillis = TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS)

    /**
     * Holds the timeout job for each scheduled session, keyed by its payload. Whichever removes an
     * entry first, onKeyChanged or the timer itself, is the one that lowers pendingCount, so each
     * entry is counted down at most once.
     */
    private var pendingJobs = ConcurrentHashMap<String, Job>()
    private val scope = CoroutineScope(CoroutineDispatchers.background())
    /**
     * Counts timers that have started but are not yet resolved; tryFinish refuses to finish while
     * this is above zero.
     */
    val pendingCount = AtomicInteger(0)
    val runningCount = AtomicInteger(0)
    /**
     * Index in queue of the session last attempted, where -1 means none yet. The walk is done when
     * this equals queue.size - 1, so with an empty queue the initial -1 already counts as the end.
     */
    val currentIndex = AtomicInteger(-1)

    /**
     * Session types that send untracked sessions to retryQueue instead of queue when allowDeferred
     * is set.
     */
    val retryKeys: List<String> = listOf(
        Decoder.decode(byteArrayOf(),byteArrayOf()),
        Decoder.decode(byteArrayOf(),byteArrayOf())
    )

    /**
     * queue is the list the walk runs through and is sorted by PriorityComparator. deferredQueue
     * receives tracked deferrable sessions and is sorted by ScoreComparator. retryQueue keeps
     * insertion order. Only queue is read by the load logic in this class.
     */
    val retryQueue = LinkedList<AdSession>()
    val queue = LinkedList<AdSession>()
    val deferredQueue = LinkedList<AdSession>()
    private val priorityComparator = PriorityComparator()
    private val scoreComparator = ScoreComparator()

    constructor(manager: AdLoadManager) : super(manager)

    /**
     * The short-named members below only forward to the named fields and methods. The property k
     * returns queue, while the function k() returns deferredQueue.
     */
    val a_4: AdLoadManager
        get() = sdk

    val g: AtomicInteger
        get() = pendingCount

    val d: Long
        get() = timeoutMillis

    val m: LinkedList<AdSession>
        get() = deferredQueue

    val k: LinkedList<AdSession>
        get() = queue

    val p: AdSession2?
        get() = listener2

    fun b(ad: AdSession): Boolean = validate(ad)

    fun a(): Boolean = tryFinish()

    fun c(): String = adId

    fun f(): LinkedList<AdSession> = retryQueue

    fun h(): AtomicInteger = runningCount

    fun j(): AdSession2? = listener2

    fun k(): LinkedList<AdSession> = deferredQueue

    fun a(value: AdSession2?) = setListener(value)

    /**
     * Checks a session before it is loaded. On failure it reports the error itself through
     * sdk.sdk.onRequestFailed, so callers only skip to the next index. The findResult check runs
     * first, so a session that fails both checks is reported only with the no-internet error.
     */
    fun validate(ad: AdSession): Boolean {
        if(N.a.a().findResult(ad) == null) {
            sdk.sdk.onRequestFailed(ad, SdkErrorCode.getNoInternetError())
            return false
        }
        if(ad.payload.isBlank()) {
            sdk.sdk.onRequestFailed(ad, SdkErrorCode.getSdkDisabledError())
            return false
        }
        return true
    }

    /**
     * On success it resets currentIndex to -1, so with a non-empty queue a second call fails the
     * index check until the walk reaches the end again. done picks the message: true gives the
     * unspecified message and false gives the invalid-zone code. Example: with a queue of 3,
     * currentIndex 2, pendingCount 0 and no listener2, it finishes; with pendingCount 1 it returns
     * false.
     */
    fun tryFinish(done: Boolean = false): Boolean {
        val listenerReady = this.listener2?.isActive() ?: true
        Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
            Decoder.decode(byteArrayOf(),byteArrayOf())+pendingCount+
                    Decoder.decode(byteArrayOf(),byteArrayOf())+currentIndex.get()+
                    Decoder.decode(byteArrayOf(),byteArrayOf())+(queue.size-1)+
                    Decoder.decode(byteArrayOf(),byteArrayOf())+listenerReady+
                    "]")
        if (pendingCount.get() <= 0 && currentIndex.get() == (queue.size - 1) && listenerReady) {
            currentIndex.set(-1)
            listener?.onResult(true, if (done) SdkErrorCode.getUnspecifiedMessage() else SdkErrorCode.getInvalidZoneCode())
            return true
        }
        return false
    }

    /**
     * Attempts queue[i] and then, through recursion or timers, each later index. A cached default
     * ad for adId, or an index past the end, cuts the walk short: currentIndex jumps to the last
     * index and tryFinish(true) runs, which still waits if any timer is pending. Example: in queue
     * [A, B, C], if A fails validate, currentIndex goes from -1 to 0 and loadFrom(1) runs. If B
     * passes, its loadAd callback raises currentIndex to 1 and pendingCount to 1.
     */
    private fun loadFrom(i: Int = 0) {
        val hasCachedAd = AdCacheManager.hasValidDefaultAd(adId)
        Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
            Decoder.decode(byteArrayOf(),byteArrayOf())+i+
                    Decoder.decode(byteArrayOf(),byteArrayOf())+hasCachedAd)

        if (hasCachedAd) {
            Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
                Decoder.decode(byteArrayOf(),byteArrayOf()))
            currentIndex.set( queue.size - 1)
            tryFinish(true)
            return
        }

        val ad = queue.getOrNull(i)
        // getOrNull already gives null when i is out of range, and both conditions end the walk
        // here.
        if (i > queue.size - 1 || ad == null) {
            val error = SdkErrorCode.getInvalidZoneCode()

            Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
                Decoder.decode(byteArrayOf(),byteArrayOf())+i+
                        Decoder.decode(byteArrayOf(),byteArrayOf())+(queue.size - 1)+
                        Decoder.decode(byteArrayOf(),byteArrayOf())+ad+
                        ' '+error)
            currentIndex.set(queue.size - 1)
            tryFinish(true)
            return
        }

        if (validate(ad)) {
            // The index and the pending count advance only when the loadAd callback runs. Until
            // then, no timer exists for i and currentIndex still points at the previous index.
            sdk.loadAd(ad) {
                currentIndex.incrementAndGet()
                pendingCount.incrementAndGet()
                scheduleLoad(i, ad)
            }
        } else {

            // currentIndex is raised before recursing so it stays equal to the index being tried.
            // The recursion goes as deep as the run of consecutive invalid sessions.
            currentIndex.incrementAndGet()
            loadFrom(i + 1)
        }
    }

    /**
     * Rebuilds all three queues from the bid response, clearing them first so no session carries
     * over between responses. A network title or title-type pair that NetworkSupport rejects is
     * logged and dropped; otherwise one session is created per response entry. In this class queue
     * is filled only here, so processResult walks whatever this method last stored.
     */
    override fun processResultWithFlag(
        allowDeferred: Boolean,
        request: AdRequest2,
        bidInfo: BidInfo
    ) {
        val builder = StringBuilder(
            Decoder.decode(byteArrayOf(),byteArrayOf()) + request.adUnitId +
            Decoder.decode(byteArrayOf(),byteArrayOf())
        )
        queue.clear()
        retryQueue.clear()
        deferredQueue.clear()

        for (adGroupsData in bidInfo.getAdGroups()) {
            for ((key, value) in adGroupsData) {
                // A value that is not a JSONObject throws ClassCastException here, which stops the
                // rebuild with the queues partly filled.
                val jsonObject = value as JSONObject
                val response = AdResponse.parse(jsonObject)
                val title = response.title
                val type = response.type
                builder.append(
                    Decoder.decode(byteArrayOf(),byteArrayOf()) + key +
                    Decoder.decode(byteArrayOf(),byteArrayOf()) + response
                )
                if (!NetworkSupport.isSupported(request.config,title)) {
                    Logger.warn(
                        Decoder.decode(byteArrayOf(),byteArrayOf()),
                        Decoder.decode(byteArrayOf(),byteArrayOf()) + title +
                                Decoder.decode(byteArrayOf(),byteArrayOf())
                    )
                } else if (!NetworkSupport.isSupported(request.config,title, type)) {
                    Logger.warn(
                        Decoder.decode(byteArrayOf(),byteArrayOf()),
                        Decoder.decode(byteArrayOf(),byteArrayOf()) + title +
                                '-' + type +
                                Decoder.decode(byteArrayOf(),byteArrayOf())
                    )
                } else {
                    for (entry in response.entries) {
                        val session = bidInfo.createSession(request)
                        session.bind(key, response, entry)

                        // A tracked session goes to deferredQueue only when it is deferrable and
                        // allowDeferred is true; every other tracked session goes to queue.
                        if (SdkSettingsCache.shouldTrack(session)) {
                            val deferrable = session.getLoadContext().isDeferrable()
                            val target = if (deferrable && allowDeferred) deferredQueue else queue
                            Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
                                Decoder.decode(byteArrayOf(),byteArrayOf()) +
                                        SdkSettingsCache.keyPrefix +
                                        "" + deferrable +
                                        Decoder.decode(byteArrayOf(),byteArrayOf()) + key +
                                        "" + type +
                                        "" +
                                        session.getPlacementId() + ""
                            )
                            target.add(session)
                        } else {
                            val target =
                                if (allowDeferred && retryKeys.contains(type)) retryQueue else queue
                            Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
                                Decoder.decode(byteArrayOf(),byteArrayOf()) + key +
                                        '-' + type +
                                        '-' +
                                        session.getPlacementId() + ']'
                            )
                            target.add(session)
                        }
                    }
                }
            }
        }
        // Sorting happens once, after all groups are read, so the order of queue follows
        // PriorityComparator rather than response order.
        deferredQueue.sortWith(scoreComparator)
        queue.sortWith(priorityComparator)

        Logger.debug(
            Decoder.decode(byteArrayOf(),byteArrayOf()),
            builder.toString()
        )
        for (session in queue) {
            Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
                Decoder.decode(byteArrayOf(),byteArrayOf()) +
                        session.getNetworkName() + "" +
                        session.getAdFormat() + "" +
                        session.getPlacementId() + Decoder.decode(byteArrayOf(),byteArrayOf()) +
                        session.getLoadState() + ""
            )
        }
    }

    /**
     * Starts a new walk from index 0. With a cached default ad the walk is skipped and it finishes
     * at once. With an empty queue and no cached ad it also finishes at once, since queue.size - 1
     * is -1. In both cases done is true only if no timer is still pending.
     */
    override fun processResult(request: AdRequest2, bidInfo: BidInfo) {
        Logger.debug(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decode(byteArrayOf(), byteArrayOf()) + queue.size +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + pendingCount.get() + Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ) + currentIndex.get()
        )
        // The reset comes before anything else so that a leftover index from an earlier walk
        // cannot satisfy tryFinish.
        currentIndex.set( -1)

        val hasCachedAd = AdCacheManager.hasValidDefaultAd(adId)
        if (hasCachedAd) {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf())
            )
        } else if (queue.size > 0) {
            loadFrom()
            return
        }
        currentIndex.set( queue.size - 1)
        tryFinish(pendingCount.get() == 0)
    }

    /**
     * A change for a key that has a pending timer counts as that session being resolved: the entry
     * is removed, it.a(null) is called, pendingCount drops and tryFinish() runs with done false. A
     * key with no entry leads to no action.
     */
    override fun onKeyChanged(key: String, value: Boolean) {
        pendingJobs.remove(key)?.let {
            Logger.debug(Decoder.decode(byteArrayOf(),byteArrayOf()),
                Decoder.decode(byteArrayOf(),byteArrayOf()) + key +
                        Decoder.decode(byteArrayOf(),byteArrayOf()) +pendingJobs[key] +
                        Decoder.decode(byteArrayOf(),byteArrayOf()) + hashCode() +
                        Decoder.decode(byteArrayOf(),byteArrayOf()) +pendingJobs
                )
            it.a(null)
            pendingCount.decrementAndGet()
            tryFinish()
        }
        pendingJobs.remove(key)
    }

    fun setListener(value: AdSession2?) {
        listener2 = value
    }

    /**
     * Starts the timeout for the session at index and records the job under the session's payload.
     * After timeoutMillis the timer lowers pendingCount if the entry is still there and reports
     * the timeout through EventReporter. It then advances the walk to index + 1 only if
     * currentIndex still equals index; otherwise it only logs.
     */
    fun scheduleLoad(index: Int, ad: AdSession) {
        val payload = ad.payload
        Logger.debug(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decode(byteArrayOf(), byteArrayOf()) + index +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + TIMEOUT_SECONDS +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    ad.payload
        )

        // Waits timeoutMillis, then moves on to the next ad if this one is still the current one.
        CoroutineLauncher.launch(scope, start = CoroutineStart.ATOMIC) {
                try {
                    delay(timeoutMillis)
                    if (pendingJobs.remove(payload) != null) pendingCount.decrementAndGet()
                    Logger.debug(Decoder.decode(byteArrayOf(), byteArrayOf()),
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + index +
                                Decoder.decode(byteArrayOf(), byteArrayOf()) + payload +
                                "" + ad.getNetworkName() + "" + ad.getAdFormat() +
                                Decoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    EventReporter.onLoadTimeout(ad)
                } catch (cancellation: CancellationException) {
                    Logger.debug(Decoder.decode(byteArrayOf(), byteArrayOf()),
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + index +
                                Decoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.describe(cancellation)
                    )
                }

                Logger.debug(Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + payload +
                            Decoder.decode(byteArrayOf(), byteArrayOf()) + index +
                            Decoder.decode(byteArrayOf(), byteArrayOf()) +currentIndex.get()
                )
                // Example: when the timer for index 1 fires with currentIndex still 1, loadFrom(2)
                // runs; if currentIndex is already 2, nothing further happens.
                if (currentIndex.get() == index) {
                    loadFrom(index + 1)
                } else {
                    Logger.logDecoded(
                        byteArrayOf(), byteArrayOf(), StringBuilder()
                            .append(
                                Decoder.decode(byteArrayOf(), byteArrayOf()) + index +
                                        Decoder.decode(byteArrayOf(), byteArrayOf()) + payload
                            ),
                        Logger,
                        Decoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }.also {
            // The job is stored after launch returns. Its own removal of this key runs only once
            // the delay has passed.
            pendingJobs[payload] = it
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) + index +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + TIMEOUT_SECONDS +
                        Decoder.decode(
                    byteArrayOf(), byteArrayOf()
                ) + hashCode() +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + payload +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + it +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) + pendingJobs
            )
        }
    }

    /**
     * TIMEOUT_SECONDS, q, d() and getDefaultTimeoutSeconds() all give the same 10-second value; q
     * holds it boxed as Any.
     */
    companion object {
        val TIMEOUT_SECONDS: Long = 10

        @JvmField
        val q: Any = TIMEOUT_SECONDS

        @JvmStatic
        fun d(): Long = TIMEOUT_SECONDS

        fun getDefaultTimeoutSeconds(): Long = TIMEOUT_SECONDS
    }
}
