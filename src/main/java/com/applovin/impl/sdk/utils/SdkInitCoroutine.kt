/*
 * Starts the Google Mobile Ads SDK and reports how that went. The start time is taken before
 * MobileAds.initialize is called. On success, the SDK calls onInitializationComplete, which logs
 * adapter states, records metrics with a success flag of 1 and calls AdMobAdManager.launchInit
 * with Priority.two. If logging or initialize throws inside launchFor, the catch block logs the
 * error and records failure metrics with a flag of 0 and the exception text. It then calls
 * launchInit with Priority.minusOne and that text. Metrics go through EventReporter.instance.edit,
 * whose block receives a ParamsMap.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import unnamed.ExceptionUtils
import unnamed.Logger
import unnamed.ParamsMap
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the name and request data until the initialization callback needs them for metrics.
 */
class SdkInitCoroutine(
    private val context: Context,
    private val sdkName: String,
    private val adData: AdRequestData,
) {

    fun launchFor(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        try {
            Logger.instance.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                "${AdMobAdManager.tag} ${AdMobAdManager.type}" +
                        Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + AdMobAdManager.name,
            )
            // The lambda captures sdkName, adData and startTime, so the static companion handler
            // gets them without holding an instance.
            val params = OnInitializationCompleteListener { status ->
                onInitializationComplete(sdkName, adData, startTime, status)
            }
            // Completion is reported later through the listener. Only exceptions thrown during
            // this call reach the catch block.
            MobileAds.initialize(context, params)
        } catch (error: Exception) {
            // The described error is used three times: in the log, in the failure metrics and in
            // launchInit.
            val detail = ExceptionUtils.describe(error)
            Logger.instance.error(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                LogMessages.start(StringBuilder(), ' ')
                    .append(AdMobAdManager.type)
                    .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(detail)
                    .toString(),
            )
            EventReporter.instance.edit {
                // Inside edit, this is the ParamsMap being filled.
                fillInitFailureMetrics(sdkName, adData, startTime, detail, this)
            }
            AdMobAdManager.launchInit(Priority.minusOne, detail)
        }
    }

    companion object {

        // Called by the Mobile Ads SDK once initialization has finished.
        fun onInitializationComplete(
            sec: String,
            foo: AdRequestData,
            bar: Long,
            baz: InitializationStatus,
        ) {
            // The adapter loop only builds log lines, so it is skipped when debug logging is off.
            if (Logger.instance.isDebugEnabled()) {
                val snapshot = baz.adapterStatusMap
                for (key in snapshot.keys) {
                    val adaptStatus = snapshot[key]
                    val stateText = adaptStatus?.initializationState?.toString().orEmpty()
                    // An adapter is logged only when the text of its initialization state equals
                    // the decoded value; a null status or state is turned into text and compared
                    // the same way.
                    if (stateText == Decoder.decoder.decode(byteArrayOf(), byteArrayOf())) {
                        val tag = Decoder.decoder.decode(byteArrayOf(), byteArrayOf())
                        val scope = LogMessages.start(StringBuilder(), ' ')
                            .append(AdMobAdManager.type)
                        val withState = DecodedAppender.append(
                            Decoder.decoder, byteArrayOf(), byteArrayOf(), scope, stateText,
                        )
                        Logger.instance.debug(
                            tag,
                            DecodedAppender.append(
                                Decoder.decoder, byteArrayOf(), byteArrayOf(), withState, key,
                            )
                                .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                                .append(adaptStatus?.description)
                                .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                                .append(adaptStatus?.latency)
                                .append('}')
                                .toString(),
                        )
                    }
                }
            }
            // This point is reached for every completion, whatever the adapter states were, so
            // each callback counts as a success.
            Logger.instance.info(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                LogMessages.start(StringBuilder(), ' ')
                    .append(AdMobAdManager.type)
                    .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(AdMobAdManager.name)
                    .toString(),
            )

            EventReporter.instance.edit {
                fillInitMetrics(sec, foo, bar, this)
            }

            // The success signal carries no detail, unlike the failure call in launchFor.
            AdMobAdManager.launchInit(Priority.two)
        }

        /**
         * Writes five entries: the success flag 1, a label, the zone name, the ad id and the
         * elapsed time. For example, if startTime is 1000 and the clock now reads 1450, the
         * elapsed entry is 450 ms.
         */
        private inline fun fillInitMetrics(
            sdkName: String,
            adData: AdRequestData,
            startTime: Long,
            vl: ParamsMap,
        ) {
            vl.put(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                1,
            )
            // The label is built from a decoded prefix, AppConfig.JsonKeys.label, sdkName and a
            // decoded suffix, in that order.
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                DecodedAppender.append(
                    Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    StringBuilder()
                        .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(AppConfig.JsonKeys.label),
                    sdkName,
                ).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).toString(),
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                adData.zoneName,
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                adData.adId,
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                System.currentTimeMillis() - startTime,
            )
        }

        /**
         * Mirrors fillInitMetrics, but the flag is 0 and a sixth entry holds the failure text.
         * Because both are inline, their bodies are placed into the edit blocks that call them.
         */
        private inline fun fillInitFailureMetrics(
            sdkName: String,
            adData: AdRequestData,
            startTime: Long,
            failure: String,
            vl: ParamsMap,
        ) {
            vl.put(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                0,
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                DecodedAppender.append(
                    Decoder.decoder, byteArrayOf(), byteArrayOf(),
                    StringBuilder()
                        .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(AppConfig.JsonKeys.label),
                    sdkName,
                ).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).toString(),
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                adData.zoneName,
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                adData.adId,
            )
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                System.currentTimeMillis() - startTime,
            )
            // failure is the ExceptionUtils.describe text produced in launchFor's catch block.
            vl.put(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                failure,
            )
        }
    }
}
