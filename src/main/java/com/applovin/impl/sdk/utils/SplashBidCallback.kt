/*
 * Handles the result of a splash bid request. On a bid, it records the response and applies its
 * price to the request. It then builds a splash handler wired to the shared splash listener,
 * registers it and preloads it by bid token. On a bid error, or when building the handler throws,
 * it logs the context and reports a load failure to the listener. State is shared through
 * MintegralAdapter maps keyed by ad unit id.
 */
package com.applovin.impl.sdk.utils

import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBSplashHandler
import kotlin.jvm.internal.Ref
import com.applovin.impl.sdk.utils.D0 as AdEventListener
import unnamed.AdError2
import unnamed.ExceptionUtils
import unnamed.Logger

class SplashBidCallback(
    private val adRequest: AdRequestData,
    private val adUnitId: String,
    private val placement: String,
    private val listener: AdEventListener,
    private val splashRef: Ref.ObjectRef<MintegralAdapter.SplashListener>,
) : ValueListener<BidResponsed> {
    override fun onValue(result: BidResponsed) {
        // Recorded before the handler is built, so the response stays stored even if handler
        // creation fails below.
        MintegralAdapter.bidResponses[adUnitId] = result
        NativeAdLoader2.applyBidPrice(adRequest, result)
        try {
            val handler = MBSplashHandler(placement, adUnitId, true, 5).apply {
                setSupportZoomOut(false)
                // The same listener object receives both load and show callbacks. It is read from
                // the Ref at this point, so it must already be assigned when the bid arrives.
                setSplashLoadListener(splashRef.element)
                setSplashShowListener(splashRef.element)
            }
            // Registered before preLoadByToken runs, so the map already holds the handler if the
            // preload triggers callbacks.
            MintegralAdapter.splashHandlers[adUnitId] = handler
            handler.preLoadByToken(result.bidToken)
        } catch (throwable: Exception) {
            val logger = Logger.instance
            val decoder = SecurityTags.decoder
            val tag = decoder.decode(byteArrayOf(), byteArrayOf())
            ExceptionLogging.logFailure(
                throwable,
                StringBuilder().append(MintegralAdapter.TAG).append(' ')
                    .append(MintegralAdapter.type.displayName())
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adRequest.adSource.current)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adUnitId)
                    .append(decoder.decode(byteArrayOf(), byteArrayOf())),
                logger,
                tag
            )
            listener.onLoadFailed(
                adRequest,
                SdkErrorCode(ExceptionUtils.messageOf(throwable))
            )
        }
    }

    /**
     * Failure path for the bid itself. It logs the ad source, ad unit id and placement, then
     * forwards the same error object unchanged.
     */
    override fun onSpec(error: AdError2) {
        val logger = Logger.instance
        val decoder = SecurityTags.decoder
        val tag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = LogPrefixes.appendTag(StringBuilder(), ' ')
            .append(MintegralAdapter.type.displayName())
            .append(decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(adRequest.adSource.current)
            .append(decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(adUnitId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(placement)
        logger.log(
            tag,
            ErrorMessages.compose(decoder, byteArrayOf(), byteArrayOf(), builder, error)
        )
        listener.onLoadFailed(adRequest, error)
    }
}
