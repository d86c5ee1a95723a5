/*
 * Runs the load-and-show cycle for one zoneId. b starts a load only when the loading flag can be
 * claimed, checks adCache, then hands the request to taskQueue and reports the outcome to
 * listener. The two-argument a checks adCache again, builds activeTask through N and starts it
 * with loadCallback. c hands a ready ad to stateMachine, whose events pass through inner class a
 * before they reach adListener. currentAd, activeTask and loading are shared by the load path, the
 * show path and the inner event callbacks.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AdError
import unnamed.AppContextHolder
import unnamed.BackgroundTaskRunner
import unnamed.Logger

class B(
    val adListener: AdLoadController.AdEventRelay,
    val zoneId: String
) : EventListener {
    /**
     * Stays null until setListener is called. Every notification to it is null-checked, so results
     * that arrive before then are dropped.
     */
    private var listener: EventListener? = null
    /**
     * Replaced on each accepted two-argument a call. The inner class reports results per ad.u to
     * whichever task is current when its callback runs.
     */
    private var activeTask: AdEventListener? = null
    /**
     * Volatile because c, a(request) and the inner callbacks all write it, and those callbacks may
     * run on threads other than the one that called c.
     */
    @Volatile
    private var currentAd: D? = null
    private var request: y? = null
    /**
     * Set true only when b wins compareAndSet. It is cleared by a successful loadCallback or by
     * the three-argument a with clearLoading true.
     */
    private val loading = AtomicBoolean(false)

    /**
     * Returns the same AtomicBoolean instance, not a snapshot, so callers can read or change the
     * live flag.
     */
    val inProgress: AtomicBoolean
        get() = loading
    private val taskQueue = AdCache()
    private var adCache: RequestThrottle
    private var stateMachine: AdLoadManager
    private val loadCallback: ResultCallback

    /**
     * adCache, stateMachine and loadCallback have no initializers, so they must all be assigned
     * here. stateMachine gets adListener wrapped in inner class a, so its events run this
     * instance's bookkeeping first.
     */
    init {
        val context: Context = AppContextHolder.getContext()
        adCache = RequestThrottle(context, zoneId)
        stateMachine = AdLoadManager(a(adListener))
        loadCallback = object : ResultCallback {
            override fun a(success: Boolean, error: AdError) {
                val decoder = I1.a
                Logger.log(
                    decoder.decode(byteArrayOf(), byteArrayOf()),
                    decoder.decode(byteArrayOf(), byteArrayOf()) + success +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + loading.get() +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + error.msg
                )
                // The compareAndSet lets only one success clear the flag and notify listener. If
                // loading was already cleared, the success is only logged. On failure, loading is
                // left unchanged.
                if (success && loading.compareAndSet(true, false)) {
                    val tag = decoder.decode(byteArrayOf(), byteArrayOf())
                    T.a(
                        StringBuilder()
                            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(zoneId),
                        decoder.decode(byteArrayOf(), byteArrayOf()),
                        Logger,
                        tag
                    )
                    val current = listener
                    if (current != null) {
                        // Depends on b having stored request before this load finished.
                        current.a(D.D.a(request!!), error, false)
                    }
                }
            }
        }
    }

    fun isLoading(): Boolean {
        return loading.get()
    }

    fun hasCurrentAd(): Boolean {
        return currentAd != null
    }

    fun setListener(listener: EventListener) {
        this.listener = listener
    }

    /**
     * The request is stored before the guard. Only one caller at a time gets past compareAndSet,
     * and later callers take the else branch until loading is cleared.
     */
    override fun b(request: y) {
        this.request = request
        if (loading.compareAndSet(false, true)) {
            val result = adCache.a(request.a)
            // When result.a is false, its b and c fields become the SdkErrorCode, and no task is
            // queued.
            if (result.a) {
                taskQueue.a(request) { loadResult, response ->
                    BackgroundTaskRunner.run {
                        // Success needs both loadResult.a and a non-null response. For example, a
                        // true flag with a null response still takes the error branch, built from
                        // loadResult.b and c.
                        if (loadResult.a && response != null) {
                            request.a(response)
                            listener?.a(request, response)
                        } else {
                            listener?.a(D.D.a(request), SdkErrorCode(loadResult.b, loadResult.c), true)
                        }
                    }
                }
                return
            }
            listener?.a(D.D.a(request), SdkErrorCode(result.b, result.c), true)
        } else {
            // A load is already in progress
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf())
            )
            // This rejection does not change loading, which is still held by the load already
            // running.
            val message = SdkErrorCode.unknownMessage
            val result: OperationResult = ServiceException(message)
            listener?.a(D.D.a(request), SdkErrorCode(result.b, result.c))
        }
    }

    /**
     * An ad is used only when j.a returns a candidate and that candidate's a is non-null.
     * Otherwise adListener gets AD_NOT_READY and currentAd is left as it was.
     */
    override fun c(request: y) {
        val candidate = j.a(request)
        val ad = candidate?.a
        if (candidate != null && ad != null) {
            currentAd = ad
            ad.a(candidate, request)
            // j.c(ad) runs only when j.c contains request.b, and it runs before stateMachine.a
            // receives the ad.
            if (j.c.contains(request.b)) {
                j.c(ad)
            }
            stateMachine.a(ad)
            return
        }
        adListener.a(D.D.a(request), ErrorCode.AD_NOT_READY)
    }

    override fun d(request: y) {
        // Passes true and ignores both callback values, so nothing is reported back from this
        // path.
        taskQueue.a(request, true) { _, _ -> }
    }

    override fun a(key: String): Boolean {
        return j.d(key)
    }

    /**
     * adCache is checked before any task is built. A refusal goes to listener with clearLoading
     * true and returns without changing activeTask.
     */
    override fun a(request: y, response: k) {
        val decoder = I1.a
        val result = adCache.a(request)
        val ad = response.a(request.b().a())
        if (!result.a) {
            val tag = decoder.decode(byteArrayOf(), byteArrayOf())
            T.a(
                StringBuilder()
                    .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.a)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(result.b),
                decoder.decode(byteArrayOf(), byteArrayOf()),
                Logger,
                tag
            )
            listener?.a(ad, SdkErrorCode(result.b, result.c), true)
            return
        }

        val isBidding = ad.n.W()
        val prevTask = activeTask
        // The factory gets the bidding flag from ad.n.W(), the previous activeTask and
        // stateMachine, and returns the task used from here on.
        val newTask = N.a.a().a(isBidding, activeTask, stateMachine)
        // loadCallback is attached and activeTask is reassigned before activeTask.a(ad) runs. That
        // way loadCallback and the inner class both refer to the new task for this ad.
        newTask.a(loadCallback)
        activeTask = newTask

        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            decoder.decode(byteArrayOf(), byteArrayOf()) + this.hashCode() +
                decoder.decode(byteArrayOf(), byteArrayOf()) + prevTask +
                decoder.decode(byteArrayOf(), byteArrayOf()) + activeTask
        )

        activeTask!!.a(ad)
    }

    override fun a(ad: D, error: AdError, clearLoading: Boolean) {
        val decoder = I1.a
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            decoder.decode(byteArrayOf(), byteArrayOf()) + ad.q.a +
                decoder.decode(byteArrayOf(), byteArrayOf()) + clearLoading
        )

        // The result of j.b(ad.q.a) decides which adListener method runs: null gives b(ad, error),
        // and a cached value gives c(cached) in its place.
        val cached = j.b(ad.q.a)
        if (cached == null) {
            adListener.b(ad, error)
        } else {
            adListener.c(cached)
        }

        // Only callers that pass true release the loading flag, which lets the next b call start a
        // load.
        if (clearLoading) {
            val tag = decoder.decode(byteArrayOf(), byteArrayOf())
            T.a(
                StringBuilder()
                    .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(ad.q.a),
                decoder.decode(byteArrayOf(), byteArrayOf()),
                Logger,
                tag
            )
            loading.set(false)
        }

        // When ad.q.c is true, adListener also gets a(ad, error), on top of the call made above.
        if (ad.q.c) {
            val tag = decoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder()
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(ad.q.a)
            Logger.log(tag, L.a(decoder, byteArrayOf(), byteArrayOf(), builder, error))
            adListener.a(ad, error)
        }
    }

    override fun a(request: y) {
        val decoder = I1.a
        val tag = decoder.decode(byteArrayOf(), byteArrayOf())
        T.a(
            StringBuilder().append(decoder.decode(byteArrayOf(), byteArrayOf())),
            request.a,
            Logger,
            tag
        )

        // Does nothing if no ad is held. Otherwise it passes the ad to j.c and stateMachine, then
        // clears currentAd so the same ad is not released twice.
        if (currentAd != null) {
            j.c(currentAd!!)
            // Second argument left at its default value
            AdLoadManager.a(stateMachine, currentAd!!, false, 2, null)
            currentAd = null
        }
    }

    /**
     * Wraps delegate. Each callback logs, updates this B's state and then forwards to delegate,
     * except onLoadingClose, which does nothing, and b(ad, error), which does not forward.
     */
    inner class a(
        val delegate: D0
    ) : D0 {

        override fun b(ad: D) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o()
            )
            com.applovin.impl.sdk.utils.a.c(ad)
            // currentAd is cleared before delegate.b runs, so a(request) called after this point
            // finds no ad to release.
            adCache.e()
            currentAd = null
            delegate.b(ad)
        }

        override fun c(ad: D) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o()
            )
            j.d(ad)
            val task = activeTask
            if (task != null) {
                // Reports ad.u with true to the current task, if any, before recording ad.x under
                // ad.q.a.
                task.a(ad.u, true)
            }
            com.applovin.impl.sdk.utils.a.f(ad)
            SdkSettingsCache.recordValue(ad.q.a, ad.x, true)
            delegate.c(ad)
        }

        override fun d(ad: D) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o()
            )
            com.applovin.impl.sdk.utils.a.g(ad)
            delegate.d(ad)
        }

        override fun e(ad: D) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o()
            )

            // shouldReport decides between logging and calling a.h. v.b, adCache.f and the
            // delegate call run in both cases.
            if (EventDispatcher.shouldReport(ad)) {
                Logger.log(
                    decoder.decode(byteArrayOf(), byteArrayOf()),
                    decoder.decode(byteArrayOf(), byteArrayOf())
                )
            } else {
                com.applovin.impl.sdk.utils.a.h(ad)
            }

            v.b(ad)
            adCache.f()
            delegate.e(ad)
        }

        override fun onLoadingClose(x: Int) {}

        override fun a(ad: D) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o()
            )
            com.applovin.impl.sdk.utils.a.a(ad)
            v.a(ad)
            delegate.a(ad)
        }

        override fun a(ad: D, error: AdError) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o() + "" + error
            )
            com.applovin.impl.sdk.utils.a.b(ad, error)
            // Clearing currentAd after j.c keeps a later a(request) from passing the same failed
            // ad to j.c again.
            j.c(ad)
            currentAd = null
            delegate.a(ad, error)
        }

        override fun b(ad: D, error: AdError) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + ad.o() + "" + error
            )
            com.applovin.impl.sdk.utils.a.a(ad, error)
            val task = activeTask
            if (task != null) {
                // Reports ad.u with false to the current task. Unlike the other callbacks, nothing
                // is forwarded to delegate.
                task.a(ad.u, false)
            }
        }
    }
}
