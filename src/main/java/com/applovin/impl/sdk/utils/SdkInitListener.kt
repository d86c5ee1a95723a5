/*
 * Receives the Mbridge SDK init result for one placement and unit pair and passes it to
 * NativeAdLoader2. A failure sets FAILED and notifies every queued listener with the SDK's
 * message; a success sets READY and notifies them. Both paths report an event built by the
 * companion helpers from the same ID string, zone name, ad id and elapsed milliseconds. The first
 * field is 1 for success and 0 for failure, and failure also adds the message.
 */
package com.applovin.impl.sdk.utils

import com.mbridge.msdk.out.SDKInitStatusListener
import unnamed.Logger
import unnamed.ParamsMap

/**
 * Mbridge init result listener
 */
class SdkInitListener(
    private val placementId: String,
    private val unitId: String,
    private val adRequest: AdRequestData,
    private val duration: Long
) : SDKInitStatusListener {

    /**
     * The duration parameter holds the start time captured in loadAd, not an elapsed time; each
     * helper subtracts it from the current time.
     */
    companion object {
        /**
         * Init failure event parameters
         */
        fun fillInitFailParams(placementId: String,
                               unitId: String,
                               adRequest: AdRequestData,
                               duration: Long,
                               stackTrace: String,
                               builder: ParamsMap) {
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), 0)
            builder.put(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.PLACEMENT_ID_KEY +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.UNIT_ID_KEY +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.zoneName)
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.adId)
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - duration)
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), stackTrace)
        }

        /**
         * Init success event parameters
         */
        fun fillInitSuccessParams(placementId: String,
                                  unitId: String,
                                  adRequest: AdRequestData,
                                  duration: Long,
                                  builder: ParamsMap) {
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), 1)
            builder.put(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.PLACEMENT_ID_KEY +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.UNIT_ID_KEY +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.zoneName)
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.adId)
            builder.put(StringCipher.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - duration)
        }
    }

    /**
     * Every failure callback reports and notifies, unlike onInitSuccess, which acts only the first
     * time.
     */
    override fun onInitFail(msg: String) {
        Logger.logError(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + msg
        )
        EventReporter.edit {
            fillInitFailParams(placementId, unitId, adRequest, duration, msg, this)
        }
        NativeAdLoader2.loadState = NativeAdLoader2.STATE_FAILED
        NativeAdLoader2.notifyLoadFailure(placementId, unitId, msg)
    }

    /**
     * initDone is claimed with compareAndSet, so only the first success changes the state,
     * notifies listeners and reports an event. Later successes do nothing, and since initDone is
     * never reset here, the state observers stop retrying once it is set.
     */
    override fun onInitSuccess() {
        // Only execute once
        if (NativeAdLoader2.initDone.compareAndSet(false, true)) {
            Logger.logDebug(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
            // The state and listeners are updated before the success event is reported.
            NativeAdLoader2.loadState = NativeAdLoader2.STATE_READY
            NativeAdLoader2.notifyLoadSuccess(placementId, unitId)
            EventReporter.edit {
                fillInitSuccessParams(placementId, unitId, adRequest, duration, this)
            }
        }
    }
}
