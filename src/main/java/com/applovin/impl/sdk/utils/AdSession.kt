/*
 * Tracks the state of one ad built from an ad request. The init block seeds the bundle with an
 * optional request parameter and a random UUID. attachSource can then link a previous ad as the
 * parent and merge request params. applyResponse fills in the identifiers, payload and timeout,
 * and derives the durations through applyDuration. applyDuration must run after adId and zoneName
 * are set, because its lookup key is built from them. The rest of the class reads this state, and
 * the active flag only goes from true to false through deactivate.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.Ad2
import unnamed.AppContextHolder
import unnamed.Logger

/**
 * Every BidInfo field comes from the constructor; the Factory passes empty strings, zero, an empty
 * list and a default AdConfig2 so that only adSource carries data.
 */
class D(
    id: String,
    name: String,
    label: String,
    network: String,
    format: String,
    timeout: Int,
    adUnitId: String,
    placement: String,
    sdkVersion: String,
    region: String,
    platform: String,
    locale: String,
    entries: List<HashMap<String, JSONObject>>,
    config: AdConfig2,
    val adSource: AdRequest2
) : BidInfo(
    id,
    name,
    label,
    network,
    format,
    timeout,
    adUnitId,
    placement,
    sdkVersion,
    region,
    platform,
    locale,
    entries,
    config
) {
    /**
     * Stays null until attachSource receives a pair whose previous ad is non-null; until then the
     * parent getters return an empty string and 0.0.
     */
    private var parentAd: AdSession? = null
    /**
     * Stays 0.0 unless applyResponse reads a timeout from the response extras.
     */
    @get:JvmName("timeoutMsValue") var timeoutMs: Double = 0.0
    @get:JvmName("durationSecondsValue") var durationSeconds: Double = 0.0
    @get:JvmName("durationMsValue") var durationMs: Double = 0.0
    /**
     * A weak reference, so the Activity can be collected; getContext falls back once it is
     * cleared.
     */
    private var activityRef: WeakReference<Activity>? = null
    @get:JvmName("adIdValue") var adId: String = ""
    @get:JvmName("adTypeValue") var adType: String = ""
    @get:JvmName("zoneNameValue") var zoneName: String = ""
    @get:JvmName("payloadValue") var payload: String = ""
    /**
     * Replaced wholesale by applyResponse; before that, getJsonString returns an empty string for
     * every key.
     */
    private var extras: JSONObject = JSONObject()
    @get:JvmName("bundleValue") val bundle: Bundle = Bundle()
    /**
     * Starts true and is never set back to true by this class.
     */
    val active: AtomicBoolean = AtomicBoolean(true)

    init {
        Logger.log(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decode(byteArrayOf(), byteArrayOf()) + adSource +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + hashCode()
        )

        // A missing params map or a missing key both become an empty string through orEmpty, so
        // nothing is stored in the bundle.
        val extraParam = adSource.params()?.get(Decoder.decode(byteArrayOf(), byteArrayOf()))
            ?.toString()
            .orEmpty()
        if (extraParam.isNotBlank()) {
            bundle.putString(Decoder.decode(byteArrayOf(), byteArrayOf()), extraParam)
        }

        // Each instance gets a new random UUID, so two sessions built from the same request still
        // differ in the bundle.
        bundle.putString(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            UUID.randomUUID().toString()
        )
    }

    fun getParentId(): String = parentAd?.adId.orEmpty()

    fun getParentDurationMs(): Double = parentAd?.durationMs ?: 0.0

    fun getParentDurationSeconds(): Double = parentAd?.durationSeconds ?: 0.0

    fun getSdkHandle() = MobileAdsBridge.instance.delegate.getValue()

    fun getAdId(): String = adId

    fun getDurationSeconds(): Double = durationSeconds

    fun getSpecId() = adSource.adUnitId

    fun getPayload(): String = payload

    fun getAdType(): String = adType

    fun getZoneName(): String = zoneName

    fun deactivate() = active.set(false)

    /**
     * Returns an empty string instead of null when the key is absent.
     */
    fun getBundleString(key: String): String = bundle.getString(key, "")

    fun getJsonString(key: String): String = extras.optString(key)

    fun buildDebugId(): String = StringBuilder()
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(payload)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adSource.config.value)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adId)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(hashCode())
        .toString()

    fun buildKey(): String = StringBuilder()
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adSource.adUnitId)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adSource.config.value)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(hashCode())
        .toString()

    /**
     * Returns the Activity if one was set and is still reachable, otherwise the application
     * context.
     */
    fun getContext(): Context =
        activityRef?.get() ?: AppContextHolder.appContext()

    fun getAdConfig(): AdType = adSource.config

    fun getSpec(): AdRequest2 = adSource

    /**
     * Throws ClassCastException when adSource is not a ViewAdRequest.
     */
    fun getExtendedSpec(): ViewAdRequest = adSource as ViewAdRequest

    override fun toString(): String = StringBuilder()
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adSource)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adId)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(adType)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(zoneName)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(payload)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(timeoutMs)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(durationSeconds)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(durationMs)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(activityRef)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(parentAd)
        .append(Decoder.decode(byteArrayOf(), byteArrayOf())).append(bundle)
        .append(")")
        .toString()

    /**
     * Captures the current durations, so call it after applyResponse or applyDuration; earlier
     * calls carry 0.0.
     */
    fun toSnapshot(): Ad2 =
        Ad2(adSource.adUnitId, durationSeconds, durationMs)

    fun isActive(): Boolean = active.get()

    fun getBundle(): Bundle = bundle

    fun getDurationMs(): Double = durationMs

    fun getTimeoutMs(): Double = timeoutMs

    fun getParent(): AdSession? = parentAd

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun attachSource(pair: AdPair, request: AdRequest2) {
        // A null previous keeps any parent already linked rather than clearing it.
        if (pair.previous != null) {
            parentAd = pair.previous
        }

        adSource.copyParamsFrom(request)

        // The value read from the request is written into the bundle even when the request returns
        // nothing for that key.
        val callbackValue = request.getParam(Decoder.decode(byteArrayOf(), byteArrayOf()))
        bundle.putString(Decoder.decode(byteArrayOf(), byteArrayOf()), callbackValue)
    }

    /**
     * Assigns adId and zoneName before calling applyDuration, because its config key depends on
     * them.
     */
    fun applyResponse(responseType: String, response: AdResponse, extrasJson: JSONObject) {
        adId = responseType
        adType = response.title
        zoneName = response.type
        extras = response.extras

        payload = extrasJson.optString(JsonKeys.payloadKey)
        // A missing or unparsable timeout becomes 0.0, which skips applyDuration and leaves
        // earlier durations in place.
        timeoutMs = extrasJson.optDouble(JsonKeys.timeoutKey, 0.0)

        if (timeoutMs > 0) {
            // For example, a timeout of 2500 ms passes fallbacks of 2.5 s and 2500 ms.
            applyDuration(timeoutMs / 1000, timeoutMs)
        }

        // The durations are written to the bundle even when the timeout was 0, so the bundle then
        // holds whatever values were set before.
        bundle.putDouble(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            durationSeconds
        )
        bundle.putDouble(Decoder.decode(byteArrayOf(), byteArrayOf()), durationMs)
    }

    // A configured value stored under the derived key takes precedence over the fallbacks
    fun applyDuration(fallbackSeconds: Double, fallbackMillis: Double) {
        // Joins the config value, adId and zoneName with dashes, then applies a string replacement
        // to the whole key.
        val key = StringBuilder()
            .append(adSource.config.value).append("-")
            .append(adId).append("-")
            .append(zoneName).append(Decoder.decode(byteArrayOf(), byteArrayOf()))
            .toString()
            .replace(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()))

        val duration = ConfigValueProvider.getNumericValue(key)

        // For example, a stored value of 4000 gives durationSeconds 4.0 and durationMs 4000,
        // whatever the fallbacks were.
        if (duration != null) {
            durationSeconds = duration / 1000
            durationMs = duration
        } else {
            durationSeconds = fallbackSeconds
            durationMs = fallbackMillis
        }
    }

    companion object Factory {
        /**
         * Builds a session whose only real input is the request; the remaining state is filled in
         * by the calls that follow.
         */
        fun create(adSource: AdRequest2): AdSession {
            return AdSession(
                "",
                "",
                "",
                "",
                "",
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                listOf(),
                AdConfig2(),
                adSource
            )
        }
    }
}
