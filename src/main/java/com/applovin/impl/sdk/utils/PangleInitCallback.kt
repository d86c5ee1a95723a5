/*
 * Handles the result of Pangle SDK initialization. On success or failure it logs the adapter,
 * records a parameter map through EventReporter.edit, sets the PangleAdapter state, and notifies
 * eventHandler with that state. Success writes a status of 1 and moves the adapter to OFFLINE.
 * Failure writes 0 plus the error message and moves it to OFFLINE_NO_RETRY. Both record the
 * milliseconds elapsed since startTime.
 */
package com.applovin.impl.sdk.utils

import com.bytedance.sdk.openadsdk.api.init.PAGSdk

import unnamed.Logger
import unnamed.ParamsMap

/**
 * startTime must be a System.currentTimeMillis() value, because the elapsed time is computed by
 * subtracting it from that clock.
 */
class PangleInitCallback(
    private val eventHandler: EventHandler,
    private val adUnitId: String,
    private val request: AdRequestData,
    private val startTime: Long
) :
    PAGSdk.PAGInitCallback {
    override fun success() {
        val pangleAdapter = PangleAdapter.instance
        Logger.debug(
            Decoder.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                .append(' ')
                .append(pangleAdapter.getType())
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(pangleAdapter.getName())
                .toString()
        )
        // The lambda fills the map that EventReporter.edit provides instead of building a new one.
        EventReporter.edit { params ->
            buildSuccessParams(adUnitId, request, startTime, params)
        }
        // The state is set before onEvent so that the handler reads the updated
        // pangleAdapter.state.
        pangleAdapter.setState(Priority.OFFLINE)
        eventHandler.onEvent(pangleAdapter.state)
    }

    /**
     * msg may be null; it is appended to the log as the text null, but the handler and params get
     * an empty string.
     */
    override fun fail(code: Int, msg: String?) {
        val pangleAdapter = PangleAdapter.instance
        Logger.warn(
            Decoder.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                .append(' ')
                .append(pangleAdapter.getType())
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(code)
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(msg)
                .append(']')
                .toString()
        )
        EventReporter.edit { params ->
            buildFailureParams(
                adUnitId,
                request,
                startTime,
                msg,
                params
            )
        }
        pangleAdapter.setState(Priority.OFFLINE_NO_RETRY)
        // Mapping null to "" gives the handler a non-null message.
        eventHandler.onEvent(pangleAdapter.state, msg ?: "")
    }

    companion object {
        /**
         * Writes five entries: status 1, a label combining decoded text, JsonKeys.PREFIX and
         * adUnitId, the request's zoneName and adId, and the elapsed time.
         */
        private fun buildSuccessParams(
            adUnitId: String,
            request: AdRequestData,
            startTime: Long,
            params: ParamsMap
        ) {
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), 1)
            params.put(
                Decoder.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(JsonKeys.PREFIX)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adUnitId)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), request.zoneName)
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), request.adId)
            // Elapsed milliseconds: with startTime 1000 and a current time of 1750, the value is
            // 750.
            params.put(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                System.currentTimeMillis() - startTime
            )
        }

        /**
         * Writes the same five entries as buildSuccessParams, but with status 0, and adds the
         * error message as a sixth entry.
         */
        private fun buildFailureParams(
            adUnitId: String,
            request: AdRequestData,
            startTime: Long,
            msg: String?,
            params: ParamsMap
        ) {
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), 0)
            params.put(
                Decoder.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(JsonKeys.PREFIX)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adUnitId)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .toString()
            )
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), request.zoneName)
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), request.adId)
            params.put(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                System.currentTimeMillis() - startTime
            )
            // A null message is recorded as an empty string, so the entry is always present.
            val str = msg ?: ""
            params.put(Decoder.decode(byteArrayOf(), byteArrayOf()), str)
        }
    }
}
