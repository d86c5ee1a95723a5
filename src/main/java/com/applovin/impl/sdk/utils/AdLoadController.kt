/*
 * Coordinates one ad unit's load and show cycle and forwards loading-layer callbacks to every
 * registered listener on the background task runner. Loading-layer calls reach onRetry, onComplete
 * and onCancel, which update shared state before handing off to the dispatcher built from the
 * relay and the unit id. The inner relay uses one-shot atomic flags so that each listener event
 * fires once per cycle, and onComplete, onRetry and onCancel re-arm those flags. A loading dialog
 * may be shown during onRetry, and closing it is turned into show-failed and loading-close events.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import com.applovin.impl.sdk.utils.D as AdSession
import com.applovin.impl.sdk.utils.w as AdType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdError3
import unnamed.AdListener2
import unnamed.AdListener3
import unnamed.BackgroundTaskRunner
import unnamed.Logger
import unnamed.SdkBootstrap

/**
 * Drives the ad-load lifecycle for one request: owns the current request, the loading
 * dialog shown while loading, and the relay that turns loading-layer callbacks into
 * the listener events.
 */
open class AdLoadController(val request: AdSource) : AdLoadListener2 {

    /**
     * Iteration works on a snapshot, so listeners added or removed during a dispatch loop do not
     * disturb that loop.
     */
    val listeners = CopyOnWriteArrayList<AdListener3>()
    /**
     * The latest request seen by onRetry or onCancel; onAdLoaded copies its parameters onto a
     * loaded ad.
     */
    private var currentRequest: AdSource? = null

    /**
     * Receives the loading-layer callbacks and fans them out to the listeners; it is also wired
     * into the dispatcher below.
     */
    val relay = AdEventRelay()
    private val dispatcher = AdEventDispatcher(AdLoader2(relay, request.adUnitId))

    /**
     * Returns the same object as request.
     */
    val a: AdSource
        get() = request

    /**
     * Returns the private dispatcher as an EventListener.
     */
    val d: EventListener
        get() = dispatcher

    /**
     * Created lazily in onRetry and cleared by each dialog callback, so the next onRetry builds a
     * fresh one.
     */
    private var dialog: LoadingDialog? = null
    /**
     * Both type lists hold the same entries, so a request that skips the dialog is the same kind
     * that sets loadInFlight.
     */
    private val dialogExcludedTypes = listOf(AdType.unknown, AdType.native)
    private val loadFlagTypes = listOf(AdType.unknown, AdType.native)

    /**
     * Set by onRetry for the listed types and consumed by onAdLoaded to decide whether the loaded
     * ad is passed on through onCancel.
     */
    private val loadInFlight = AtomicBoolean(false)

    /**
     * The contains check keeps a listener from being registered twice, so it receives each event
     * once.
     */
    fun addListener(listener: AdListener3) {
        if (!listeners.contains(listener)) {
            listeners += listener
        }
    }

    fun removeListener(listener: AdListener3) {
        if (listeners.contains(listener)) {
            listeners -= listener
        }
    }

    /**
     * Clears loadInFlight on the background runner before the dispatcher sees the start, so a load
     * flagged earlier is no longer forwarded by onAdLoaded.
     */
    override fun onStart(request: AdSource) {
        BackgroundTaskRunner.post {
            loadInFlight.set(false)
            dispatcher.onStart(request)
        }
    }

    /**
     * Records the request, optionally shows the loading dialog, re-arms the show flags and then
     * runs the normal completion path.
     */
    override fun onRetry(req: AdSource) {
        Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + req)
        currentRequest = req

        // For example, a request whose config is AdType.native skips the dialog entirely but sets
        // loadInFlight below; any other config shows the dialog and leaves loadInFlight as it was.
        if (req.config !in dialogExcludedTypes) {
            // With no current activity no dialog is created, and the block below does nothing.
            if (dialog == null) {
                val activity: Activity? = SdkBootstrap.currentActivity
                if (activity != null) {
                    dialog = LoadingDialog(activity)
                }
            }

            // The callbacks are rebound on every call, so an existing dialog always reports
            // against the newest request.
            dialog?.also {
                it.dismissCallback = { loadingType -> onDialogDismiss(req, loadingType) }
                it.cancelCallback = { loadingType -> onDialogCancel(req, loadingType) }
                it.finishCallback = { loadingType -> onDialogFinish(loadingType) }
                it.show()
            }
        }

        // Lets onAdShow, onShowFailed and onUserRewarded fire again for this cycle.
        relay.resetShowState()

        if (req.config in loadFlagTypes) {
            loadInFlight.set(true)
        }

        // onRetry always ends in onComplete, which also re-arms the load and fail flags.
        onComplete(req)
    }

    override fun onComplete(adSource: AdSource) {
        // Re-arms onAdLoaded and onLoadFailed before the dispatcher can produce new load results.
        relay.resetCancelState()

        EventDispatcher.sendTimedEvent(adSource)

        dispatcher.onComplete(adSource)
    }

    /**
     * Records the request and re-arms the show flags before the dispatcher runs; onAdLoaded calls
     * this to pass a loaded ad on.
     */
    override fun onCancel(adSource: AdSource) {
        currentRequest = adSource

        relay.resetShowState()

        dispatcher.onCancel(adSource)
    }

    override fun shouldHandle(req: String): Boolean {
        return dispatcher.shouldHandle(req)
    }

    /**
     * Always retries with the constructor's request, not currentRequest.
     */
    fun retry() {
        dispatcher.onRetry(request)
    }

    /**
     * Turns raw loading callbacks into listener events; each listener call is posted to the
     * background runner with a fresh session snapshot.
     */
    inner class AdEventRelay : LoadingListener {
        /**
         * cancelFlag and failFlag are re-armed by resetCancelState; completeFlag and showFlag by
         * resetShowState; loadedFlag is set once a loaded ad is passed on and cleared on hide or
         * show failure.
         */
        private val cancelFlag = AtomicBoolean(false)
        private val failFlag = AtomicBoolean(false)
        private val completeFlag = AtomicBoolean(false)
        private val showFlag = AtomicBoolean(false)
        private val loadedFlag = AtomicBoolean(false)

        override fun onAdClicked(session: AdSession) {
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + session.buildKey())

            EventDispatcher.sendFullEvent(session)

            BackgroundTaskRunner.post {
                for (listener in listeners) {
                    listener.onAdClicked(session.toSnapshot())
                }
            }
        }

        /**
         * After notifying listeners, a ready session that does not match the companion type is
         * scheduled for another load.
         */
        override fun onAdHidden(session: AdSession) {
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + session.buildKey())

            // Clearing this lets the next onAdLoaded pass an ad on through onCancel again.
            loadedFlag.set(false)

            EventDispatcher.sendBasicEvent(session)

            BackgroundTaskRunner.post {
                for (listener in listeners) {
                    listener.onAdClose(session.toSnapshot())
                }
            }

            when {
                ValueMatcher.matches(AdType.Companion, session.adSource.config) -> {
                    Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                session.loadState.isReady() -> {
                    Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    BackgroundTaskRunner.post {
                        resetAndLoad(session)
                    }
                }

                else -> {
                    Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }

        /**
         * Lowers the source to priority 1 and disables it, then re-enters onComplete, which
         * re-arms the load flags and reloads through the dispatcher.
         */
        private fun resetAndLoad(session: AdSession) {
            val adSource = session.adSource
            with(adSource) {
                priority = 1
                enabled = false
            }
            onComplete(adSource)
        }

        /**
         * Only the first failure after each resetCancelState is reported; later ones are dropped
         * silently.
         */
        override fun onLoadFailed(session: AdSession, error: AdError3) {
            if (failFlag.compareAndSet(false, true)) {
                Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + session.buildKey() + "" + error)

                EventDispatcher.sendErrorEvent(session, error)

                BackgroundTaskRunner.post {
                    for (listener in listeners) {
                        listener.onAdLoadFailed(session.toSnapshot(), error)
                    }
                }
            }
        }

        /**
         * Only the first load after each resetCancelState is handled; the dialog is finished at
         * once, and listeners hear about it before any pass-on.
         */
        override fun onAdLoaded(session: AdSession) {
            if (cancelFlag.compareAndSet(false, true)) {
                dialog?.finishAndNotify()

                // Read before posting so the check below uses the value at callback time, before
                // the copy and disable change it.
                val enabled = session.adSource.enabled

                Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + Thread.currentThread().name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadedFlag.get() + '-' + enabled +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadInFlight.get() + ' ' + session.buildKey() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentRequest)

                EventDispatcher.sendMinimalEvent(session)

                BackgroundTaskRunner.post {
                    for (listener in listeners) {
                        listener.onAdLoaded(session.toSnapshot())
                    }
                    // All three must hold: a flagged load still pending, an enabled source, and no
                    // ad already passed on; the first compareAndSet consumes loadInFlight even
                    // when a later check fails.
                    if (loadInFlight.compareAndSet(true, false) && enabled && loadedFlag.compareAndSet(false, true)) {
                        // Carry the pending request's parameters over to the loaded ad before passing it on
                        val pending = currentRequest
                        if (pending != null) {
                            session.adSource.copyParamsFrom(pending)
                        }
                        Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val adSource = session.adSource
                        // Disabled before onCancel so a later load of the same source does not
                        // pass this check again.
                        adSource.enabled = false
                        onCancel(adSource)
                    }
                }
            }
        }

        /**
         * Fires once per show cycle, and only listeners that are AdListener2 receive the reward
         * callback.
         */
        override fun onUserRewarded(session: AdSession) {
            if (showFlag.compareAndSet(false, true)) {
                Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + session.buildKey())

                EventDispatcher.sendExtendedEvent(session)

                BackgroundTaskRunner.post {
                    for (listener in listeners) {
                        if (listener is AdListener2) {
                            listener.onAdRewardVerify(session.toSnapshot())
                        }
                    }
                }
            }
        }

        /**
         * The report check decides only whether the throttled event is sent; the listener event
         * still depends on completeFlag.
         */
        override fun onAdDisplayed(session: AdSession) {
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + session.buildKey())

            if (EventDispatcher.shouldReport(session)) {
                Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                EventDispatcher.sendThrottledEvent(session)
            }

            // Shares completeFlag with onShowFailed, so each cycle reports either a show or a show
            // failure, whichever arrives first.
            if (completeFlag.compareAndSet(false, true)) {
                BackgroundTaskRunner.post {
                    for (listener in listeners) {
                        listener.onAdShow(session.toSnapshot())
                    }
                }
            } else {
                Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * Also reached from the dialog callbacks, which are ignored when a show was already
         * reported this cycle.
         */
        override fun onShowFailed(session: AdSession, error: AdError3) {
            if (completeFlag.compareAndSet(false, true)) {
                loadedFlag.set(false)

                Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + session.buildKey() + "" + error)

                EventDispatcher.sendResultEvent(session, error)

                BackgroundTaskRunner.post {
                    // Closing the loading dialog happens on the background runner before listeners
                    // are told.
                    dialog?.closeLoading()
                    for (listener in listeners) {
                        listener.onAdShowFailed(session.toSnapshot(), error)
                    }
                }
            }
        }

        /**
         * Not guarded by any flag, so every dialog close reaches the listeners.
         */
        override fun onLoadingClose(loadingType: Int) {
            BackgroundTaskRunner.post {
                for (listener in listeners) {
                    listener.onLoadingClose(loadingType)
                }
            }
        }

        /**
         * Called from onComplete, so each new load can report one load result again.
         */
        fun resetCancelState() {
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adUnitId)
            cancelFlag.set(false)
            failFlag.set(false)
        }

        /**
         * Called from onRetry and onCancel, so each new show attempt can report one outcome.
         */
        fun resetShowState() {
            Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adUnitId)
            completeFlag.set(false)
            showFlag.set(false)
        }
    }

    /**
     * A dismissed dialog counts as a show failure with mediationError, followed by a loading-close
     * event with the dialog's loading type.
     */
    private fun onDialogDismiss(adSource: AdSource, loadingType: Int) {
        dialog = null

        Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        relay.onShowFailed(AdSession.Factory.create(adSource), ErrorCode.mediationError)
        relay.onLoadingClose(loadingType)
    }

    /**
     * Same as dismissal, but the failure is reported as mediationFailure.
     */
    private fun onDialogCancel(adSource: AdSource, loadingType: Int) {
        dialog = null

        Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        relay.onShowFailed(AdSession.Factory.create(adSource), ErrorCode.mediationFailure)
        relay.onLoadingClose(loadingType)
    }

    /**
     * A finished dialog reports only the loading close and no show failure; onAdLoaded triggers
     * this through finishAndNotify.
     */
    private fun onDialogFinish(loadingType: Int) {
        dialog = null

        Logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        relay.onLoadingClose(loadingType)
    }
}
