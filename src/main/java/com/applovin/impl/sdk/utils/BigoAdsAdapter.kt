/*
 * Connects a mediation layer to the Bigo ads SDK for five ad formats: interstitial, rewarded
 * video, banner, native and splash. Loading for each format goes through an SDK loader whose load
 * listener is a per-format session class defined below. When an ad arrives, that class stores it
 * in a map keyed by the request payload (the slot id), saves its bid and forwards the events to
 * the caller's listener. The show methods look the ad up in the same map and send a bidding win
 * before showing it, and the loss methods send a loss on it. Every map is shared across requests
 * and keyed only by slot id, so a second request for the same slot replaces the first one's
 * entries.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest
import sg.bigo.ads.api.SplashAd
import sg.bigo.ads.api.SplashAdInteractionListener
import sg.bigo.ads.api.SplashAdLoader
import sg.bigo.ads.api.SplashAdRequest
import com.applovin.impl.sdk.utils.D0 as AdEventListener
import com.applovin.impl.sdk.utils.requestPlacement as placement
import unnamed.AdFailure
import unnamed.AppEnv
import unnamed.AppInfoHelper
import unnamed.Logger
import unnamed.StatusBarHelper
import unnamed.ThrowableUtils

/**
 * A singleton, so every ad map and listener map below is process-wide and shared by all placements
 * that use this network.
 */
object BigoAdsAdapter : BannerAdManager() {
    /**
     * Used as the prefix of every log line and passed into the session objects' notify calls so
     * their reports carry this adapter's tag.
     */
    val TAG: String = BigoAdsAdapter::class.java.simpleName
    /**
     * Key under which the network setting's extra value is added to the SDK config in
     * setUpWithSettings. It is computed once, when the object is first initialized.
     */
    val extraKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Slot id to loaded rewarded ad. The entry is written by RewardVideoListener2.onAdLoaded, read
     * by isReady, onClose and validate, and removed when the ad closes.
     */
    private var rewardVideoAds = HashMap<String, RewardVideoAd>()
    /**
     * Slot id to loaded interstitial. The entry is written on load, read by isReady, onClick2 and
     * check, and destroyed and removed in InterstitialListener.onAdClosed.
     */
    private var interstitialAds = HashMap<String, InterstitialAd>()
    /**
     * Values are nullable because setActive writes null here instead of removing the key, and
     * isReady treats a null value the same as a missing one.
     */
    private var bannerAds = HashMap<String, BannerAd?>()
    /**
     * Slot id to loaded splash ad. SplashListener.removeSplashView destroys and removes the entry.
     */
    private var splashAds = HashMap<String, SplashAd>()
    /**
     * Nullable for the same reason as bannerAds: setActive writes null on release.
     */
    private var nativeAds = HashMap<String, NativeAd?>()

    /**
     * Listener maps hold the session object that is loading, or has loaded, each slot. Later show
     * and release calls reach the same session through these maps, and the load methods use them
     * to find a session that already exists.
     */
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    private val rewardVideoListeners = HashMap<String, RewardVideoListener2>()
    private val bannerListeners = HashMap<String, BannerListener>()
    private val nativeListeners = HashMap<String, NativeListener2>()
    private val splashListeners = HashMap<String, SplashListener>()
    /**
     * Full-screen containers built by onError2 for splash ads, kept so removeSplashView can later
     * detach the same view from its parent.
     */
    private val fullScreenLayouts = HashMap<String, ViewGroup>()

    /**
     * Read straight from the SDK. It is logged once initialization completes.
     */
    fun getVersion(): String {
        return BigoAdSdk.getSDKVersionName()
    }

    /**
     * The type string is the same value as the network name.
     */
    override fun getType(): String = getName()

    override fun getName(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Checks only the map that matches the placement's ad type. For example, a rewarded request
     * whose slot holds an ad only in interstitialAds returns false. Every format except banner
     * must also have an ad that is not expired.
     */
    override fun isReady(adData: AdRequestData): Boolean {
        val slotId = adData.payload
        val adType = adData.placement.adType
        if (adType == AdType.interstitial) {
            val ad = interstitialAds[slotId]
            if (ad == null || ad.isExpired) {
                return false
            }
        } else if (adType == AdType.REWARDED) {
            val ad = rewardVideoAds[slotId]
            if (ad == null || ad.isExpired) {
                return false
            }
        } else if (adType == AdType.BANNER) {
            // Banners are checked only for presence. There is no expiry test, so a banner loaded
            // long ago still counts as ready.
            if (bannerAds[slotId] == null) {
                return false
            }
        } else if (adType == AdType.NATIVE) {
            val ad = nativeAds[slotId]
            if (ad == null || ad.isExpired) {
                return false
            }
        } else {
            // Any ad type other than the five handled here is never ready.
            if (adType != AdType.SPLASH) {
                return false
            }
            val ad = splashAds[slotId]
            if (ad == null || ad.isExpired) {
                return false
            }
        }
        return true
    }

    /**
     * The result is the SDK's own initialized flag, not the stored state. When the SDK reports
     * initialized but the stored state differs, this method moves the state to initialized and
     * logs and reports once. Later calls find the states matching and skip the report.
     */
    override fun isEligible(adData: AdRequestData): Boolean {
        val initialized = BigoAdSdk.isInitialized()
        if (initialized) {
            if (state != InitState.initialized()) {
                updateState(InitState.initialized())
                Logger.info(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // This report uses the value 2, while setUpWithSettings reports 1 from its init
                // callback and 0 on both of its failure paths.
                EventReporter.report { params ->
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.trackId)
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.sourceId)
                }
            }
        }
        return initialized
    }

    /**
     * Shows the interstitial stored for the slot. Nothing happens when shouldSkipShow returns
     * true. A failed readiness check reports notReady. An exception from the win notice, the
     * Activity cast or show is caught and reported as a show failure carrying the exception
     * message.
     */
    override fun onClick2(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val slotId = adData.payload
        if (!shouldSkipShow(context, adData, listener)) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The ad is read before the readiness check. isReady reads the same map, so for an
            // interstitial placement a passing check means this value is non-null.
            val ad = interstitialAds[slotId]

            if (!isReady(adData)) {
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                listener.onShowFailed(adData, ShowError.notReady())
                return
            }

            try {
                // The win notice, carrying the runner-up price and bidder from the request, is
                // sent before show is called. If show then throws, the win has already been sent.
                ad?.bid?.notifyWin(adData.secondPrice, adData.secondBidder)
                // context must be an Activity. Any other Context makes the cast throw, and the
                // catch below reports that as a show failure.
                ad?.show(context as Activity)
            } catch (e: Exception) {
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
                )
                listener.onShowFailed(adData, ShowError(ThrowableUtils.message(e)))
            }
        }
    }

    /**
     * Shows the rewarded ad for the slot. It follows the same steps as onClick2 (skip check,
     * readiness, win notice, show on an Activity) but reads rewardVideoAds.
     */
    override fun onClose(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val slotId = adData.payload
        if (!shouldSkipShow(context, adData, listener)) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // Read before isReady, which checks this same map for a rewarded placement.
            val ad = rewardVideoAds[slotId]

            if (!isReady(adData)) {
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                listener.onShowFailed(adData, ShowError.notReady())
                return
            }

            try {
                // As with interstitials, the win is reported before show, and any exception from
                // either call becomes a show failure.
                ad?.bid?.notifyWin(adData.secondPrice, adData.secondBidder)
                ad?.show(context as Activity)
            } catch (e: Exception) {
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
                )
                listener.onShowFailed(adData, ShowError(ThrowableUtils.message(e)))
            }
        }
    }

    /**
     * Starts a banner load for the slot. The session object is stored before loading, so
     * onComplete and setActive can find it even when the load fails. The request always asks for
     * AdSize.BANNER.
     */
    override fun setUp(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val slotId = adData.payload
        val container = adData.extendedSpec.adContainer
        val wrapper = BannerListener(listener, adData)
        // Replaces any session already stored for this slot. Unlike start, stop and resume, no
        // check on an existing session comes first.
        bannerListeners[slotId] = wrapper
        try {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getName() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            if (container != null) {
                val existing = bannerContainers[slotId]
            }
            val request = BannerAdRequest.Builder().withSlotId(slotId).withAdSizes(AdSize.BANNER).build()
            val loader = BannerAdLoader.Builder().withAdLoadListener(wrapper).build()
            loader.loadAd(request)
        } catch (e: Exception) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
            )
            // Exceptions from building or starting the load go through the session object's
            // notifyLoadFailed, not straight to the caller's listener.
            wrapper.notifyLoadFailed(TAG, getName(), ErrorCode(ThrowableUtils.message(e)))
        }
    }

    /**
     * Shows the loaded banner. The container is taken from the request when it has one, otherwise
     * from the container remembered for the slot. The banner is attached only when the
     * five-argument isEligible returns false.
     */
    override fun onComplete(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val slotId = adData.payload
        var container = adData.extendedSpec.adContainer
        if (container == null) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + "" + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container + ""
            )
            // Fallback example: a first show passes container A, which is stored at the
            // bannerContainers step below. A later show for the same slot without a container
            // reuses A.
            container = bannerContainers[slotId]
        }

        val ad = bannerAds[slotId]
        val wrapper = bannerListeners[slotId]
        // view is null when no banner is stored for the slot, for example after setActive has
        // nulled it. The null is passed on to the check.
        val view: View? = ad?.adView()

        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container?.visibility +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (view?.hashCode() ?: 0)
        )
        // Attaching happens only on a false result. A true result ends the call here with nothing
        // attached.
        if (!isEligible(wrapper, view, container, adData, listener)) {
            try {
                // The container is remembered before attaching, so the fallback above still has it
                // even if attachBanner throws.
                bannerContainers[slotId] = container
                attachBanner(context, view, container, adData)
            } catch (e: Exception) {
                val error = ShowError(ThrowableUtils.message(e))
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + " " + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error
                )
                // Without a stored session for the slot, an attach failure is only logged and
                // nothing is reported.
                if (wrapper != null) {
                    wrapper.notifyShowFailed(TAG, getName(), ErrorCode(ThrowableUtils.message(e)))
                }
            }
        }
    }

    /**
     * Shows the splash ad. After the skip and readiness checks it sends the win notice, builds a
     * full-screen container, adds it to the Activity's decor view and has the ad render inside it.
     * No try block wraps these steps, so an exception from the cast or the SDK reaches the caller
     * rather than onShowFailed.
     */
    override fun onError2(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val slotId = adData.payload
        if (!shouldSkipShow(context, adData, listener)) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context.hashCode() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // Read before isReady, which checks splashAds for a splash placement.
            val ad = splashAds[slotId]

            if (!isReady(adData)) {
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                listener.onShowFailed(adData, ShowError.notReady())
                return
            }

            ad?.bid?.notifyWin(adData.secondPrice, adData.secondBidder)
            // Full-screen container placed below the status bar
            val container = FrameLayout(context)
            val titleBarHeight = AdResourceUtils.getNamedDimensionPixels(StatusBarHelper.instance, context)
            // The value -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills the
            // decor view in both dimensions, apart from the top margin set next.
            val params = FrameLayout.LayoutParams(-1, -1)
            params.topMargin = titleBarHeight
            container.layoutParams = params
            // Stored before the view is attached, so removeSplashView can find and detach it when
            // the ad errors, is skipped or finishes.
            fullScreenLayouts[slotId] = container
            // The decor view is cast to ViewGroup so the container can be added as its child.
            // context must be an Activity.
            val rootView = (context as Activity).window.decorView
            (rootView as ViewGroup).addView(container)
            ad?.showInAdContainer(container)
        }
    }

    /**
     * Shows a native ad. The container comes from the request or, failing that, from the container
     * remembered for the slot. The view is built from the stored ad and the request's layout, and
     * it is added only when the five-argument isEligible returns false.
     */
    override fun onDisplay(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val specId = adData.payload
        var container = adData.extendedSpec.nativeContainer
        val layout = adData.extendedSpec.nativeLayout
        val wrapper = nativeListeners[specId]
        val ad = nativeAds[specId]

        if (container == null) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + "" + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container + ""
            )
            // The fallback reads attachedContainers(), the same store that the successful path
            // below writes to.
            container = attachedContainers()[specId]
        }
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.adUnitName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + specId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container?.visibility +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (ad?.hashCode() ?: 0)
        )
        // The view is built on the application context, not on the passed context, with the stored
        // ad, which may be null, and the requested layout.
        val adView = BigoAdHelper.createNativeView(context.applicationContext, ad, layout)
        if (adView == null) {
            val error = ShowError.viewCreationFailed()
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error
            )
            // Exactly one side receives the failure. When a session is stored it reports and the
            // method returns; only without one does the caller's listener get onShowFailed
            // directly.
            if (wrapper != null) {
                wrapper.notifyShowFailed(TAG, getName(), error)
                return
            }
            listener.onShowFailed(adData, error)
        } else if (!isEligible(wrapper, adView, container, adData, listener)) {
            try {
                // The container is remembered before prepareContainer and addView run, so a later
                // call without a container can fall back to it.
                attachedContainers()[specId] = container
                prepareContainer(container, adView)
                // The non-null assertion throws when neither the request nor the remembered store
                // supplied a container. The catch below reports that as a show failure.
                container!!.addView(adView)
            } catch (e: Exception) {
                val error = ShowError(ThrowableUtils.message(e))
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + " " + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + error
                )
                if (wrapper != null) {
                    wrapper.notifyShowFailed(TAG, getName(), error)
                }
            }
        }
    }

    /**
     * Reports a bidding loss on the stored banner, using the winner's price and bidder from
     * adConfig. When no banner is stored for the slot, nothing is sent. The loss methods below do
     * the same for the other formats, and each passes the literal 101 as the last argument.
     */
    override fun verify(adData: AdRequestData, adConfig: AdPair) {
        val u = adData.payload
        val h = adConfig.winPrice
        val bannerData = adConfig.winBidder
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + h +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + bannerData
        )
        bannerAds[u]?.bid?.notifyLoss(h, bannerData, 101)
    }

    /**
     * Sends the loss notice on the stored rewarded ad, in the same way as verify.
     */
    override fun validate(adData: AdRequestData, adConfig: AdPair) {
        val u = adData.payload
        val h = adConfig.winPrice
        val rewardedData = adConfig.winBidder
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + h +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + rewardedData
        )
        rewardVideoAds[u]?.bid?.notifyLoss(h, rewardedData, 101)
    }

    /**
     * Sends the loss notice on the stored native ad. Nothing is sent after setActive has set the
     * entry to null.
     */
    override fun release(adData: AdRequestData, adConfig: AdPair) {
        val u = adData.payload
        val h = adConfig.winPrice
        val nativeData = adConfig.winBidder
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + h +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + nativeData
        )
        nativeAds[u]?.bid?.notifyLoss(h, nativeData, 101)
    }

    /**
     * Sends the loss notice on the stored splash ad.
     */
    override fun cancel(adData: AdRequestData, adConfig: AdPair) {
        val u = adData.payload
        val h = adConfig.winPrice
        val splashData = adConfig.winBidder
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + h +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + splashData
        )
        splashAds[u]?.bid?.notifyLoss(h, splashData, 101)
    }

    /**
     * Sends the loss notice on the stored interstitial. Nothing is sent after the ad has closed,
     * because onAdClosed removes the entry.
     */
    override fun check(adData: AdRequestData, adConfig: AdPair) {
        val u = adData.payload
        val h = adConfig.winPrice
        val interstitialData = adConfig.winBidder
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + h +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + interstitialData
        )
        interstitialAds[u]?.bid?.notifyLoss(h, interstitialData, 101)
    }

    /**
     * Releases a banner or native slot: clears its container, drops its session, destroys the ad
     * and nulls the map entry. For any other ad type the method only logs.
     */
    override fun setActive(silent: Boolean, adData: AdRequestData) {
        val slotId = adData.payload
        val adType = adData.placement.adType
        Logger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adType
        )
        if (adType == AdType.BANNER) {
            // The views are cleared first, while the container is still looked up by slot. The
            // container itself stays in bannerContainers for later shows.
            bannerContainers[slotId]?.removeAllViews()
            bannerListeners.remove(slotId)
            bannerAds[slotId]?.destroy()
            // The entry is set to null, not removed, and isReady treats both cases as not ready.
            bannerAds[slotId] = null
            return
        }
        if (adType == AdType.NATIVE) {
            val container = nativeContainers[slotId]
            // When silent is true the close callback is skipped. Otherwise the session reports
            // closed before its views are cleared and its ad destroyed.
            if (!silent) {
                nativeListeners[slotId]?.notifyClosed(TAG, getName())
            }
            container?.removeAllViews()
            nativeListeners.remove(slotId)
            nativeAds[slotId]?.destroy()
            nativeAds[slotId] = null
        }
    }

    /**
     * Starts a native load for the slot. The session object is registered first, and the request's
     * adContainer, when present, is remembered in nativeContainers, which setActive later clears.
     * Any existing session for the slot is replaced without a check.
     */
    override fun pause(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val u = adData.payload
        val wrapper = NativeListener2(listener, adData)
        nativeListeners[u] = wrapper

        try {
            val layout = adData.extendedSpec.adContainer
            if (layout != null) {
                nativeContainers[u] = layout
            }
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getName() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            NativeAdLoader.Builder().withAdLoadListener(wrapper).build()
                .loadAd((NativeAdRequest.Builder().withSlotId(u) as NativeAdRequest.Builder).build())
        } catch (e: Exception) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + u +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
            )
            // Load exceptions go through the session's notifyLoadFailed, as they do for banners.
            wrapper.notifyLoadFailed(TAG, getName(), ErrorCode(ThrowableUtils.message(e)))
        }
    }

    /**
     * Starts a rewarded load. When the three-argument isEligible returns true for the session
     * already stored, no load starts and the stored session stays in place. Otherwise a new
     * session replaces it.
     */
    override fun stop(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val slotId = adData.payload
        if (isEligible(rewardVideoListeners[slotId], adData, listener)) {
            return
        }
        val wrapper = RewardVideoListener2(listener, adData)
        rewardVideoListeners[slotId] = wrapper

        try {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getName() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            val loader = RewardVideoAdLoader.Builder().withAdLoadListener(wrapper).build()
            loader.loadAd((RewardVideoAdRequest.Builder().withSlotId(slotId) as RewardVideoAdRequest.Builder).build())
        } catch (e: Exception) {
            Logger.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + slotId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
            )
            // Unlike banner and native loads, exceptions here go straight to the caller's listener
            // and not through the new session, even though that session was already stored.
            listener.onLoadFailed(adData, ErrorCode(ThrowableUtils.message(e)))
        }
    }

    /**
     * Starts a splash load in the same way as stop, first checking any existing session, but the
     * request also carries the app's logo and name.
     */
    override fun resume(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val specId = adData.payload
        val wrapper = splashListeners[specId]
        if (isEligible(wrapper, adData, listener)) return

        val newWrapper = SplashListener(listener, adData)
        splashListeners[specId] = newWrapper

        try {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getName() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.adUnitName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + specId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )

            val builder = SplashAdRequest.Builder().withSlotId(specId)
            val appInfo = AppInfoHelper.instance
            // The icon resource id and the label are looked up through AdResourceUtils, the label
            // using this context's package name.
            val logoBuilder = builder.withAppLogo(AdResourceUtils.getAppIconResId(appInfo, context))
            val request = logoBuilder.withAppName(AdResourceUtils.getAppLabel(appInfo, context, context.packageName)).build()

            val loader = SplashAdLoader.Builder().withAdLoadListener(newWrapper).build()
            loader.loadAd(request)
        } catch (e: Exception) {
            Logger.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.adUnitName +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + specId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
            )
            // As with rewarded loads, the failure goes directly to the caller's listener.
            val code = ErrorCode(ThrowableUtils.message(e))
            listener.onLoadFailed(adData, code)
        }
    }

    /**
     * Initializes the SDK for this network in order. If the SDK is already initialized, the
     * current state is returned at once. A blank app id sets failed with missingAppId. A call made
     * while init is under way returns the current state. Otherwise the state moves to initializing
     * and the SDK is started, and the result is delivered from its callback.
     */
    override fun setUpWithSettings(context: Context, adData: AdRequestData, listener: EventHandler) {
        if (isEligible(adData)) {
            listener.onInitResult(state)
            return
        }

        // The app id is read from the request's JSON under the key NetworkConfig.Keys.BIGO.
        val appId = adData.getJsonString(NetworkConfig.Keys.BIGO)
        val extraValue = adData.networkSettings.extraValue
        // Start time for the elapsed-milliseconds value carried by each init report.
        val currentTimeMillis = System.currentTimeMillis()

        // isBlank also counts a whitespace-only id as missing, so no SDK call is made in that
        // case.
        if (appId.isBlank()) {
            Logger.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            EventReporter.report { params ->
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                params.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NetworkConfig.Keys.BIGO +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + appId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.trackId)
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.sourceId)
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - currentTimeMillis)
                params.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    NetworkConfig.Keys.BIGO + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            updateState(InitState.failed())
            listener.onInitResult(state, ErrorCode.missingAppId())
            return
        }

        // A second call while init is running gets the current state at once. Only the first
        // caller's listener is captured by the SDK callback, so this caller never receives the
        // final result from it.
        if (state == InitState.initializing()) {
            listener.onInitResult(state)
            return
        }
        updateState(InitState.initializing())

        try {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + appId + "]"
            )
            // Debug mode follows the logger's debug flag, and the channel comes from the app
            // environment.
            val builder = AdConfig.Builder().setAppId(appId).setDebug(Logger.isDebug()).setChannel(AppEnv.instance.channel())
            // An empty extra value adds nothing to the config, so the extra key is sent only
            // together with a non-empty value.
            if (extraValue.length > 0) {
                Logger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + " " + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + extraValue
                )
                builder.addExtra(extraKey, extraValue)
            }
            val config = builder.build()
            // The lambda runs when the SDK finishes initializing, which can be after this method
            // has returned.
            BigoAdSdk.initialize(context, config) {
                Logger.info(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + " " + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getVersion()
                )
                EventReporter.report { params ->
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                    params.put(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NetworkConfig.Keys.BIGO +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + appId +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.trackId)
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.sourceId)
                    params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - currentTimeMillis)
                }
                // The state is updated before the listener is told, so a listener that reads the
                // state, or calls isEligible, sees initialized.
                updateState(InitState.initialized())
                listener.onInitResult(state)
            }
        } catch (e: Exception) {
            val message = ThrowableUtils.message(e)
            Logger.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message
            )
            EventReporter.report { params ->
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                params.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + NetworkConfig.Keys.BIGO +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + appId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.trackId)
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adData.sourceId)
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - currentTimeMillis)
                params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), message)
            }
            updateState(InitState.failed())
            listener.onInitResult(state, message)
        }
    }

    /**
     * Starts an interstitial load. An existing session that passes the three-argument isEligible
     * check stops the call, and otherwise a new session replaces it. Exceptions are reported
     * directly to the caller's listener.
     */
    override fun start(context: Context, adData: AdRequestData, listener: AdEventListener) {
        val specId = adData.payload
        if (isEligible(interstitialListeners[specId], adData, listener)) {
            return
        }
        val wrapper = InterstitialListener(listener, adData)
        interstitialListeners[specId] = wrapper

        try {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getName() +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + specId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            val loader = InterstitialAdLoader.Builder().withAdLoadListener(wrapper).build()
            loader.loadAd((InterstitialAdRequest.Builder().withSlotId(specId) as InterstitialAdRequest.Builder).build())
        } catch (e: Exception) {
            Logger.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + getName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adData.placement.name +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + specId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ThrowableUtils.message(e)
            )
            listener.onLoadFailed(adData, ErrorCode(ThrowableUtils.message(e)))
        }
    }

    /**
     * Session for one banner load. It receives the SDK load result and, once the ad arrives, that
     * ad's interaction events. Members such as slotId, label and loadFailed come from
     * AdSessionBase.
     */
    class BannerListener(listener: AdEventListener, adData: AdRequestData) : AdSessionBase(listener, adData),
        AdLoadListener<BannerAd>, AdInteractionListener {

        override fun onAdLoaded(ad: BannerAd) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad
            )
            // The ad is stored before the caller hears of the load, so isReady and onComplete
            // called from inside that callback already find it.
            bannerAds[slotId] = ad
            // The ad's bid is saved against the request as soon as it loads.
            BigoAdHelper.saveBid(adData, ad.bid)
            // Registering this object routes clicks, impressions, closes and show errors for the
            // ad back to the same session.
            ad.setAdInteractionListener(this)
            listener.onAdLoaded(adData)
        }

        override fun onAdClicked() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onAdClicked(adData)
        }

        override fun onAdClosed() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            notifyClosed()
        }

        /**
         * An interaction error, raised after loading, so it is reported as a show failure, not a
         * load failure.
         */
        override fun onAdError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            notifyShowFailed(failure)
        }

        /**
         * Impressions are forwarded through the inherited notifyImpression. Opens are only logged.
         */
        override fun onAdImpression() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            notifyImpression()
        }

        override fun onAdOpened() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * A load error from the SDK loader. It is converted with AdFailure.fromBigo before being
         * reported.
         */
        override fun onError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            // Report a load failure only once
            if (!loadFailed) {
                loadFailed = true
                listener.onLoadFailed(adData, failure)
            }
        }
    }

    /**
     * Session for one interstitial load. It follows the same pattern as BannerListener, except
     * that closing also destroys the ad and drops it from the map.
     */
    class InterstitialListener(listener: AdEventListener, adData: AdRequestData) : AdSessionBase(listener, adData),
        AdLoadListener<InterstitialAd>, AdInteractionListener {

        override fun onAdLoaded(ad: InterstitialAd) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad
            )
            // Stored under the session's slot id, which replaces any earlier interstitial for that
            // slot without destroying it.
            interstitialAds[slotId] = ad
            BigoAdHelper.saveBid(adData, ad.bid)
            ad.setAdInteractionListener(this)
            listener.onAdLoaded(adData)
        }

        override fun onAdClicked() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onAdClicked(adData)
        }

        override fun onAdClosed() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The close is reported first, and then the ad is destroyed and removed. After this,
            // isReady is false for the slot until a new load completes.
            notifyClosed()
            interstitialAds[slotId]?.destroy()
            interstitialAds.remove(slotId)
        }

        /**
         * A show-time error, reported as a show failure. The ad stays in the map.
         */
        override fun onAdError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            notifyShowFailed(failure)
        }

        override fun onAdImpression() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            notifyImpression()
        }

        override fun onAdOpened() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            // The loadFailed flag lets at most one load failure through for this session, however
            // many load errors the SDK sends.
            if (!loadFailed) {
                loadFailed = true
                listener.onLoadFailed(adData, failure)
            }
        }
    }

    /**
     * Session for one native load. Unlike the full-screen formats, an SDK close event only logs
     * here, because native slots are released through setActive.
     */
    class NativeListener2(listener: AdEventListener, adData: AdRequestData) : AdSessionBase(listener, adData),
        AdLoadListener<NativeAd>, AdInteractionListener {

        override fun onAdLoaded(ad: NativeAd) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad
            )
            // Replaces the slot's entry, including a null left there by setActive.
            nativeAds[slotId] = ad
            BigoAdHelper.saveBid(adData, ad.bid)
            ad.setAdInteractionListener(this)
            listener.onAdLoaded(adData)
        }

        override fun onAdClicked() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onAdClicked(adData)
        }

        override fun onAdClosed() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onAdError(error: AdError) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The converted error is passed straight to notifyShowFailed without being logged.
            notifyShowFailed(AdFailure.fromBigo(error))
        }

        override fun onAdImpression() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The bid is saved again at impression time from the ad currently stored for the slot.
            // If setActive has already nulled the entry, null is passed.
            BigoAdHelper.saveBid(adData, nativeAds[slotId]?.bid)
            // This call uses the notifyImpression overload that takes the tag and name, while the
            // other sessions call the overload without arguments.
            notifyImpression(TAG, BigoAdsAdapter.getName())
        }

        override fun onAdOpened() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * A load error, forwarded at most once because of the loadFailed flag.
         */
        override fun onError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            if (!loadFailed) {
                loadFailed = true
                listener.onLoadFailed(adData, failure)
            }
        }
    }

    /**
     * Session for one rewarded load. It registers as a RewardAdInteractionListener, so it receives
     * reward events as well as the usual ones.
     */
    class RewardVideoListener2(listener: AdEventListener, adData: AdRequestData) : AdSessionBase(listener, adData),
        AdLoadListener<RewardVideoAd>, RewardAdInteractionListener {

        override fun onAdLoaded(ad: RewardVideoAd) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad
            )
            // Stored so isReady, onClose and validate can find the ad for this slot.
            rewardVideoAds[slotId] = ad
            BigoAdHelper.saveBid(adData, ad.bid)
            ad.setAdInteractionListener(this)
            listener.onAdLoaded(adData)
        }

        override fun onAdClicked() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onAdClicked(adData)
        }

        override fun onAdClosed() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The close is reported first, and then the ad is destroyed and removed, so the slot
            // needs a new load before it can show again.
            notifyClosed()
            rewardVideoAds[slotId]?.destroy()
            rewardVideoAds.remove(slotId)
        }

        override fun onAdError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            notifyShowFailed(failure)
        }

        override fun onAdImpression() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            notifyImpression()
        }

        override fun onAdOpened() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * Only the reward callback leads to notifyRewarded.
         */
        override fun onAdRewarded() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            notifyRewarded()
        }

        override fun onError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            // At most one load failure is reported per session.
            if (!loadFailed) {
                loadFailed = true
                listener.onLoadFailed(adData, failure)
            }
        }
    }

    /**
     * Session for one splash load. Besides forwarding events, it removes the full-screen container
     * that onError2 added, and the splash ad, when the ad errors, is skipped or, if closeOnFinish
     * is set, finishes.
     */
    class SplashListener(listener: AdEventListener, adData: AdRequestData) : AdSessionBase(listener, adData),
        AdLoadListener<SplashAd>, SplashAdInteractionListener {

        // When set, the splash container is removed as soon as the ad finishes
        val closeOnFinish: Boolean = adData.networkSettings.closeMode == 1

        override fun onAdLoaded(ad: SplashAd) {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ad
            )
            // Stored so isReady and onError2 can find it by slot id.
            splashAds[slotId] = ad
            BigoAdHelper.saveBid(adData, ad.bid)
            ad.setAdInteractionListener(this)
            listener.onAdLoaded(adData)
        }

        override fun onAdClicked() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onAdClicked(adData)
        }

        /**
         * The SDK's close event only logs. Close reporting for splash ads happens in onAdFinished
         * and onAdSkipped.
         */
        override fun onAdClosed() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onAdError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            // The container is detached and the ad destroyed before the show failure is reported.
            removeSplashView()
            notifyShowFailed(failure)
        }

        override fun onAdFinished() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + closeOnFinish
            )
            // Example: with closeMode 1 the container is removed and the ad destroyed when the ad
            // finishes. With closeMode 0 both stay in place after the finish, although
            // notifyClosed still runs.
            if (closeOnFinish) {
                removeSplashView()
            }
            notifyClosed()
        }

        override fun onAdImpression() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            notifyImpression()
        }

        override fun onAdOpened() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        /**
         * A skip always removes the splash, whatever closeOnFinish says, and then reports closed.
         */
        override fun onAdSkipped() {
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            removeSplashView()
            notifyClosed()
        }

        override fun onError(error: AdError) {
            val failure = AdFailure.fromBigo(error)
            Logger.debug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + ' ' + BigoAdsAdapter.getName() + ' ' + label +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + failure
            )
            // At most one load failure is reported per session.
            if (!loadFailed) {
                loadFailed = true
                listener.onLoadFailed(adData, failure)
            }
        }

        /**
         * Detaches the slot's container from its parent, when attached, and then destroys and
         * removes the stored splash ad. A second call does nothing more: the container no longer
         * has a parent and no ad is stored. The container stays in fullScreenLayouts until the
         * next onError2 for the slot replaces it.
         */
        fun removeSplashView() {
            // The entry is null when onError2 never ran for this slot, and the parent check then
            // skips the removal.
            val viewGroup: View? = fullScreenLayouts[slotId]
            if (viewGroup?.parent != null) {
                (viewGroup.parent as ViewGroup).removeView(viewGroup)
            }
            splashAds[slotId]?.destroy()
            splashAds.remove(slotId)
        }
    }
}
