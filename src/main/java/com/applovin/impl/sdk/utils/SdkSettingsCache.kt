/*
 * Caches per-ad-unit float values in a private SharedPreferences file and uses them, with an error
 * code and the request's age, to decide whether a failed ad request may be retried. It also sets
 * an extra parameter on individual MAX ad objects and keeps one SDK-wide extra parameter listing
 * every currently enabled entry. register drives both of these, so it must be called on each state
 * change. Every preference key goes through PrefKeys, and reads and writes fall back to 0f, null
 * or a no-op when no application context existed at initialisation.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.SdkBootstrap

/**
 * As a singleton, the prefs handle and the extraParams list are shared by all callers in the
 * process, and KeyValueStore calls all go to the one SubscriptionRegistry created when the object
 * is first used.
 */
object SdkSettingsCache : KeyValueStore by SubscriptionRegistry() {

    /**
     * Public and used as the leading text of every log message this object writes.
     */
    val keyPrefix = Decoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Key under which the joined extraParams list is set on the SDK-wide settings in
     * updateExtraParams.
     */
    private val extraParamKey = Decoder.decoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Key set on individual ad objects in setAdExtraParameter, separate from the SDK-wide key.
     */
    private val adExtraParamKey = Decoder.decoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )

    /**
     * Copy-on-write, so joinToString can iterate safely while another thread adds or removes
     * entries; addIfAbsent keeps each entry unique.
     */
    private val extraParams = CopyOnWriteArrayList<String>()

    private val prefsName: String = PrefKeys.instance.toKey(
        Decoder.decoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    )

    /**
     * Resolved once, when the object is first used; if no app context was available then, this
     * stays null for the life of the process and every read returns a default while every write is
     * skipped.
     */
    private val prefs: SharedPreferences? = SdkBootstrap.instance.getAppContext()
        ?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    // Error codes for which a retry is always allowed
    private val ignoredErrorCodes: List<Int> = listOf(0, 1)

    /**
     * Two minutes, that is 120000 ms, measured from the request timestamp passed to shouldRetry.
     */
    private val retryWindowMillis: Long = TimeUnit.MINUTES.toMillis(2L)

    /**
     * Returns 0f both when prefs is null and when the key was never written, so callers cannot
     * tell an absent value from a stored zero.
     */
    fun getFloat(name: String): Float {
        val key = PrefKeys.instance.toKey(
            "$name${
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }"
        )
        return prefs?.getFloat(key, 0f) ?: 0f
    }

    /**
     * Unlike getFloat, this separates an absent key (null) from a stored 0f, and it also returns
     * null when prefs is unavailable.
     */
    fun getFloatOrNull(name: String): Float? {
        val key = PrefKeys.instance.toKey(
            "$name${
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }"
        )
        val currentPrefs = prefs ?: return null
        if (!currentPrefs.contains(key)) return null
        return currentPrefs.getFloat(key, 0f)
    }

    /**
     * Reads under a key built with Decoder.decode rather than Decoder.decoder.decode, and falls
     * back to 0f like getFloat.
     */
    private fun readFloat(name: String): Float {
        val key = PrefKeys.instance.toKey(
            "$name${
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }"
        )
        return prefs?.getFloat(key, 0f) ?: 0f
    }

    /**
     * Short-circuits, so the session's config is consulted only when shouldTrack already holds.
     */
    fun isEligible(adSession: AdSession): Boolean = shouldTrack(adSession) && !adSession.config.isExcluded()

    /**
     * Tags the single ad object first and then rebuilds the SDK-wide list, so both reflect the
     * same isMuted state once this returns.
     */
    fun register(context: Context, sdk: Any, extraParam: String, isMuted: Boolean) {
        setAdExtraParameter(sdk, extraParam, isMuted)
        updateExtraParams(context, extraParam, isMuted)
    }

    private fun setAdExtraParameter(sdk: Any, extraParam: String, isMuted: Boolean) {
        // isMuted only selects which of two decoded values is sent under adExtraParamKey.
        val adExtra = if (isMuted) {
            Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        } else {
            Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        }
        Logger.instance.log(
            Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "${keyPrefix}${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$extraParam${
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }$adExtraParamKey,$adExtra)"
        )
        // Each supported MAX ad class receives the same key and value; any other object is logged
        // as an error and left untouched, without throwing.
        when (sdk) {
            is MaxRewardedAd -> sdk.setExtraParameter(adExtraParamKey, adExtra)
            is MaxInterstitialAd -> sdk.setExtraParameter(adExtraParamKey, adExtra)
            is MaxAdView -> sdk.setExtraParameter(adExtraParamKey, adExtra)
            is MaxAppOpenAd -> sdk.setExtraParameter(adExtraParamKey, adExtra)
            is MaxNativeAdLoader -> sdk.setExtraParameter(adExtraParamKey, adExtra)
            else -> Logger.instance.logError(
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "${keyPrefix}${Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$extraParam${Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}"
            )
        }
    }

    /**
     * Checks run in a fixed order: a stored value change first, then the error code, then the
     * request's age; the first that passes returns true, and the request is refused only if all
     * three fail.
     */
    fun shouldRetry(
        adUnitId: String,
        errorCode: Int,
        requestTimestamp: Long
    ): Boolean {
        Logger.instance.log(
            Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "$keyPrefix${Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$adUnitId${Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$errorCode${
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }${AdResourceUtils.formatDate(requestTimestamp)}"
        )

        // Reads two separately keyed values for the same unit, one via getFloat and one via
        // readFloat, for comparison below.
        val lastValue = getFloat(adUnitId)
        val newValue = readFloat(adUnitId)

        Logger.instance.log(
            Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "$keyPrefix${Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$adUnitId${Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$lastValue${Decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$newValue"
        )
        // Both read as 0f when missing, so a unit with nothing stored under readFloat's key never
        // passes here.
        if (newValue > 0 && newValue != lastValue) {

            Logger.instance.log(
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$adUnitId${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}"
            )
            // Writes 0f under putFloat's key for this unit before allowing the retry.
            putFloat(adUnitId)

            return true
        } else {

            Logger.instance.log(
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$adUnitId${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}"
            )
        }

        // Codes 0 and 1 always allow a retry. Otherwise, for a request made at t and checked at
        // t+150000 ms, 150000 > 120000 allows it, while a check at exactly t+120000 ms refuses,
        // because the comparison is strict.
        return if (errorCode in ignoredErrorCodes) {

            Logger.instance.log(
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$adUnitId${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$errorCode"
            )
            true
        } else if (System.currentTimeMillis() - requestTimestamp > retryWindowMillis) {

            Logger.instance.log(
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$adUnitId${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}"
            )
            true
        } else {

            Logger.instance.log(
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$adUnitId${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}"
            )
            Logger.instance.log(
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$adUnitId${Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}"
            )
            // Reached only when no value change was found, the code is not 0 or 1, and the request
            // is at most two minutes old.
            false
        }
    }

    /**
     * Reads previousValue before any write, so the non-precomputed path below can store it
     * alongside the new value.
     */
    fun recordValue(identifier: String, value: Double, isPrecomputed: Boolean = false) {
        val previousValue = getFloat(identifier)

        Logger.instance.log(
            Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "$keyPrefix${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$identifier${
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }$identifier${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$value${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$previousValue"
        )

        // With isPrecomputed, a previous 0f (or absent value) lets value 2.5 be stored, but a
        // previous 1.2 leaves storage unchanged and nothing is logged.
        if (isPrecomputed) {
            // Only store the value when nothing has been stored yet
            if (previousValue <= 0) {
                putDouble(identifier, value)

                Logger.instance.log(
                    Decoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    "$keyPrefix${Decoder.decoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    )}$identifier${
                        Decoder.decoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    }$value"
                )
            }
        } else {

            Logger.instance.log(
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                "$keyPrefix${Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$identifier${Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )}$value"
            )
            // The new value is written first and the value read before this call second, each
            // through its own key builder.
            putDouble(identifier, value)
            putFloat(identifier, previousValue)
        }
    }

    /**
     * The default of 0f is what shouldRetry relies on when it calls this with only a name.
     */
    private fun putFloat(name: String, value: Float = 0f) {
        val key = PrefKeys.instance.toKey(
            "$name${
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }"
        )
        prefs?.let { PrefsUtil.putFloat(it, key, value) }
    }

    /**
     * The Double is narrowed with toFloat before storage, so later reads return the nearest Float
     * rather than the exact Double.
     */
    private fun putDouble(name: String, value: Double) {
        val key = PrefKeys.instance.toKey(
            "$name${
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }"
        )
        // Skipped silently when prefs is null, like every other write here.
        prefs?.let { PrefsUtil.putFloat(it, key, value.toFloat()) }
    }

    /**
     * True only when the session's ad type is among SettingsWhitelist.defaultKeys and its zone
     * name equals one decoded constant.
     */
    fun shouldTrack(adSession: AdSession): Boolean {
        return SettingsWhitelist.defaultKeys.contains(adSession.adType) &&
                adSession.zoneName == Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
    }

    // Keeps the SDK-wide extra parameter in sync with the set of enabled entries
    private fun updateExtraParams(context: Context, extraParam: String, isMuted: Boolean) {
        // Muting adds the entry once, and unmuting removes it; removing an entry that is not
        // present changes nothing.
        if (isMuted) extraParams.addIfAbsent(extraParam)
        else extraParams.remove(extraParam)

        // An empty list joins to an empty string, which is still pushed to the SDK below and
        // replaces any earlier value.
        val joined = extraParams.joinToString(Decoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))

        Logger.instance.log(
            Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "${keyPrefix}${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$extraParam${
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }$isMuted${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}$extraParamKey${
                Decoder.decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
            }$joined${Decoder.decoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )}"
        )

        // Replaces the whole SDK-wide value on every call instead of appending, so the set value
        // always mirrors extraParams at this moment.
        AppLovinSdk.getInstance(context).settings
            .setExtraParameter(extraParamKey, joined)
    }
}
