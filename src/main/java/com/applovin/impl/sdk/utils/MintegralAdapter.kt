/*
 * Connects the host ad framework to the Mintegral bidding SDK for rewarded video, interstitial,
 * banner, native and splash ads. Each load method (stop, start, setUp, pause, resume) stores a
 * per-placement listener keyed by adSession.payload and then starts a BidManager bid. The
 * BidManager listener is a TimedBidListener wrapping a callback for that format. Each show method
 * (onClose, onClick, onComplete, onDisplay, onError) reads handlers, views, campaigns and bid
 * responses from the shared maps by the same placement id, sends a win notice on the stored bid
 * response, and then shows or attaches the ad. The AdPair hooks send a loss notice instead, and
 * setActive tears down banner and native state.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import java.util.HashMap

import unnamed.NotchHelper
import unnamed.ExceptionUtils
import unnamed.AdError3
import unnamed.Logger

/**
 * A Kotlin object is a single instance, so every map below is shared by all sessions in the
 * process. Entries are keyed only by placement id, so a second load for the same placement
 * overwrites the first one's listener.
 */
object MintegralAdapter : BannerAdManager() {

    /**
     * Used as the prefix of every log line, and passed to the listeners' notify calls together
     * with getType().
     */
    val TAG = MintegralAdapter::class.java.simpleName

    /**
     * These maps are public vars keyed by placement id. Reassigning one replaces it for every
     * reader: onClose, isReady and RewardVideoListener2.onAdClose all read rewardVideoHandlers.
     */
    var rewardVideoHandlers = HashMap<String, MBBidRewardVideoHandler>()
    var interstitialHandlers = HashMap<String, MBBidNewInterstitialHandler>()
    var splashHandlers = HashMap<String, MBSplashHandler>()
    /**
     * Values may be null. setActive writes null here instead of removing the key, and isReady
     * counts a null banner view as not ready.
     */
    var bannerViews = HashMap<String, MBBannerView?>()
    var nativeHandlers = HashMap<String, MBBidNativeHandler?>()
    /**
     * The stored bid response for each placement. Its bidId feeds rewarded showFromBid, its
     * bidToken feeds splash isReady and show, and it carries every win and loss notice. When no
     * entry exists, win notices are replaced by a warning log and loss notices are skipped.
     */
    var bidResponses = HashMap<String, BidResponsed>()

    /**
     * stop and start consult these listener maps through handleAdReady before starting a new bid.
     * The banner and native maps are simply overwritten on each load.
     */
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val rewardVideoListeners = HashMap<String, RewardVideoListener2>()
    private val bannerListeners = HashMap<String, BannerListener>()
    private val nativeListeners = HashMap<String, NativeListener2>()

    /**
     * Splash state. Listeners are registered by resume. Containers are written by onError and read
     * back by SplashListener.destroySplashView.
     */
    private val splashListeners = HashMap<String, SplashListener>()
    /**
     * Holds the FrameLayout that onError built for each placement, so that dismissal or show
     * failure can detach it from the window.
     */
    private val splashContainers = HashMap<String, ViewGroup>()

    /**
     * Holds the native campaign that NativeListener2.onAdLoaded stores. isReady for Native checks
     * it for non-null, onDisplay builds the view from it, and setActive clears it.
     */
    private val campaigns = HashMap<String, Campaign?>()

    /**
     * Views the inherited cachedViews map as a placement-to-container map for banners. Generic
     * types are erased at runtime, so the cast checks nothing about the element types.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBannerContainers() = cachedViews as HashMap<String, ViewGroup?>

    /**
     * The same unchecked view over the inherited activeViews map, used to remember native
     * containers between displays.
     */
    @Suppress("UNCHECKED_CAST")
    fun getNativeContainers() = activeViews as HashMap<String, ViewGroup?>

    /**
     * The network label used in every log line and listener notification, produced by
     * StringDecoder.
     */
    override fun getType(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * check, cancel, release, validate and verify all ignore the pair. Each only sends a loss
     * notice for the session's placement through sendLossNotice.
     */
    override fun check(adSession: AdSession, pair: AdPair) {
        sendLossNotice(adSession)
    }

    override fun cancel(adSession: AdSession, pair: AdPair) {
        sendLossNotice(adSession)
    }

    override fun release(adSession: AdSession, pair: AdPair) {
        sendLossNotice(adSession)
    }

    /**
     * Rewarded-video load. If handleAdReady returns true for the listener already stored under
     * this placement, it returns without bidding. Otherwise it registers a fresh
     * RewardVideoListener2 and starts a bid.
     */
    override fun stop(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload
        // The JSON value under placementIdKey and the payload are passed to BidManager in the
        // order (placementInfo, placementId). The same pair is used by every load method.
        val placementInfo = adSession.getJsonString(JsonKeys.placementIdKey)

        val handler = rewardVideoListeners[placementId]
        // The stored listener may be null on the first load of a placement. handleAdReady receives
        // it as is.
        if (handleAdReady(handler, adSession, loadingListener)) return

        val listener = RewardVideoListener2(loadingListener, adSession)
        // Stored before the bid starts, so a repeated call for the same placement finds this
        // listener in handleAdReady.
        rewardVideoListeners[placementId] = listener

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementInfo +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + context
        )
        val bidManager = BidManager(placementInfo, placementId)
        // The rewarded bid callback receives the session, both ids, the loading listener, the
        // context and the new listener. TimedBidListener wraps it before BidManager sees it.
        bidManager.setBidListener(TimedBidListener(RewardedVideoBidLoadListener(adSession, placementId, placementInfo, loadingListener, context, listener)))
        bidManager.bid()
    }

    /**
     * Rewarded-video show. When isReady passes, it sends the win notice first and then shows from
     * the stored bid id. Otherwise it reports internalError through the loading listener.
     */
    override fun onClose(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
        )

        val handler = rewardVideoHandlers[placementId]
        // The elvis branch runs only when no bid response is stored. sendWinNotice returns Unit,
        // which is non-null, so a stored response never also logs the warning.
        if (isReady(adSession)) bidResponses[placementId]?.sendWinNotice(context) ?: Logger.warn(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (isReady(adSession)) {
            // isReady for rewarded already required a handler whose isBidReady is true, so the
            // handler is non-null here. The bid id falls back to an empty string when no response
            // is stored.
            handler?.showFromBid(bidResponses[placementId]?.bidId.orEmpty())
        } else {
            Logger.debug(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            loadingListener.onShowFailed(adSession, ErrorCode.internalError)
        }
    }

    /**
     * Native load. There is no handleAdReady check, so every call replaces the stored
     * NativeListener2 and starts a new bid.
     */
    override fun pause(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload
        val placementInfo = adSession.getJsonString(JsonKeys.placementIdKey)

        val listener = NativeListener2(loadingListener, adSession)
        nativeListeners[placementId] = listener

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + context
        )
        val bidManager = BidManager(placementInfo, placementId)
        bidManager.setBidListener(TimedBidListener(NativeBidLoadListener(adSession, placementId, placementInfo, loadingListener, context, listener)))
        bidManager.bid()
    }

    /**
     * Banner load. The ad container from the session's extended spec goes to the bid callback
     * together with the new BannerListener.
     */
    override fun setUp(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload
        val bannerContainer = adSession.getExtendedSpec().adContainer
        val placementInfo = adSession.getJsonString(JsonKeys.placementIdKey)

        val listener = BannerListener(loadingListener, adSession)
        bannerListeners[placementId] = listener

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementInfo +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + context
        )
        // Standard 320x50 banner size
        val bidManager = BidManager(BannerBidRequestParams(placementInfo, placementId, 320, 50))
        // The banner callback also receives bannerContainer, which the other load paths do not
        // pass.
        bidManager.setBidListener(TimedBidListener(BannerBidLoadListener(adSession, placementId, placementInfo, loadingListener, bannerContainer, context, listener)))
        bidManager.bid()
    }

    /**
     * Interstitial show. It mirrors onClose, but calls showFromBid with no bid id.
     */
    override fun onClick(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
        )

        val handler = interstitialHandlers[placementId]

        // Sends the win notice only when the interstitial handler reports a ready bid. A missing
        // bid response only produces a warning.
        if (isReady(adSession)) bidResponses[placementId]?.sendWinNotice(context) ?: Logger.warn(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (isReady(adSession)) {
            // isReady for interstitial needs a handler with isBidReady true, so the safe call does
            // not skip the show in this branch.
            handler?.showFromBid()
        } else {
            Logger.debug(
                StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            loadingListener.onShowFailed(adSession, ErrorCode.internalError)
        }
    }

    override fun validate(adSession: AdSession, pair: AdPair) {
        sendLossNotice(adSession)
    }

    override fun verify(adSession: AdSession, pair: AdPair) {
        sendLossNotice(adSession)
    }

    /**
     * Sends a loss notice with the code bidPriceNotHighest on the placement's stored bid response,
     * using the session's application context. Nothing is sent when no response is stored.
     */
    fun sendLossNotice(adSession: AdSession) {
        val placementId = adSession.payload
        // adUnitId appears only in the log line.
        val adUnitId = adSession.adSource.previous.adUnitId
        val lastActiveBannerContainer = adSession.context.applicationContext
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId
        )
        bidResponses[placementId]?.sendLossNotice(lastActiveBannerContainer, BidLossCode.bidPriceNotHighest())
    }

    /**
     * Native show. It resolves the target container (spec first, then the container remembered for
     * this placement) and builds a view from the stored campaign and handler. After the null
     * checks it remembers the container, sends the win notice, and adds the view.
     */
    override fun onDisplay(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload
        // The spec container is preferred. When it is null, the lookup falls back to the container
        // recorded by an earlier successful display of this placement.
        val lastActiveControllerName = adSession.getExtendedSpec().getContainer()
        val lastActiveBannerContainer = adSession.getExtendedSpec().getLayoutId()
        val listener = nativeListeners[placementId]
        val handler = nativeHandlers[placementId]

        var activeBannerContainer = lastActiveControllerName
        if (activeBannerContainer == null) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activeBannerContainer
            )
            activeBannerContainer = getNativeContainers()[placementId] as ViewGroup?
        }

        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adSession.getSpecId() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activeBannerContainer +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activeBannerContainer?.visibility +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (handler?.hashCode() ?: 0)
        )

        // Builds the view from the layout id in the spec, the campaign saved by NativeListener2
        // and the native handler. Either of the last two may be null.
        val nativeAdView = NativeAdLoader2.createNativeAdView(context.applicationContext, lastActiveBannerContainer, campaigns[placementId], handler)
        if (nativeAdView == null) {
            // A null view is reported as networkTimeout.
            val failure = ErrorCode.networkTimeout
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            // Exactly one path reports the failure: the stored listener when one exists, and the
            // loading listener directly otherwise.
            listener?.notifyShowFailed(TAG, getType(), failure)
            if (listener == null) loadingListener.onShowFailed(adSession, failure)
            return
        }

        // When handleNullChecks returns true, the method stops before it records a container or
        // sends a win notice.
        if (handleNullChecks(listener, nativeAdView, activeBannerContainer, adSession, loadingListener)) {
            return
        }

        try {
            // Remembered so that a later display whose spec has no container can fall back to this
            // one.
            getNativeContainers()[placementId] = activeBannerContainer
            bidResponses[placementId]?.sendWinNotice(context.applicationContext) ?: Logger.warn(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // detachView runs before addView because ViewGroup.addView throws
            // IllegalStateException when the child already has a parent.
            detachView(activeBannerContainer, nativeAdView)
            activeBannerContainer!!.addView(nativeAdView)
        } catch (th: Exception) {
            val t = ErrorCode(ExceptionUtils.describe(th))
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + t
            )
            listener?.notifyShowFailed(TAG, getType(), t)
        }
    }

    /**
     * Splash show. It builds a full-screen FrameLayout, attaches it to the Activity's decor view
     * and asks the splash handler to show into it with the stored bid token.
     */
    override fun onError(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload

        // When handleNullChecks2 returns true, nothing is logged, shown or reported here.
        if (handleNullChecks2(context, adSession, loadingListener)) {
            return
        }

        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adSession.getSpecId() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        val handler = splashHandlers[placementId]
        // Sends the win notice only when the splash handler reports ready for the stored token.
        if (isReady(adSession)) bidResponses[placementId]?.sendWinNotice(context) ?: Logger.warn(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Falls back to an empty string when no bid response is stored. The same value is what
        // isReady passed to the handler.
        val bidToken = bidResponses[placementId]?.bidToken.orEmpty()

        if (!isReady(adSession)) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            loadingListener.onShowFailed(adSession, ErrorCode.internalError)
            return
        }

        // Full-screen container placed below the notch
        val containerView = FrameLayout(context)
        val topMargin = AdResourceUtils.getNamedDimensionPixels(NotchHelper.instance, context)
        val flParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        flParam.topMargin = topMargin
        containerView.layoutParams = flParam

        // Recorded before the view is attached, so SplashListener.destroySplashView can find this
        // container and remove it on dismissal or show failure.
        splashContainers[placementId] = containerView
        // A context that is not an Activity throws ClassCastException inside this try. It is
        // reported as a show failure built from the exception description.
        try {
            (context as Activity).window.decorView.let { decorView ->
                (decorView as ViewGroup).addView(containerView)
                // The handler is looked up before the readiness check. isReady returns false when
                // it is absent, so it is non-null on this path.
                handler?.show(containerView, bidToken)
            }
        } catch (e: Exception) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.describe(e)
            )

            val failure = ErrorCode(ExceptionUtils.describe(e))
            loadingListener.onShowFailed(adSession, failure)
            return
        }
    }

    /**
     * Tears down per-placement state by the session's previous format. The active flag is not
     * read, and formats other than banner and native change nothing.
     */
    override fun setActive(active: Boolean, adSession: AdSession) {
        val placementId = adSession.payload
        val adFormat = adSession.adSource.previous
        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adFormat
        )

        when {
            adFormat == AdFormat.banner -> {
                // Empties the banner container that onComplete remembered for this placement.
                cachedViews[placementId]?.removeAllViews()
                bannerListeners.remove(placementId)
                bannerViews[placementId]?.release()
                // Set to null rather than removed, so isReady for banner reports false until a new
                // view is stored.
                bannerViews[placementId] = null
            }
            adFormat == AdFormat.Native -> {
                val view = activeViews[placementId]
                // The close is reported while the listener is still registered, before the
                // container is emptied and the listener removed.
                nativeListeners[placementId]?.notifyClosed(TAG, getType())
                view?.removeAllViews()
                nativeListeners.remove(placementId)
                // Releases the bid and clears the video cache on the native handler. Both calls
                // are skipped when the handler is null.
                nativeHandlers[placementId]?.bidRelease()
                nativeHandlers[placementId]?.clearVideoCache()
                nativeHandlers[placementId] = null
                // Clearing the campaign makes isReady for Native false for this placement.
                campaigns[placementId] = null
            }
        }
    }

    /**
     * Readiness depends on the format. Interstitial and rewarded ask their handler's isBidReady,
     * banner needs a non-null view, native needs a stored campaign, and splash asks its handler
     * with the bid token. Any other format is never ready.
     */
    override fun isReady(adSession: AdSession): Boolean {
        val placementId = adSession.payload
        val adFormat = adSession.adSource.previous

        return when {
            adFormat == AdFormat.interstitial -> interstitialHandlers[placementId]?.isBidReady ?: false
            adFormat == AdFormat.rewarded -> rewardVideoHandlers[placementId]?.isBidReady ?: false
            adFormat == AdFormat.banner -> bannerViews[placementId] != null
            adFormat == AdFormat.Native -> campaigns[placementId] != null
            adFormat == AdFormat.splash -> {
                // Returns false from isReady itself when no splash handler exists, before any
                // token lookup.
                val splashHandler = splashHandlers[placementId] ?: return false
                val bidToken = bidResponses[placementId]?.bidToken.orEmpty()
                // With no stored bid response the token is an empty string, and the handler
                // decides readiness for that value.
                splashHandler.isReady(bidToken)
            }
            else -> false
        }
    }

    /**
     * Splash load. Like the rewarded and interstitial loads, it first lets handleAdReady handle an
     * already registered listener. Otherwise it registers a new SplashListener and bids.
     */
    override fun resume(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload
        val placementInfo = adSession.getJsonString(JsonKeys.placementIdKey)

        val listener = splashListeners[placementId]

        if (handleAdReady(listener, adSession, loadingListener)) {
            return
        }

        val listener2 = SplashListener(loadingListener, adSession).also {
            splashListeners[placementId] = it
        }

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementInfo +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + context
        )

        val bidRequestParams = SplashBidRequestParams(placementInfo, placementId)
        val bidManager = BidManager(bidRequestParams).apply {
            // Unlike the other bid callbacks, SplashBidCallback is given no context.
            setBidListener(TimedBidListener(SplashBidCallback(adSession, placementId, placementInfo, loadingListener, listener2)))
        }
        bidManager.bid()
    }

    /**
     * Banner show. It resolves the container (spec first, then the one remembered for this
     * placement), runs the null checks, sends the win notice, remembers the container and attaches
     * the stored banner view.
     */
    override fun onComplete(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload

        var activeBannerContainer = adSession.getExtendedSpec().getContainer()
        val adView = bannerViews[placementId]
        val listener = bannerListeners[placementId]
        if (activeBannerContainer == null) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activeBannerContainer
            )
            // Falls back to the container recorded by the previous successful onComplete for this
            // placement.
            activeBannerContainer = getBannerContainers()[placementId] as ViewGroup?
        }
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adSession.getSpecId() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activeBannerContainer +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + activeBannerContainer?.visibility +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (adView?.hashCode() ?: 0)
        )

        // adView comes from bannerViews and may be null, for example after setActive cleared it.
        // handleNullChecks decides whether the method stops here.
        if (handleNullChecks(listener, adView, activeBannerContainer, adSession, loadingListener)) {
            return
        }

        try {
            // The win notice is sent before the view is attached. An exception during attachment
            // therefore still follows a sent win notice.
            bidResponses[placementId]?.sendWinNotice(context) ?: Logger.warn(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            // Recorded so that setActive can empty this container and a later onComplete without a
            // spec container can reuse it.
            getBannerContainers()[placementId] = activeBannerContainer

            attachBannerView(context, adView, activeBannerContainer, adSession)

        } catch (th: Exception) {
            val t = ErrorCode(ExceptionUtils.describe(th))
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + t
            )
            // Banner show errors are reported as SdkErrorCode, while the native path uses
            // ErrorCode.
            listener?.notifyShowFailed(TAG, getType(), SdkErrorCode(ExceptionUtils.describe(th)))
            return
        }
    }

    /**
     * The network name, produced by StringDecoder like getType.
     */
    override fun getName(): String =
        StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Initializes the SDK at most once. The callback receives the current state immediately when
     * init is already done or already started; otherwise the state is set to Priority.one and the
     * load begins.
     */
    override fun setUpWithSettings(context: Context, adSession: AdSession, initListener: EventHandler) {
        // Already initialized
        if (isEligible(adSession)) {
            // isEligible may have just promoted state to Priority.two, so the listener sees the
            // updated value.
            initListener.onEvent(state)
            return
        }

        // Priority.one is set only on the line below, just before loadAd. It therefore means init
        // has started but isEligible has not yet seen it finish, and a second load is not started.
        if (state == Priority.one) {
            initListener.onEvent(state)
            return
        }
        state = Priority.one
        // The init listener is wrapped in ErrorListener before it is passed to
        // NativeAdLoader2.loadAd.
        NativeAdLoader2.loadAd(context, adSession, ErrorListener(initListener))
    }

    /**
     * Reads NativeAdLoader2.initDone. It also has a side effect: once init is done, state moves to
     * Priority.two, so later setUpWithSettings calls return early.
     */
    override fun isEligible(adSession: AdSession): Boolean {
        val initDone = NativeAdLoader2.initDone.get()
        if (initDone && state != Priority.two) {
            state = Priority.two
        }
        return initDone
    }

    /**
     * Interstitial load. It follows the same steps as the rewarded load in stop: a handleAdReady
     * check, a new listener stored under the placement, then a bid with the interstitial callback.
     */
    override fun start(context: Context, adSession: AdSession, loadingListener: LoadingListener) {
        val placementId = adSession.payload
        val placementInfo = adSession.getJsonString(JsonKeys.placementIdKey)

        val listener = interstitialListeners[placementId]

        if (handleAdReady(listener, adSession, loadingListener)) {
            return
        }

        val listener2 = InterstitialListener(loadingListener, adSession).also {
            interstitialListeners[placementId] = it
        }

        Logger.debug(
            StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + adSession.adSource.current +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementId +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + placementInfo +
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + context
        )

        val bidManager = BidManager(placementInfo, placementId)
        bidManager.setBidListener(TimedBidListener(InterstitialBidLoadListener(adSession, placementId, placementInfo, loadingListener, context, listener2)))
        bidManager.bid()
    }

    /**
     * Forwards Mintegral native callbacks to the session's loading listener. The one piece of
     * state it writes is the campaign map that isReady and onDisplay read.
     */
    class NativeListener2(loadingListener: LoadingListener, adSession: AdSession) : AdSessionBase(loadingListener, adSession), NativeListener.NativeAdListener {
        override fun onAdClick(campaign: Campaign?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + campaign
            )
            listener.onAdClicked(ad)
        }

        override fun onAdFramesLoaded(list: List<Frame>?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + list
            )
        }

        override fun onAdLoadError(message: String?) {
            val failure = SdkErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )

            // Only the first load error is forwarded. Later errors on the same listener are only
            // logged.
            if (!this.failureReported) {
                this.failureReported = true
                listener.onLoadFailed(ad, failure)
            }
        }

        override fun onAdLoaded(list: List<Campaign>?, type: Int) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + list?.size
            )
            // Only the first campaign is kept. For example, a list of three campaigns stores
            // list[0], and a null or empty list is reported as noFill.
            if (list != null && list.size > 0) {
                // Add campaign to map
                campaigns[adKey] = list[0]
                this.listener.onAdLoaded(ad)
            } else {
                Logger.debug(
                    StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
                )
                this.listener.onLoadFailed(ad, ErrorCode.noFill)
            }
        }

        override fun onLoggingImpression(type: Int) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + hashCode()
            )
            // Unlike the other listeners, this one passes TAG and the network type explicitly to
            // notifyImpression.
            notifyImpression(TAG, MintegralAdapter.getType())
        }
    }

    /**
     * Forwards banner view callbacks. Load success, click and impressions reach the loading
     * listener, while close, leave-app and close-full-screen are only logged.
     */
    class BannerListener(loadingListener: LoadingListener, adSession: AdSession) : AdSessionBase(loadingListener, adSession), BannerAdListener {
        override fun closeFullScreen(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onClick(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdClicked(this.ad)
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String?) {
            val failure = SdkErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure + ' ' + ids
            )

            // Reports only the first banner load failure for this listener.
            if (!this.failureReported) {
                this.failureReported = true
                listener.onLoadFailed(ad, failure)
            }
        }

        override fun onLoadSuccessed(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdLoaded(ad)
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            notifyImpression()
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // Expanding to full screen calls notifyImpression, just like onLogImpression does.
            notifyImpression()
        }
    }

    /**
     * Forwards rewarded-video callbacks. onVideoLoadSuccess, not onLoadSuccess, signals that the
     * ad has loaded, and the close handler grants the reward.
     */
    class RewardVideoListener2(loadingListener: LoadingListener, adSession: AdSession) : AdSessionBase(loadingListener, adSession), RewardVideoListener {
        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids +
                        StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + rewardInfo
            )

            // The reward is granted only when rewardInfo is present and reports a complete view,
            // and it is always reported before the close.
            if (rewardInfo != null && rewardInfo.isCompleteView) {
                this.notifyRewarded()
            }
            this.notifyClosed()

            // After the close, the cached video of the handler stored under adKey is cleared.
            val rewardVideoHandler = rewardVideoHandlers[adKey]
            rewardVideoHandler?.clearVideoCache()
        }

        override fun onAdShow(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            notifyImpression()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onLoadSuccess(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onShowFail(ids: MBridgeIds?, message: String?) {
            // Show failures use ErrorCode, while load failures below use SdkErrorCode.
            val failure = ErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure + ' ' + ids
            )
            this.notifyShowFailed(failure)
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdClicked(this.ad)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )

            notifyVideoCompleted()
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
            val failure = SdkErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure + ' ' + ids
            )

            // Reports only the first video load failure.
            if (!this.failureReported) {
                this.failureReported = true
                listener.onLoadFailed(ad, failure)
            }
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdLoaded(this.ad)
        }
    }

    /**
     * Forwards interstitial callbacks. onResourceLoadSuccess signals the load, while campaign
     * success, end card, video complete and the reward-close callback are only logged.
     */
    class InterstitialListener(loadingListener: LoadingListener, adSession: AdSession) : AdSessionBase(loadingListener, adSession), NewInterstitialListener {
        override fun onAdClicked(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdClicked(this.ad)
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // The close is reported first, and then the handler's cached video is cleared.
            this.notifyClosed()

            val interstitialHandler = interstitialHandlers[adKey]
            interstitialHandler?.clearVideoCache()
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onAdShow(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            notifyImpression()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
            val failure = SdkErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure + ' ' + ids
            )

            // Reports only the first resource load failure for this listener.
            if (!this.failureReported) {
                this.failureReported = true
                listener.onLoadFailed(ad, failure)
            }
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdLoaded(this.ad)
        }

        override fun onShowFail(ids: MBridgeIds?, message: String?) {
            val failure = ErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure + ' ' + ids
            )
            notifyShowFailed(failure)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }
    }

    /**
     * Serves as both the load and the show listener for a splash placement. Dismissal and show
     * failure both detach the container that onError added and destroy the handler.
     */
    class SplashListener(loadingListener: LoadingListener, adSession: AdSession) : AdSessionBase(loadingListener, adSession), MBSplashLoadListener, MBSplashShowListener {
        // Removes the splash container from its parent and destroys the handler
        private fun destroySplashView() {
            val splashContainer = splashContainers[adKey]
            // The parent is null when the container was never attached, for example when the
            // Activity cast in onError failed. In that case removal is skipped.
            if (splashContainer?.parent != null) {
                (splashContainer.parent as ViewGroup).removeView(splashContainer)
            }
            val splashHandler = splashHandlers[adKey]
            // The handler is destroyed, but the handler and container entries stay in their maps.
            splashHandler?.onDestroy()
        }

        override fun isSupportZoomOut(ids: MBridgeIds?, supported: Boolean) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            this.listener.onAdClicked(this.ad)
        }

        override fun onAdTick(ids: MBridgeIds?, tick: Long) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onDismiss(ids: MBridgeIds?, type: Int) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // The close is reported before the view is removed from the window.
            this.notifyClosed()
            destroySplashView()
        }

        override fun onLoadFailed(ids: MBridgeIds?, message: String?, type: Int) {
            val failure = SdkErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure +
                        StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + type + ' ' + ids
            )

            // Reports only the first splash load failure.
            if (!this.failureReported) {
                this.failureReported = true
                listener.onLoadFailed(ad, failure)
            }
        }

        override fun onLoadSuccessed(ids: MBridgeIds?, type: Int) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + type + ' ' + ids
            )
            this.listener.onAdLoaded(this.ad)
        }

        override fun onShowFailed(ids: MBridgeIds?, message: String?) {
            val failure = ErrorCode(message ?: "")
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + failure + ' ' + ids
            )
            this.notifyShowFailed(failure)
            // The show failure is reported first. The same teardown as dismissal then removes the
            // container and destroys the handler.
            destroySplashView()
        }

        override fun onShowSuccessed(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            notifyImpression()
        }

        override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onZoomOutPlayStart(ids: MBridgeIds?) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + MintegralAdapter.getType() + " " + adLabel + StringDecoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }
    }

}
