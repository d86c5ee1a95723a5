/*
 * Tracks the lifecycle of one ad held in `ad` and passes its events to `listener`, using atomic
 * flags so that each of the reward and hidden callbacks fires at most once per instance. An
 * impression marks the ad active, stamps the time in lastLoadTimes, and, when shouldRetry allows,
 * builds a request spec and dispatches it through EventDispatcher. Closes and show failures clear
 * the active flag. isCacheValid checks the stamp against a five-minute window. Retries are posted
 * to a main-thread handler with a delay that doubles on each attempt, and cancelRetry removes the
 * pending runnable.
 */
package com.applovin.impl.sdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import unnamed.AdError3
import unnamed.Logger

abstract class h(
    val listener: D0,
    val ad: D
) {
    val adUnitId = ad.adSource.config.adUnitId
    val placement = ad.adSource.adUnitId
    val adKey = ad.payload

    /**
     * Only notifyVideoCompleted sets loadRequested, and notifyClosed reads it. fetchStarted is
     * shared by all three reward paths, so onUserRewarded fires once no matter which path wins.
     */
    val loadRequested = AtomicBoolean(false)
    val fetchStarted = AtomicBoolean(false)
    /**
     * This keeps onAdHidden to a single call even if notifyClosed runs more than once.
     */
    val cleanupDone = AtomicBoolean(false)
    /**
     * Retry actions are posted here, so they run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    val maxRetries = 3
    /**
     * Nothing resets retryCount, so the maxRetries limit covers the whole life of the instance.
     */
    var retryCount = 0
    var retryRunnable: Runnable? = null

    val ttlMillis = TimeUnit.MINUTES.toMillis(5)
    val lastLoadTimes = HashMap<String, Long>()
    var active = false
    var failureReported = false

    open fun shouldRetry(): Boolean = true

    fun notifyClosed() {
        active = false
        // For the w.interstitial unit, a completed video whose reward was not yet reported gets
        // its reward before the hidden callback. The compareAndSet stops a second reward if
        // notifyRewarded or notifyVideoCompleted already sent one.
        if (adUnitId == w.interstitial.value && loadRequested.get() && fetchStarted.compareAndSet(false, true)) {
            listener.onUserRewarded(ad)
        }
        if (cleanupDone.compareAndSet(false, true)) {
            listener.onAdHidden(ad)
        }
    }

    fun notifyImpression() {
        active = true
        // isCacheValid measures the cache age from this stamp.
        lastLoadTimes[adKey] = System.currentTimeMillis()
        listener.onAdDisplayed(ad)
        // The order of calls is: displayed callback, then the optional request, then tracking.
        if (shouldRetry()) {
            performAdRequest()
        }
        reportTracking()
    }

    fun notifyRewarded() {
        if (fetchStarted.compareAndSet(false, true)) {
            listener.onUserRewarded(ad)
        }
    }

    fun notifyVideoCompleted() {
        loadRequested.set(true)
        if (fetchStarted.compareAndSet(false, true)) {
            listener.onUserRewarded(ad)
        }
    }

    fun performAdRequest() {
        var adId = I1.a(byteArrayOf(), byteArrayOf())
        var key = adKey
        var reference = ad.adId
        val extra = ad.getBundleString(I1.a.a(byteArrayOf(), byteArrayOf()))
        // In this mode, the id, key and reference come from the ad and its bundle instead of the
        // defaults above.
        if (ad.mode == I1.a.a(byteArrayOf(), byteArrayOf())) {
            adId = ad.adId
            key = ad.getBundleString(I1.a.a(byteArrayOf(), byteArrayOf()))
            reference = ad.getBundleString(I1.a.a(byteArrayOf(), byteArrayOf()))
        }
        // When shouldReport is true, the method only logs and returns, so no spec is built or
        // dispatched.
        if (EventDispatcher.shouldReport(ad)) {
            Logger.instance.log(I1.a.a(byteArrayOf(), byteArrayOf()), I1.a.a(byteArrayOf(), byteArrayOf()))
            return
        }
        val spec = m(adId, key, reference, ad.adSource.config, ad.durationSeconds, ad.durationMs, extra)
        Logger.instance.log(I1.a.a(byteArrayOf(), byteArrayOf()), I1.a.a(byteArrayOf(), byteArrayOf()) + spec)
        EventDispatcher.dispatchEvent(ad.adType, spec)
    }

    open fun notifyClosed(tag: String, reason: String) {
        Logger.instance.log(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$tag$reason$adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}${hashCode()}"
        )
        notifyClosed()
    }

    open fun notifyImpression(tag: String, reason: String) {
        Logger.instance.log(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$tag$reason$adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
        )
        notifyImpression()
    }

    fun notifyShowFailed(tag: String, reason: String, error: AdError3) {
        Logger.instance.log(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$tag$reason$adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}$error"
        )
        notifyShowFailed(error)
    }

    fun notifyShowFailed(error: AdError3) {
        active = false
        listener.onShowFailed(ad, error)
        reportTracking()
    }

    fun notifyLoadFailed(tag: String, reason: String, error: AdError3) {
        Logger.instance.log(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$tag$reason$adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}$error"
        )
        // failureReported is never cleared, so onLoadFailed fires once per instance.
        if (!failureReported) {
            failureReported = true
            listener.onLoadFailed(ad, error)
        }
    }

    fun isCacheValid(): Boolean {
        if (!active) return false
        // A missing stamp defaults to now, which gives an age of 0 and counts as valid. Example:
        // stamped at t, a check at t+240000 ms passes (240000 < 300000), and a check at t+300000
        // ms fails.
        val last = lastLoadTimes[adKey] ?: System.currentTimeMillis()
        return System.currentTimeMillis() - last < ttlMillis
    }

    fun reportTracking() {
        SdkSettingsCache.recordValue(placement, ad.durationMs)
        SdkSettingsCache.remove2(placement)
    }

    fun cancelRetry() {
        Logger.instance.log(
            I1.a(byteArrayOf(), byteArrayOf()),
            B1.a(
                I1.a, byteArrayOf(), byteArrayOf(),
                StringBuilder().append(I1.a.a(byteArrayOf(), byteArrayOf())).append(adKey).append(' ').append(adUnitId)
            )
        )
        // Only the most recently posted runnable is removed, and retryCount stays unchanged.
        retryRunnable?.let { handler.removeCallbacks(it) }
    }

    fun scheduleRetry(action: () -> Unit) {
        // When settings are disabled, the method logs and returns before incrementing retryCount,
        // so the attempt is not counted.
        if (ad.settings.isDisabled()) {
            T.a(
                StringBuilder().append(I1.a.a(byteArrayOf(), byteArrayOf())).append(adKey).append(' ').append(adUnitId),
                I1.a.a(byteArrayOf(), byteArrayOf()),
                Logger.instance,
                I1.a.a(byteArrayOf(), byteArrayOf())
            )
            return
        }

        // The count is incremented before the check. Calls 1 to 3 wait 2, 4 and 8 seconds. The
        // fourth call makes the count 4, takes the else branch, and only logs.
        retryCount++
        if (retryCount <= maxRetries) {
            // Exponential backoff: 2^attempt seconds
            val delaySeconds = 2.0.pow(retryCount.toDouble()).toLong()
            Logger.instance.log(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                B1.a(
                    I1.a, byteArrayOf(), byteArrayOf(),
                    StringBuilder().append(I1.a.a(byteArrayOf(), byteArrayOf())).append(adKey).append(' ').append(adUnitId)
                        .append(I1.a.a(byteArrayOf(), byteArrayOf())).append(retryCount)
                        .append(I1.a.a(byteArrayOf(), byteArrayOf())).append(delaySeconds)
                )
            )
            val delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds)
            // Clearing the previous runnable first leaves at most one retry pending.
            retryRunnable?.let { handler.removeCallbacks(it) }
            retryRunnable = Runnable { action() }
            handler.postDelayed(retryRunnable!!, delayMillis)
        } else {
            T.a(
                StringBuilder().append(I1.a.a(byteArrayOf(), byteArrayOf())).append(adKey).append(' ').append(adUnitId)
                    .append(I1.a.a(byteArrayOf(), byteArrayOf())).append(retryCount),
                I1.a.a(byteArrayOf(), byteArrayOf()),
                Logger.instance,
                I1.a.a(byteArrayOf(), byteArrayOf())
            )
        }
    }
}
