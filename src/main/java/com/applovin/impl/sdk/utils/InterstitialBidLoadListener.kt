/*
 * Handles the result of an interstitial bid request. On success it caches the bid response,
 * applies its price to the session, creates a bid interstitial handler for the placement and unit,
 * registers it in a shared map by ad unit id and loads it from the bid token. Any exception during
 * that setup is logged and reported to the loading listener as a stack-trace error. A failed bid
 * is logged and passed to the same listener.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import kotlin.jvm.internal.Ref
import com.applovin.impl.sdk.utils.ApiError
import unnamed.ExceptionUtils
import unnamed.Logger

class InterstitialBidLoadListener(
    private val request: AdSession,
    private val adUnitId: String,
    private val placement: String,
    private val listener: LoadingListener,
    private val context: Context,
    private val listenerRef: Ref.ObjectRef<MintegralAdapter.InterstitialListener>,
) : ValueListener<BidResponsed> {
    override fun onValue(bidResponse: BidResponsed) {
        MintegralAdapter.bidResponses[adUnitId] = bidResponse
        NativeAdLoader2.applyBidPrice(request, bidResponse)
        try {
            with(
                MBBidNewInterstitialHandler(
                    context, placement,
                    adUnitId
                )
            ) {
                // The listener is read from the ref when the bid arrives, so whatever object the
                // ref holds at that moment is the one attached.
                setRewardVideoListener(listenerRef.element)
                // Registered before loading starts. A second bid for the same unit overwrites this
                // entry.
                MintegralAdapter.interstitialHandlers[adUnitId] = this
                loadFromBid(bidResponse.bidToken)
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
            // Unlike the banner and native listeners, setup failures here go straight to the
            // loading listener.
            listener.onLoadFailed(request, SdkErrorCode(ExceptionUtils.getStackTrace(e)))
        }

    }

    /**
     * The bid failed, so no handler is created. The error is logged with type, source, unit and
     * placement, then forwarded unchanged.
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
