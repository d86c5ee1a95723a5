package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import unnamed.Logger
import unnamed.NetworkMonitor
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.UrlPatternMatcher

/**
 * Enforces a cooldown period and a maximum display count per ad unit,
 * both kept in shared preferences.
 */
class RequestThrottle(
    val context: Context,
    adUnitId: String,
) {
    val prefs: SharedPreferences =
        context.getSharedPreferences(
            PrefKeys.key(Decoder.getString(ByteArray(0), ByteArray(0))),
            Context.MODE_PRIVATE,
        )

    val lastCheckKey = PrefKeys.key(Decoder.getString(ByteArray(0), ByteArray(0)))
    val lastShownKey = PrefKeys.key(
        N0.a(adUnitId).append(Decoder.getString(ByteArray(0), ByteArray(0))).toString(),
    )
    val countKey = PrefKeys.key(
        N0.a(adUnitId).append(Decoder.getString(ByteArray(0), ByteArray(0))).toString(),
    )

    var lastCheckTime: Long =
        PrefsUtil._get(prefs, lastCheckKey, 0L)

    /** Rank the request's listener must have to pass [validateRequest]. */
    val type: Int = 1

    /** Epoch-ms timestamp of the last recorded show; 0 = none. */
    var lastShownTime: Long
        get() = PrefsUtil._get(prefs, lastShownKey, 0L)
        set(v) = PrefsUtil._set(prefs, lastShownKey, v)

    /** Number of recorded shows since the last reset. */
    var count: Long
        get() = PrefsUtil._get(prefs, countKey, 0L)
        set(v) = PrefsUtil._set(prefs, countKey, v)

    init {
        initializeState()
    }

    /** Stores the current time as the last shown time. */
    fun recordShownTime() {
        lastShownTime = System.currentTimeMillis()
    }

    /** Increments the stored show count. */
    fun incrementCount() {
        count++
    }

    fun initializeState() {
        if (!UrlPatternMatcher.isValid(lastCheckTime)) {
            Logger.log (Decoder.getString(ByteArray(0), ByteArray(0)), Decoder.getString(ByteArray(0), ByteArray(0)))
            lastShownTime = 0L
            count = 0
            lastCheckTime = System.currentTimeMillis()
            PrefsUtil._set(prefs, lastCheckKey, lastCheckTime)
        }
    }

    /**
     * Validates whether the given [request] is eligible for display given the current timing
     * and count constraints. Returns a [ServiceException] describing the issue, or a
     * success [SdkErrorException] if the request may proceed.
     */
    fun validateRequest(request: AdRequest2): OperationResult {
        val adUnitCheck = validateAdUnit(request.adUnitId)
        if (!adUnitCheck.success) return adUnitCheck

        val listener = request.listener
            ?: return ServiceException(SdkErrorCode.noAdMessage)

        // Requests whose listener has another rank are rejected
        if (listener.rank != type) {
            return ServiceException(SdkErrorCode.invalidAdTypeError)
        }

        initializeState()

        val lastShown = lastShownTime
        val cooldownSeconds = listener.settings.cooldownSeconds
        val elapsedSeconds = (System.currentTimeMillis() - lastShown) / 1000

        Logger.log (Decoder.getString(ByteArray(0), ByteArray(0)),
            Decoder.getString(ByteArray(0), ByteArray(0)) + request.adUnitId +
                Decoder.getString(ByteArray(0), ByteArray(0)) + elapsedSeconds +
                Decoder.getString(ByteArray(0), ByteArray(0)) + cooldownSeconds + 's',
        )

        if (elapsedSeconds < cooldownSeconds) {
            return ServiceException(SdkErrorCode.invalidZoneError)
        }

        val currentCount = count
        val maxCount = listener.settings.maxCount
        Logger.log (Decoder.getString(ByteArray(0), ByteArray(0)),
            Decoder.getString(ByteArray(0), ByteArray(0)) + request.adUnitId +
                Decoder.getString(ByteArray(0), ByteArray(0)) + currentCount +
                Decoder.getString(ByteArray(0), ByteArray(0)) + maxCount,
        )

        if (currentCount >= maxCount) {
            return ServiceException(SdkErrorCode.cancelledError)
        }

        return SdkErrorException("")
    }

    fun validateAdUnit(adUnitId: String): OperationResult {
        val networkMonitor = NetworkMonitor.instance
        return when {
            !networkMonitor.isNetworkAvailable(context) ->
                ServiceException(SdkErrorCode.invalidResponseError)
            adUnitId.isBlank() ->
                ServiceException(SdkErrorCode.adNotReadyError)
            else -> SdkErrorException("")
        }
    }
}
