/*
 * Counts banner and interstitial ad events that arrive while an elapsed-time value is below a
 * limit, and sends an Adjust event once for each configured count threshold the counter reaches.
 * onBundleEvent is the entry point: qualifying events go through incrementCounter, which updates a
 * counter held both in memory and in SharedPreferences and then calls trackThresholdEvent for each
 * threshold reached. Per-threshold "already sent" flags in the same preferences keep each token
 * from being sent twice. Every bundle event, qualifying or not, also reports ad revenue to Adjust.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.ClockTracker
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil

class AdjustEventTracker(context: Context) : BundleListener {
    val context: Context
    val prefsName = PrefKeys.keyFor(I1.a(byteArrayOf(), byteArrayOf()))
    val counters = ConcurrentHashMap<String, Int>()

    val trackingRules: List<AdType> = listOf(
        AdType.banner,
        AdType.interstitial
    )
    /**
     * Built from both formats' values together, so banner and interstitial events share a single
     * counter.
     */
    val counterKey = PrefKeys.keyFor((AdType.banner.value + AdType.interstitial.value))
    // Adjust event tokens keyed by the counter value that triggers them
    val thresholdMessages: MutableMap<Int, String> = LinkedHashMap<Int, String>()
    val partnerKey = I1.a(byteArrayOf(), byteArrayOf())
    val partnerValue = I1.a(byteArrayOf(), byteArrayOf())
    val partnerIndexKey = I1.a(byteArrayOf(), byteArrayOf())
    /**
     * Compared against ClockTracker's elapsed value in onBundleEvent; only events below it are
     * counted.
     */
    val windowLimit = 168
    var prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    init {
        this.context = context
        // If the config or its section is missing, no thresholds are stored, so counting still
        // happens but no threshold events are sent. A missing key gives optString's empty string,
        // which trackThresholdEvent rejects as blank.
        val config = AppInfo.loadConfig(context)
        if (config != null) {
            val adjustConfig: JSONObject? = config.optJSONObject(I1.a(byteArrayOf(), byteArrayOf()))
            if (adjustConfig != null) {
                thresholdMessages[5] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[10] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[15] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[20] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[25] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[30] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[35] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
                thresholdMessages[40] = adjustConfig.optString(I1.a(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    fun incrementCounter() {
        var count: Int
        // The in-memory value is preferred; the stored value, defaulting to 0, is read only when
        // nothing is cached yet, for example on the first call in a process.
        val cached = counters[counterKey]
        if (cached != null) {
            count = cached
        } else {
            val saved = (PrefsUtil.get(prefs, counterKey, 0) as Number).toInt()
            count = saved
        }

        count += 1

        // Every threshold at or below the new count is passed on, not only an exact match. For
        // example, a count of 12 calls thresholds 5 and 10, and the per-threshold flag skips 5 if
        // it was already sent. The LinkedHashMap keeps the 5 to 40 order.
        for ((threshold, message) in thresholdMessages) {
            if (count >= threshold) {
                trackThresholdEvent(threshold, message)
            }
        }

        // The new count is cached and also persisted, so it carries over when the map is rebuilt.
        counters[counterKey] = count
        PrefsUtil.put(prefs, counterKey, count)
        Logger.info(I1.a(byteArrayOf(), byteArrayOf()),
                I1.a.a(byteArrayOf(), byteArrayOf()) + count)
    }

    override fun onBundleEvent(bundleTag: String, adSpec: AdSpec, extras: Bundle) {
        val now = ClockTracker.timeSync.elapsed(System.currentTimeMillis())

        Logger.info(I1.a.a(byteArrayOf(), byteArrayOf()),
                I1.a.a(byteArrayOf(), byteArrayOf()) + now)

        // Both conditions must hold for counting; other formats, or elapsed values at or above
        // windowLimit, skip the counter.
        if (now < windowLimit && adSpec.format in trackingRules) {
            Logger.info(I1.a.a(byteArrayOf(), byteArrayOf()),
                    I1.a.a(byteArrayOf(), byteArrayOf()))
            incrementCounter()
        }

        // Runs for every bundle event, whatever the window check or the format.
        trackAdRevenue(adSpec)
    }

    fun trackThresholdEvent(threshold: Int, eventToken: String) {
        // Blank tokens are logged and dropped without setting a flag, so the threshold is checked
        // again on later increments.
        if (eventToken.isBlank()) {
            Logger.error(
                I1.a(byteArrayOf(), byteArrayOf()),
                MessageBuilder.appendDecoded(byteArrayOf(), byteArrayOf(), StringBuilder(), threshold)
                    .append(I1.a(byteArrayOf(), byteArrayOf())).toString())
            return
        }

        // The flag key combines the threshold and its token, so a different token for the same
        // threshold counts as not yet sent.
        val key = PrefKeys.keyFor(threshold.toString() + eventToken)
        val alreadyTracked = PrefsUtil.get(prefs, key, false) as Boolean

        if (alreadyTracked) {
            Logger.appendAndLog(byteArrayOf(), byteArrayOf(),
                    MessageBuilder.appendDecoded(byteArrayOf(), byteArrayOf(), StringBuilder(), threshold),
                    Logger, I1.a(byteArrayOf(), byteArrayOf()))
            return
        }

        try {
            val event = AdjustEvent(eventToken)
            event.addPartnerParameter(partnerKey, partnerValue)
            event.addPartnerParameter(partnerIndexKey, threshold.toString())

            Logger.info(I1.a(byteArrayOf(), byteArrayOf()),
                    I1.a(byteArrayOf(), byteArrayOf()) + partnerKey + "" + partnerValue + "" + partnerIndexKey + ":" + threshold)

            Logger.info(I1.a(byteArrayOf(), byteArrayOf()),
                    I1.a(byteArrayOf(), byteArrayOf()) + threshold + I1.a(byteArrayOf(), byteArrayOf()) + eventToken)

            // The flag is written before trackEvent, so a threshold stays marked even if the send
            // throws.
            PrefsUtil.put(prefs, key, true)
            Adjust.trackEvent(event)
        } catch (e: Exception) {
            ExceptionLogger.logException(e,
                    MessageBuilder.appendDecoded(byteArrayOf(), byteArrayOf(), StringBuilder(), threshold)
                        .append(I1.a(byteArrayOf(), byteArrayOf())),
                    Logger, I1.a(byteArrayOf(), byteArrayOf()))
        }
    }

    fun trackAdRevenue(adSpec: AdSpec) {
        Logger.info(I1.a(byteArrayOf(), byteArrayOf()),
                I1.a.a(byteArrayOf(), byteArrayOf()) + adSpec.adUnitId +
                        I1.a.a(byteArrayOf(), byteArrayOf()) + adSpec.label +
                        I1.a.a(byteArrayOf(), byteArrayOf()) + adSpec.revenue +
                        I1.a.a(byteArrayOf(), byteArrayOf()) + adSpec.currency + "]")

        // The revenue event takes its network, unit and placement fields from the AdSpec's label,
        // adUnitId and currency.
        val revenueEvent = AdjustAdRevenue(I1.a.a(byteArrayOf(), byteArrayOf()))
        revenueEvent.setRevenue(adSpec.revenue, I1.a.a(byteArrayOf(), byteArrayOf()))
        revenueEvent.setAdRevenueNetwork(adSpec.label)
        revenueEvent.setAdRevenueUnit(adSpec.adUnitId)
        revenueEvent.setAdRevenuePlacement(adSpec.currency)

        Adjust.trackAdRevenue(revenueEvent)
    }
}
