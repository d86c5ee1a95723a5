/*
 * Gates ad requests with counters kept in SharedPreferences: a request count per time window, a
 * failure streak that sets a ten-minute block, and expiry stamps keyed per ad unit. Construction
 * loads a persisted session id, or picks one at random, and then clears counters left from an old
 * window. Callers ask checkRequestAllowed before a request and call onRequestFailed after a
 * failure. That method chooses whether to switch to the alternate key, turn on fallback, schedule
 * a delayed retry or give up. Every retry runs through the listener given to
 * setCompletionListener, so it must be registered first or nothing is retried.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.Random
import java.util.concurrent.TimeUnit
import unnamed.BackgroundTaskRunner
import unnamed.DurationFormat
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil

/**
 * prefs holds every counter, timestamp and the session id; the context is only handed to the
 * superclass constructor.
 */
class RequestGate(
    context: Context,
    val prefs: SharedPreferences
) : y1(context) {

    private val retryMinutes = 30L
    private val blockMinutes = 10L

    /**
     * Expiry stamps run 30 minutes ahead (1,800,000 ms) and blocks last 10 minutes (600,000 ms);
     * retryMinutes and blockMinutes above feed only log text.
     */
    private val expiryMillis   = TimeUnit.MINUTES.toMillis(30L)
    private val blockMillis    = TimeUnit.MINUTES.toMillis(10L)
    private val maxRequests    = 200
    private val maxFailures    = 30

    /**
     * These keys must stay above lastCheckTime, whose initializer reads lastCheckKey, because
     * Kotlin runs property initializers in declaration order.
     */
    private val lastCheckKey    = PrefKeys.instance.keyFor(I1.decode(byteArrayOf(), byteArrayOf()))
    private val sessionIdKey    = PrefKeys.instance.keyFor(I1.decode(byteArrayOf(), byteArrayOf()))
    private val requestCountKey = PrefKeys.instance.keyFor(I1.decode(byteArrayOf(), byteArrayOf()))
    private val failureCountKey = PrefKeys.instance.keyFor(I1.decode(byteArrayOf(), byteArrayOf()))
    private val blockUntilKey   = PrefKeys.instance.keyFor(I1.decode(byteArrayOf(), byteArrayOf()))
    private val retryDelayStep = 30L
    private val altKeyErrorText = I1.decode(byteArrayOf(), byteArrayOf())
    private val fallbackErrorText = I1.decode(byteArrayOf(), byteArrayOf())
    private var sessionId = ""
    /**
     * Read once at construction; after that only updateLastCheck changes it, and it persists the
     * new value too.
     */
    private var lastCheckTime : Long = (PrefsUtil.get(prefs, lastCheckKey, 0L) as Number).toLong()

    private var completionCallback: (() -> Unit)? = null

    init {
        // The init block runs after all property initializers above, so every preference key is
        // ready here.
        sessionId = PrefsUtil.get(prefs, sessionIdKey, "") as String
        if (sessionId.isEmpty()) {
            // No stored key yet: pick one at random and persist it
            val n = l0.K.size
            // nextInt(n) returns 0 to n-1, so every entry can be chosen; a size of 0 makes it
            // throw.
            val i = Random().nextInt(n)
            sessionId = l0.K[i]
            Logger.instance.log(
                I1.decode(byteArrayOf(), byteArrayOf()),
                I1.decode(byteArrayOf(), byteArrayOf()) + i + I1.decode(byteArrayOf(), byteArrayOf()) + sessionId
            )
            // Persisted so later instances reuse this id instead of drawing a new one.
            PrefsUtil.put(prefs, sessionIdKey, sessionId)
        } else {
            Logger.instance.log(
                I1.decode(byteArrayOf(), byteArrayOf()),
                I1.decode(byteArrayOf(), byteArrayOf()) + sessionId
            )
        }

        // Starts a fresh window before first use if the stored check time is stale.
        updateLastCheck()
    }

    override val fallbackSuffix: String
        get() = I1.decode(byteArrayOf(), byteArrayOf())

    /**
     * Reads sessionId live, so a change made through sessionIdValue shows here at once.
     */
    override val defaultSuffix: String
        get() = sessionId

    /**
     * Only failureCount is cleared here after clearState; requestCount and any block deadline stay
     * as stored.
     */
    override fun reset() {
        clearState()
        Logger.instance.log(I1.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()))
        failureCount = 0
    }

    /**
     * The setter changes memory only and does not rewrite prefs, so a new instance loads the
     * stored id again.
     */
    var sessionIdValue: String
        get() = sessionId
        set(value) { sessionId = value }

    /**
     * Every get and set goes through prefs, so the count survives restarts and is shared by
     * instances that use the same prefs.
     */
    var requestCount: Int
        get() = (PrefsUtil.get(prefs, requestCountKey, 0) as Number).toInt()
        set(value)   = PrefsUtil.put(prefs, requestCountKey, value)

    var failureCount: Int
        get() = (PrefsUtil.get(prefs, failureCountKey, 0) as Number).toInt()
        set(value)   = PrefsUtil.put(prefs, failureCountKey, value)

    /**
     * This listener is the retry action that onRequestFailed posts; with none set, failures are
     * only counted.
     */
    fun setCompletionListener(listener: () -> Unit) {
        completionCallback = listener
    }

    // Resets both counters once the stored check time falls outside the current window
    fun updateLastCheck() {
        // When DurationFormat says lastCheckTime is outside the window, both counters go to zero
        // and the new window starts now.
        if (!DurationFormat.isWithinWindow(lastCheckTime)) {
            Logger.instance.log(I1.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()))
            requestCount = 0
            failureCount = 0
            lastCheckTime = System.currentTimeMillis()
            PrefsUtil.put(prefs, lastCheckKey, lastCheckTime)
        }
    }

    /**
     * Returns true only when a stamp exists for this ad unit and now is past it; with no stamp,
     * the stored default of 0 gives false. Example: a stamp of 1,800,000 checked at 1,800,001
     * returns true, and checked at 1,800,000 returns false.
     */
    fun checkCooldown(request: y): Boolean {
        val id  = request.adUnitId
        val key = PrefKeys.instance.keyFor(id + I1.decoder.decode(byteArrayOf(), byteArrayOf()))
        val expiry = (PrefsUtil.get(prefs, key, 0L) as Number).toLong()
        val now  = System.currentTimeMillis()
        return if (expiry > 0 && now - expiry > 0) {
            Logger.instance.log(I1.decoder.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()) + id + I1.decoder.decode(byteArrayOf(), byteArrayOf()) + (now - expiry) + I1.decoder.decode(byteArrayOf(), byteArrayOf()) + retryMinutes + I1.decoder.decode(byteArrayOf(), byteArrayOf()))
            true
        } else {
            Logger.instance.log(I1.decoder.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()) + id + I1.decoder.decode(byteArrayOf(), byteArrayOf()) + retryMinutes + I1.decoder.decode(byteArrayOf(), byteArrayOf()))
            false
        }
    }

    fun setExpiry(value: String) {
        // Stores now plus 1,800,000 ms under the same id-plus-suffix key shape that checkCooldown
        // reads, so passing an ad unit id here arms its check.
        PrefsUtil.put(prefs, PrefKeys.instance.keyFor(value + I1.decoder.decode(byteArrayOf(), byteArrayOf())), System.currentTimeMillis() + expiryMillis)
    }

    fun checkRequestAllowed(): OperationResult {
        // The block deadline is tested before updateLastCheck, so a block set by onRequestFailed
        // still holds after the counting window rolls over.
        val until = (PrefsUtil.get(prefs, blockUntilKey, 0L) as Number).toLong()
        if (System.currentTimeMillis() <= until) {
            Logger.instance.log(I1.decoder.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()) + maxFailures + I1.decoder.decode(byteArrayOf(), byteArrayOf()))
            return SdkErrorException()
        }

        updateLastCheck()

        val current = requestCount
        Logger.instance.log(I1.decoder.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()) + current)
        // In this class requestCount grows only in onRequestFailed, so this limit of 200 counts
        // failed requests in the window.
        if (current >= maxRequests) {
            Logger.instance.warn(I1.decoder.decode(byteArrayOf(), byteArrayOf()), I1.decoder.decode(byteArrayOf(), byteArrayOf()) + maxRequests + I1.decoder.decode(byteArrayOf(), byteArrayOf()))
            return SdkErrorException()
        }
        // Refused paths return an SdkErrorException and the allowed path returns a
        // ServiceException, so callers tell the outcome apart by type.
        return ServiceException("")
    }

    override fun onRequestFailed(error: Exception) {
        requestCount = requestCount + 1
        val newFailure = failureCount + 1
        // Example: with 29 stored failures this one makes 30, the block is set to now plus 600,000
        // ms and the streak restarts at 0, so the next block needs 30 more.
        if (newFailure >= maxFailures) {
            // Too many failures: block further requests for a while
            Logger.instance.log(I1.decode(byteArrayOf(), byteArrayOf()), I1.decode(byteArrayOf(), byteArrayOf()) + newFailure + I1.decode(byteArrayOf(), byteArrayOf()) + blockMinutes + I1.decode(byteArrayOf(), byteArrayOf()))
            val deadline = System.currentTimeMillis() + blockMillis
            PrefsUtil.put(prefs, blockUntilKey, deadline)
            failureCount = 0
        } else {
            failureCount = newFailure
        }

        // This logs newFailure, which can be higher than the stored failureCount once the block
        // has reset it.
        Logger.instance.log(I1.decode(byteArrayOf(), byteArrayOf()), I1.decode(byteArrayOf(), byteArrayOf()) + retryCount + I1.decode(byteArrayOf(), byteArrayOf()) + newFailure)

        // retryCount rises before the limit test; with maxRetries of 3, the first and second
        // failures retry and the third gives up.
        retryCount = retryCount + 1
        if (retryCount < maxRetries) {
            // The match ignores case, and a null message fails both special tests, so it falls
            // through to the delayed retry.
            if (error.localizedMessage?.contains(altKeyErrorText, ignoreCase = true) == true) {
                Logger.instance.log(I1.decode(byteArrayOf(), byteArrayOf()), I1.decode(byteArrayOf(), byteArrayOf()))
                // Switches to the alternate key and retries at once, with no resetFlags call and
                // no delay.
                disableFallback()
                setUseAltKey(true)
                BackgroundTaskRunner.instance.post {
                    completionCallback?.invoke()
                }
                return
            }
            if (error.localizedMessage?.contains(fallbackErrorText, ignoreCase = true) == true) {
                Logger.instance.log(I1.decode(byteArrayOf(), byteArrayOf()), I1.decode(byteArrayOf(), byteArrayOf()))
                // Turns fallback on and retries at once, also without resetFlags.
                enableFallback()
                BackgroundTaskRunner.instance.post {
                    completionCallback?.invoke()
                }
                return
            }
            // Retry delay grows linearly with the attempt number
            val delaySecs = retryDelayStep * retryCount
            Logger.instance.log(
                I1.decode(byteArrayOf(), byteArrayOf()),
                I1.decode(byteArrayOf(), byteArrayOf()) + delaySecs + I1.decode(byteArrayOf(), byteArrayOf())
            )
            resetFlags()
            // If posting throws, the error is printed and no retry is scheduled for this failure.
            try {
                BackgroundTaskRunner.instance.postDelayed(
                    {
                        completionCallback?.invoke()
                    },
                    TimeUnit.SECONDS.toMillis(delaySecs)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        Logger.instance.log(
            I1.decode(byteArrayOf(), byteArrayOf()),
            I1.decode(byteArrayOf(), byteArrayOf()) + retryCount + '>' + maxRetries + I1.decode(byteArrayOf(), byteArrayOf())
        )
        // Once retries are used up, the flags are reset and the listener is not called, so no
        // further retry is posted from here.
        resetFlags()
    }
}
