/*
 * Handles the result of a native bid request. On success the bid response is cached and its price
 * applied to the session. Then a bid native handler is built from the native properties for the
 * placement and unit, given the native listener, stored in a shared map by ad unit id and told to
 * load the bid token. Setup exceptions are logged and reported through the native listener, and a
 * failed bid is reported to the loading listener.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.applovin.impl.sdk.utils.ApiError
import unnamed.ExceptionUtils
import unnamed.Logger

class NativeBidLoadListener(
    private val request: AdSession,
    private val adUnitId: String,
    private val placement: String,
    private val listener: LoadingListener,
    private val context: Context,
    private val nativeListener: MintegralAdapter.NativeListener2,
) : ValueListener<BidResponsed> {
    override fun onValue(bidResponse: BidResponsed) {
        MintegralAdapter.bidResponses[adUnitId] = bidResponse
        NativeAdLoader2.applyBidPrice(request, bidResponse)
        try {
            val properties = MBNativeHandler.getNativeProperties(placement, adUnitId)
            // Built with the application context rather than the given context, unlike the other
            // bid listeners.
            MBBidNativeHandler(properties, context.applicationContext)
                .apply {
                    setAdListener(nativeListener)
                    // Stored before bidLoad so the handler is already registered when loading
                    // starts. A later bid for the same unit replaces it.
                    MintegralAdapter.nativeHandlers[adUnitId] = this
                    bidLoad(bidResponse.bidToken)
                }
        } catch (e: Exception) {
            // Log tag and message separators are stored encrypted.
            val decoder = EncryptedStrings.decoder
            val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
            ErrorLog.write(
                e,
                StringBuilder().append(MintegralAdapter.tag).append(' ').append(MintegralAdapter.type)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.adSource.name)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                logTag
            )
            // The error carries the exception's full stack trace and goes to the native listener,
            // not to listener.
            nativeListener.notifyLoadFailed(
                MintegralAdapter.tag,
                MintegralAdapter.type,
                SdkErrorCode(ExceptionUtils.getStackTrace(e))
            )
        }
    }

    /**
     * Bid failure path: it logs the type, source name, unit and placement with the error, then
     * reports the error unchanged to the loading listener.
     */
    override fun onSpec(spec: ApiError) {
        // Log tag and message separators are stored encrypted.
        val decoder = EncryptedStrings.decoder
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = LogPrefix.append(StringBuilder(), ' ').append(MintegralAdapter.type)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.adSource.name)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(adUnitId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(placement)
        Logger.log(
            logTag,
            LogMessage.build(decoder, byteArrayOf(), byteArrayOf(), builder, spec)
        )
        listener.onLoadFailed(request, spec)
    }

}
