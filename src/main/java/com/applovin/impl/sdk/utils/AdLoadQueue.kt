/*
 * Loads a prioritized set of ad sessions for one ad unit in batches of at most three, then falls
 * back to a single designated current ad, and signals the listener once when loading is done.
 * start splits the sessions into that current ad and an ordered list, then advanceQueue asks
 * selectLoadIndices for the next batch. loadNextInQueue loads each queued index through adManager.
 * launchAdLoad arms a timeout whose expiry, like an external setEnabled call, moves control to the
 * next index. loadingFlag, pendingIndexes and lastIndex carry the progress between these calls,
 * and finishLoading ends the run by setting finishedFlag.
 */
package com.applovin.impl.sdk.utils

import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.delay
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.Logger
import unnamed.AdError3

class AdLoadQueue(
    adUnitId: String,
    adManager: AdLoadManager
) : AdSession2 {

    val adUnitId: String = adUnitId
    val adManager: AdLoadManager = adManager
    private val logTag = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * The value from AdSession2.a.a is read as seconds and converted once at construction, so 10
     * becomes 10000 ms for every later launchAdLoad delay.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(AdSession2.a.a(this).toLong())

    /**
     * Holds the non-current sessions in the order start adds them; selectLoadIndices and
     * loadNextInQueue address them by position.
     */
    val ads by lazy { LinkedList<AdSession>() }
    private val scope = CoroutineScope(CoroutineDispatchers.scopeDispatcher())
    /**
     * When true, advanceQueue skips batch selection and goes straight to the current ad;
     * setEnabled and selectLoadIndices set it.
     */
    val loadingFlag by lazy { AtomicBoolean(false) }
    /**
     * Set once by finishLoading; isActive reports it, so a second finishLoading does nothing.
     */
    val finishedFlag by lazy { AtomicBoolean(false) }

    private var listener: AdLoadQueue2? = null
    private var currentAd: AdSession? = null
    /**
     * Indexes into ads still to be tried in the current batch; loadNextInQueue consumes them from
     * the front.
     */
    private val pendingIndexes = LinkedList<Int>()
    /**
     * Highest index ever handed out by selectLoadIndices, so later batches only move forward;
     * starting at -1 also keeps the -1 start index out of any batch.
     */
    private var lastIndex = -1
    /**
     * Caps how many indexes selectLoadIndices puts in one batch.
     */
    private val maxBatchSize = 3
    /**
     * Payload of the ad whose load callback ran most recently; setEnabled ignores keys that do not
     * match it.
     */
    private var lastAdId = ""
    /**
     * The pending timeout coroutine from launchAdLoad; it is cancelled on release and on every
     * accepted setEnabled.
     */
    private var loadJob: Job? = null

    /**
     * Stops any running timeout and drops the listener, so a later finishLoading sets the flag
     * without notifying anyone.
     */
    override fun release() {
        loadJob?.cancel()
        listener = null
    }

    /**
     * Returns finishedFlag, meaning true only after finishLoading has run.
     */
    override fun isActive(): Boolean {
        return finishedFlag.get()
    }

    /**
     * Returns the same value that timeoutMillis was derived from, before the
     * seconds-to-milliseconds conversion.
     */
    override fun getTimestamp(): Long {
        return AdSession2.a.a(this)
    }

    /**
     * Entry point: it stores the listener and sorts the given sessions by timeoutMs, highest
     * first. A session whose zoneName matches a fixed name becomes currentAd (the last such one
     * wins), and every other session is appended to ads in sorted order. It then resets
     * loadingFlag and starts the batch cycle.
     */
    override fun start(
        priority: Int,
        config: AdConfig2,
        ads: LinkedList<AdSession>,
        listener: AdLoadQueue2
    ) {
        Logger.instance.debug(
            logTag,
            IntAppender.appendDecodedInt(
                Decoder.decoder, byteArrayOf(), byteArrayOf(),
                StringBuilder().append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId), priority
            )
                .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(ads.size).toString()
        )
        this.listener = listener
        // Highest timeoutMs first
        for (ad in ads.sortedWith { r1, r2 -> compareValues(r2.timeoutMs, r1.timeoutMs) }) {
            Logger.instance.debug(
                logTag,
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                        ad.zoneName + "-" + ad.payload +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ad.timeoutMs + "]"
            )
            if (ad.zoneName == Decoder.decoder.decode(byteArrayOf(), byteArrayOf())) {
                currentAd = ad
            } else {
                this.ads.add(ad)
            }
        }
        Logger.instance.debug(
            logTag,
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                    adUnitId +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                    currentAd?.payload +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                    this.ads.size
        )
        // Clearing the flag first lets advanceQueue run batch selection instead of jumping to the
        // current ad.
        setLoadingFlag(false)
        advanceQueue()
    }

    /**
     * Reports the outcome for the ad identified by key. It is called with false by the timeout in
     * launchAdLoad, and it only acts when key matches lastAdId.
     */
    override fun setEnabled(key: String, enabled: Boolean) {
        if (lastAdId != key) {
            return
        }
        // The outcome has arrived, so the pending timeout must not fire afterwards.
        loadJob?.cancel()
        // On success it sets loadingFlag and drops the rest of the batch, so the next advanceQueue
        // goes directly to loadCurrentAd.
        if (enabled) {
            setLoadingFlag(true)
            pendingIndexes.clear()
        }
        // A result for the current ad ends the whole run, whether it succeeded or not.
        if (currentAd?.payload == key) {
            Logger.instance.debug(
                logTag,
                TextAppender.appendDecodedText(Decoder.decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                    .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(isActive())
                    .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            finishLoading()
            return
        }
        val wasEnabled = if (enabled) Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            else Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
        Logger.instance.debug(
            logTag,
            TextMessageBuilder.buildWithText(
                Decoder.decoder, byteArrayOf(), byteArrayOf(),
                StringBuilder().append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(wasEnabled)
                    .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adUnitId),
                key
            )
        )
        // With pending indexes left this tries the next one; with none left, loadNextInQueue falls
        // through to advanceQueue.
        loadNextInQueue()
    }

    fun setLoadingFlag(enabled: Boolean) {
        loadingFlag.set(enabled)
    }

    /**
     * Last step of each run: it finishes at once if there is no current ad or the cache already
     * holds a valid one. Otherwise it loads the current ad and arms the timeout from inside the
     * load callback.
     */
    fun loadCurrentAd() {
        val current = currentAd
        if (current == null) {
            Logger.instance.debug(
                logTag,
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                        isActive() +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            finishLoading()
            return
        }
        if (AdCacheManager.isAdValid(current)) {
            Logger.instance.debug(
                logTag,
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                        isActive() +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            finishLoading()
            return
        }
        Logger.instance.debug(
            logTag,
            DecryptAppender.appendDecrypted(Decoder.decoder, byteArrayOf(), byteArrayOf(),
                StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId))
        )
        // lastAdId is set only when the callback runs, so setEnabled calls for this payload are
        // accepted only from then on.
        adManager.loadAd(current) {
            lastAdId = current.payload
            launchAdLoad(current)
        }
    }

    /**
     * Takes the next pending index and either loads its ad, skips to the current ad, or moves on.
     * Once the batch is empty it hands control back to advanceQueue for a new batch.
     */
    fun loadNextInQueue() {
        if (pendingIndexes.isEmpty()) {
            Logger.instance.debug(
                logTag,
                DecryptAppender.appendDecrypted(Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId))
            )
            advanceQueue()
            return
        }
        // The index is removed before use, so each queued index is tried at most once.
        val index = pendingIndexes.removeFirst()
        // An index past the end gives null, which falls to the callback at the bottom and simply
        // tries the next index.
        val ad = ads.getOrNull(index)
        if (ad != null) {
            LogAppender.logAppended(
                IntAppender.appendDecodedInt(Decoder.decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), index)
                    .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())),
                ad.payload,
                Logger.instance,
                logTag
            )
            // If the cache already holds a fallback ad above this ad's durationMs, the rest of the
            // batch is skipped in favour of the current ad.
            val hasFallback = AdCacheManager.hasFallbackAdAbove(adUnitId, ad.durationMs)
            if (hasFallback) {
                Logger.instance.debug(
                    this.logTag,
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                            adUnitId +
                            Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
                )
                loadCurrentAd()
                return
            }
            // An ad that is already valid in the cache needs no load, so control goes to the
            // current ad.
            if (AdCacheManager.isAdValid(ad)) {
                Logger.instance.debug(
                    this.logTag,
                    IntAppender.appendDecodedInt(
                        Decoder.decoder, byteArrayOf(), byteArrayOf(),
                        StringBuilder().append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId), index
                    )
                        .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(ad.payload)
                        .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
                loadCurrentAd()
                return
            }
            val sdkListener = adManager.sdk
            // The SDK listener is wrapped only when it is not already a ForwardingAdListener, so
            // repeated calls do not stack wrappers; the index in its log is the one from when it
            // was installed.
            if (sdkListener !is ForwardingAdListener) {
                adManager.setSdk(object : ForwardingAdListener(sdkListener) {
                    override fun onLoadFailed(session: AdSession, error: AdError3) {
                        super.onLoadFailed(session, error)
                        // Only sessions in the fixed zone are recorded; others are just forwarded
                        // to the wrapped listener.
                        if (session.zoneName != Decoder.decoder.decode(byteArrayOf(), byteArrayOf())) {
                            return
                        }
                        // An invalid-placement error is not recorded in SdkSettingsCache.
                        if (error.code == SdkErrorCode.getInvalidPlacementCode()) {
                            return
                        }
                        SdkSettingsCache.putDefault(session.spec.id, session.payload)
                        Logger.instance.error(
                            logTag,
                            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                                    adUnitId +
                                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                                    index +
                                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                                    session.payload +
                                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                                    error
                        )
                    }

                    override fun onAdLoaded(session: AdSession) {
                        super.onAdLoaded(session)
                        if (session.zoneName == Decoder.decoder.decode(byteArrayOf(), byteArrayOf())) {
                            SdkSettingsCache.put2(session.spec.id, session.payload)
                        }
                    }
                })
            }
            // Same pattern as loadCurrentAd: the timeout starts only after the manager invokes the
            // callback.
            adManager.loadAd(ad) {
                lastAdId = ad.payload
                launchAdLoad(ad)
            }
            return
        }
        // Callback that logs and moves on to the next index.
        val action: () -> Unit = {
            Logger.instance.debug(
                logTag,
                DecryptAppender.appendDecrypted(
                    Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    IntAppender.appendDecodedInt(
                        Decoder.decoder, byteArrayOf(), byteArrayOf(),
                        StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId), index
                    )
                )
            )
            loadNextInQueue()
        }
        // Runs immediately; with no ad at this index it continues with the next pending index.
        action()
    }

    /**
     * Chooses the next step. With loadingFlag set, or when selectLoadIndices yields no indexes, it
     * loads the current ad; otherwise it starts on the new batch.
     */
    fun advanceQueue() {
        if (loadingFlag.get()) {
            Logger.instance.debug(
                logTag,
                DecryptAppender.appendDecrypted(Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId))
            )
            loadCurrentAd()
            return
        }
        selectLoadIndices()
        if (pendingIndexes.isEmpty()) {
            Logger.instance.debug(
                logTag,
                DecryptAppender.appendDecrypted(Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId))
            )
            loadCurrentAd()
            return
        }
        loadNextInQueue()
    }

    /**
     * Rebuilds pendingIndexes and returns that same list. It starts at minIndex, the last position
     * before the first ad whose threshold is at most the cached float; with thresholds [5,3,1] and
     * a value of 2, minIndex is 1. From there it takes up to three indexes above lastIndex whose
     * spec and cache key have no SdkSettingsCache entry.
     */
    fun selectLoadIndices(): List<Int> {
        val pendingQueue = ads
        val duration = SdkSettingsCache.getFloat(adUnitId)
        Logger.instance.debug(
            logTag,
            Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    duration
        )
        pendingIndexes.clear()
        // A missing or non-positive value yields an empty batch, so advanceQueue falls back to the
        // current ad.
        if (duration <= 0f) {
            SuffixLogger.logWithSuffix(
                byteArrayOf(), byteArrayOf(),
                StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId),
                Logger.instance, logTag
            )
            return pendingIndexes
        }
        // Stays -1 when the first ad already qualifies; that -1 is then skipped by the lastIndex
        // check because lastIndex is never below -1.
        var minIndex = -1
        for (i in pendingQueue.indices) {
            val ad = pendingQueue[i]
            if (duration >= ad.threshold) {
                break
            }
            minIndex = i
        }
        Logger.instance.debug(
            logTag,
            NumberAppender.appendDecodedNumber(
                byteArrayOf(), byteArrayOf(),
                StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId), minIndex
            )
                .append(Decoder.decode(byteArrayOf(), byteArrayOf())).toString()
        )
        val eligible = mutableListOf<Int>()
        // lastIndex advances with every accepted index, so an index handed out once is never
        // selected again even if its load fails.
        for (i in minIndex until pendingQueue.size) {
            if (i <= lastIndex) continue
            val ad: AdSession? = pendingQueue.getOrNull(i)
            // Ads with an existing cache entry are skipped without advancing lastIndex.
            if (ad != null && SdkSettingsCache.hasEntry(ad.specId, ad.cacheKey)) {
                Logger.instance.warn(
                    logTag,
                    NumberAppender.appendDecodedNumber(
                        byteArrayOf(), byteArrayOf(),
                        StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId), i
                    )
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(ad.cacheKey)
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
                continue
            }
            eligible.add(i)
            lastIndex = i
            if (eligible.size >= maxBatchSize) break
        }
        if (!eligible.isEmpty()) {
            // Position in the batch of the first ad that is already valid, or -1
            var firstValid = -1
            var validCount = 0
            // Finds the position of the first already-valid ad in the batch; with eligible [2,3,4]
            // and ad 4 valid, firstValid is 2.
            for (idx in eligible) {
                val ad = pendingQueue.getOrNull(idx)
                if (ad != null && AdCacheManager.isAdValid(ad)) {
                    firstValid = validCount
                    break
                }
                validCount++
            }
            // If the first candidate is already valid, nothing is queued and loadingFlag makes
            // advanceQueue go to the current ad.
            if (firstValid == 0) {
                Logger.instance.warn(
                    logTag,
                    StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(adUnitId)
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(pendingQueue.getOrNull(eligible.first())?.cacheKey)
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
                setLoadingFlag(true)
            } else if (firstValid <= 0) {
                pendingIndexes.addAll(eligible)
            } else {
                // Queues only the candidates before the valid one; in the [2,3,4] example that is
                // [2,3]. It also sets loadingFlag, so the next advanceQueue goes to the current ad
                // instead of a new batch.
                pendingIndexes.addAll(eligible.subList(0, firstValid))
                setLoadingFlag(true)
            }
        }
        if (Logger.isEnabled()) {
            for (idx in pendingIndexes) {
                val ad = pendingQueue.getOrNull(idx)
                Logger.instance.debug(
                    logTag,
                    NumberAppender.appendDecodedNumber(
                        byteArrayOf(), byteArrayOf(),
                        StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(ad?.cacheKey), idx
                    )
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(ad?.threshold)
                        .toString()
                )
            }
        }
        Logger.instance.debug(
            logTag,
            Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    lastIndex +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    pendingIndexes.size
        )
        return pendingIndexes
    }

    /**
     * Runs at most once per instance: it sets finishedFlag and then calls tryFinish on the
     * listener, if one is still attached.
     */
    fun finishLoading() {
        if (!isActive()) {
            Logger.instance.debug(
                logTag,
                DecryptAppender.appendDecrypted(Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId))
            )
            finishedFlag.set(true)
            listener?.tryFinish()
        }
    }

    /**
     * Starts the timeout for one ad load on the class scope and stores the job in loadJob so
     * setEnabled and release can cancel it.
     */
    fun launchAdLoad(ad: AdSession) {
        val payload = ad.payload
        Logger.instance.debug(
            logTag,
            Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    adUnitId +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                    AdSession2.a.a(this) +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) +
                    payload
        )
        loadJob = CoroutineLauncher.launch(scope) {
            try {
                // If no setEnabled for this payload arrives within timeoutMillis, the code below
                // treats the load as failed.
                delay(timeoutMillis)
                CoroutineLauncher.withContext(CoroutineDispatchers.callbackDispatcher()) {
                    EventReporter.instance.trackDefault(ad)
                    LogAppender.logAppended(
                        StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                            .append(adUnitId)
                            .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                            .append(payload),
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                        Logger.instance,
                        logTag
                    )
                    // For the fixed zone, the timed-out session is recorded in SdkSettingsCache
                    // like a load failure.
                    if (ad.zoneName == Decoder.decoder.decode(byteArrayOf(), byteArrayOf())) {
                        SdkSettingsCache.putDefault(ad.spec.id, ad.payload)
                    }
                    // Reporting false through setEnabled reuses its path: it cancels the job and
                    // then continues with the next pending index, or ends the run if this was the
                    // current ad.
                    setEnabled(payload, false)
                }
            } catch (e: CancellationException) {
                Logger.instance.debug(
                    logTag,
                    DecryptAppender.appendDecrypted(
                        Decoder.decoder, byteArrayOf(), byteArrayOf(),
                        StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                            .append(adUnitId)
                            .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                            .append(payload)
                    )
                )
            }
        }
    }
}
