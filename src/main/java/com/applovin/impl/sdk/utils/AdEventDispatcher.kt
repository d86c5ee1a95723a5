/*
 * Wraps a loader delegate, registering itself as its listener so the delegate's events pass
 * through here and back, and adds a timed refresh after errors. onComplete and onCancel copy
 * request.enabled into testMode, then call the delegate's matching method through
 * BackgroundTaskRunner; onComplete also reports a progress event at the request's priority.
 * onError first runs scheduleRefresh, which keeps at most one executor, and each tick runs
 * refreshAd, which re-enters onComplete. The executor and testMode are written by listener
 * callbacks and read on the executor thread.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import unnamed.AdError3
import unnamed.BackgroundTaskRunner
import unnamed.Logger
import unnamed.RefreshPolicy
import unnamed.SdkBootstrap

class AdEventDispatcher(private val delegate: AdLoader2) : EventListener {

    private var executor: ScheduledExecutorService? = null
    /**
     * Ad types in this list never get a refresh scheduled; only UNKNOWN is listed.
     */
    private val acceptedStates: List<AdType>
    /**
     * Mirrors request.enabled from the latest onComplete or onCancel; refreshAd reads it to decide
     * whether to clear enabled.
     */
    private var testMode = false

    init {
        acceptedStates = listOf(AdType.UNKNOWN)
        delegate.setListener(this)
    }

    override fun shouldHandle(str: String): Boolean {
        return delegate.shouldHandle(str)
    }

    override fun onComplete(request: AdRequest2) {
        Logger
            .log(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + request)
        testMode = request.enabled
        EventReporter2.sendProgressEvent(request, request.priority)
        BackgroundTaskRunner.run { notifyAdLoaded(this@AdEventDispatcher, request) }
    }

    override fun onCancel(request: AdRequest2) {
        Logger
            .log(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + request)
        testMode = request.enabled
        BackgroundTaskRunner.run { notifyAdReady(this@AdEventDispatcher, request) }
    }

    override fun onRetry(request: AdRequest2) {
        Logger
            .log(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + request)
        delegate.onRetry(request)
    }

    override fun onError(request: AdRequest2, bidInfo: BidInfo) {
        // Runs before the delegate sees the error, so the timer state is settled first.
        scheduleRefresh(request, bidInfo)
        delegate.onError(request, bidInfo)
    }

    override fun onRequest(session: AdSession, error: AdError3, flag: Boolean) {
        delegate.onRequest(session, error, flag)
    }

    override fun onStart(request: AdRequest2) {
        delegate.onStart(request)
    }

    // Starts a single fixed-delay refresh (interval in seconds); a non-positive interval stops it.
    private fun scheduleRefresh(request: AdRequest2, bidInfo: BidInfo) {
        val adType: AdType = request.adType
        if (acceptedStates.contains(adType)) {
            Logger.log(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adType.value +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        val rank: Int = bidInfo.settings.rank
        // Zero or less stops refreshing and clears executor, so a later positive rank can start a
        // new one.
        if (rank <= 0) {
            Logger.log(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + rank +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            executor?.shutdown()
            executor = null
        } else if (executor == null) {
            Logger.log(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + request.adUnitId +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            val newScheduledThreadPool: ScheduledExecutorService =
                Executors.newScheduledThreadPool(1)
            // The runnable keeps this request; every tick reuses and mutates the same object.
            val runnable = Runnable { refreshAd(request, this) }
            // Rank is taken as seconds: rank 30 gives the first refresh 30 s after scheduling,
            // then 30 s after each run ends.
            val interval: Long = rank.toLong()
            newScheduledThreadPool.scheduleWithFixedDelay(
                runnable,
                interval,
                interval,
                TimeUnit.SECONDS
            )
            executor = newScheduledThreadPool
        }
    }

    companion object {
        private fun notifyAdLoaded(dispatcher: AdEventDispatcher, request: AdRequest2) {
            dispatcher.delegate.onComplete(request)
        }

        private fun notifyAdReady(dispatcher: AdEventDispatcher, request: AdRequest2) {
            dispatcher.delegate.onCancel(request)
        }

        // Periodic refresh; skipped when refreshing is blocked or the loader is busy.
        private fun refreshAd(request: AdRequest2, dispatcher: AdEventDispatcher) {
            val adUnitId = request.adUnitId
            Logger.log(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            // Checked on every tick, so a blocked state skips single runs without stopping the
            // timer.
            if (RefreshPolicy.isRefreshBlocked(SdkBootstrap.current())) {
                Logger.log(
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
                )
                return
            }
            // A load already in progress on the delegate makes this tick a no-op; the next tick
            // tries again.
            if (dispatcher.delegate.inProgress.get()) {
                Logger.log(
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
                )
                return
            }
            Logger.log(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId +
                    Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            request.priority = 2
            // Because onComplete then copies enabled into testMode, only the first refresh clears
            // the flag; later ones see testMode false.
            if (dispatcher.testMode) {
                request.enabled = false
            }
            dispatcher.delegate.adListener.resetCancelState()
            // Goes through this class's onComplete, so testMode, the progress event at priority 2
            // and the background delegate call all happen as for a normal completion.
            dispatcher.onComplete(request)
        }
    }
}
