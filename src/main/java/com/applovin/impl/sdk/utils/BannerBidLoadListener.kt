/*
 * Handles the result of a banner bid request. A successful bid is cached, its price is applied to
 * the session, and a full-size banner view is configured, registered and loaded from the bid
 * token. Bid responses and views sit in shared maps on MintegralAdapter keyed by ad unit id, so a
 * later bid for the same unit replaces the earlier entries. A failed bid is reported to the
 * loading listener, while errors building the view go to the banner listener.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.applovin.impl.sdk.utils.ApiError
import unnamed.ExceptionUtils
import unnamed.Logger

class BannerBidLoadListener(
    private val request: AdSession,
    private val adUnitId: String,
    private val placement: String,
    private val listener: LoadingListener,
    private val container: ViewGroup?,
    private val context: Context,
    private val bannerListener: MintegralAdapter.BannerListener,
) : ValueListener<BidResponsed> {
    override fun onValue(bidResponse: BidResponsed) {
        // Stored before the try block, so the bid response stays cached even when building or
        // loading the view throws.
        MintegralAdapter.bidResponses[adUnitId] = bidResponse
        // The bid price is applied to the session before any view exists, so it is set whether or
        // not the load later succeeds.
        NativeAdLoader2.applyBidPrice(request, bidResponse)
        try {
            if (container != null) {
                // The looked-up container is not used further.
                MintegralAdapter.containers[adUnitId]
            }
            with(MBBannerView(context)) {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setAllowShowCloseBtn(false)
                setRefreshTime(30)
                init(
                    BannerSize(4, 0, 0),
                    placement,
                    adUnitId
                )
                onPause()
                bannerListener.also { setBannerAdListener(it) }
                // The view is put in the shared map before loadFromBid, so it can already be found
                // by ad unit id while the load runs.
                MintegralAdapter.bannerViews[adUnitId] = this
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
            // Setup errors are reported through the banner listener rather than listener, with the
            // full stack trace as the error text.
            bannerListener
                .notifyLoadFailed(
                    MintegralAdapter.tag,
                    MintegralAdapter.type,
                    SdkErrorCode(ExceptionUtils.getStackTrace(e))
                )
        }
    }

    /**
     * Called when the bid itself fails. No view is created, and the error is logged with the type,
     * source name, unit and placement before it is passed to the loading listener.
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
