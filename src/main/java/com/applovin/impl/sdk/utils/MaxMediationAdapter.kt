/*
 * Adapts the AppLovin MAX SDK to the BannerAdManager contract for interstitial, rewarded, app
 * open, banner and native ads. Startup is shared: every caller of setUpWithSettings waits in
 * initListeners, and all of them are answered when the single initialize call completes. The
 * session payload is the key for everything. It indexes the listener map and the per-format maps
 * of ads, views and loaders. A load stores the SDK object there, the matching show reads it back,
 * and setActive removes it. One AdListener per payload turns MAX callbacks into LoadingListener
 * events.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxFullscreenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.AdError3

object MaxMediationAdapter : BannerAdManager() {
    private val TAG = MaxMediationAdapter::class.java.simpleName
    private val sdkKeyName = Decoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Handlers waiting for SDK startup. Because this is a set, a handler registered twice is
     * called once. Because it is copy-on-write, handlers added while the init callback iterates do
     * not break that iteration.
     */
    private val initListeners = CopyOnWriteArraySet<EventHandler>()
    /**
     * One listener per payload. It is replaced on each load, read by shows and dropped by
     * setActive.
     */
    private val adListeners = HashMap<String, AdListener>()
    private val fullscreenAds = HashMap<String, MaxFullscreenAd>()
    private val bannerAds = HashMap<String, MaxAdView>()
    private val nativeLoaders = HashMap<String, MaxNativeAdLoader>()
    /**
     * A value can be null because onNativeAdLoaded stores whatever view the SDK passes. isReady
     * treats a null value as not ready.
     */
    private val nativeViews = HashMap<String, MaxNativeAdView?>()

    override fun getType(): String = Decoder.decode(byteArrayOf(), byteArrayOf())

    override fun getName(): String = AppLovinSdk.VERSION

    fun addListener(listener: EventHandler) = register(listener)

    fun removeListener(listener: EventHandler) = unregister(listener)

    /**
     * This is true only after the initialize callback has set Priority.TWO. A pending or failed
     * start leaves it false.
     */
    override fun isEligible(adConfig: AdSession): Boolean = state == Priority.TWO

    /**
     * A banner counts as ready as soon as setUp has stored its MaxAdView, which happens before
     * loadAd is called. A native ad needs a non-null view from onNativeAdLoaded. Fullscreen ads
     * defer to the SDK's own isReady.
     */
    override fun isReady(adConfig: AdSession): Boolean {
        val key = adConfig.payload
        return when (adConfig.adSource.config) {
            AdType.banner -> bannerAds[key] != null
            AdType.native -> nativeViews[key] != null
            else -> fullscreenAds[key]?.isReady == true
        }
    }

    /**
     * An SDK that is already started answers at once, and a blank key fails at once with
     * MINUS_ONE. Otherwise the handler is queued. Example: two sessions call before startup ends.
     * The first sets ONE and calls initialize. The second is queued and returns at the ONE check.
     * The single callback then sets TWO, notifies both handlers and clears the set.
     */
    override fun setUpWithSettings(ctx: Context, adConfig: AdSession, settings: EventHandler) {
        if (isEligible(adConfig)) {
            settings.onEvent(state)
            return
        }
        val sdkKey = adConfig.getJsonString(sdkKeyName)
        if (sdkKey.isBlank()) {
            setState(Priority.MINUS_ONE)
            settings.onEvent(state, SdkErrorCode.defaultMessage)
            return
        }
        initListeners.add(settings)
        // ONE means initialize is already running, so this handler just waits for that call's
        // callback.
        if (state == Priority.ONE) return
        setState(Priority.ONE)
        val configuration = AppLovinSdkInitializationConfiguration.builder(sdkKey, ctx).build()
        AppLovinSdk.getInstance(ctx).initialize(configuration) {
            setState(Priority.TWO)
            for (listener in initListeners) {
                listener.onEvent(state)
            }
            // Clearing the set stops handlers from being called twice. Later callers leave through
            // the isEligible branch instead.
            initListeners.clear()
        }
    }

    /**
     * Whatever the format, the listener entry is dropped last, so the next load for this payload
     * starts with a fresh AdListener.
     */
    override fun setActive(isActive: Boolean, adConfig: AdSession) {
        val key = adConfig.payload
        when (adConfig.adSource.config) {
            AdType.banner -> {
                cachedViews[key]?.removeAllViews()
                bannerAds.remove(key)?.destroy()
            }
            AdType.native -> {
                // This runs before adListeners.remove below, because the close event is sent
                // through the stored listener.
                if (!isActive) adListeners[key]?.notifyClosed(TAG, getType())
                activeViews[key]?.removeAllViews()
                nativeViews.remove(key)
                nativeLoaders.remove(key)
            }
            else -> fullscreenAds.remove(key)?.destroy()
        }
        adListeners.remove(key)
    }

    /**
     * Returns null when handleAdReady reports that the existing listener for this payload dealt
     * with the request; callers then start no load. Otherwise the new listener replaces any
     * earlier one.
     */
    private fun listenerFor(session: AdSession, listener: LoadingListener): AdListener? {
        if (handleAdReady(adListeners[session.payload], session, listener)) return null
        return AdListener(listener, session).also { adListeners[session.payload] = it }
    }

    private fun loadFullscreen(session: AdSession, listener: LoadingListener, ad: MaxFullscreenAd) {
        val adListener = listenerFor(session, listener) ?: return
        // The ad is stored before loadAd, so isReady and showFullscreen can find it by payload
        // while it loads. One AdListener receives both ad and revenue callbacks.
        fullscreenAds[session.payload] = ad
        ad.setListener(adListener)
        ad.setRevenueListener(adListener)
        ad.loadAd()
    }

    private fun showFullscreen(context: Context, session: AdSession, listener: LoadingListener) {
        // tryHandleNonActivity may end the show itself. After it, a missing or unloaded ad is
        // reported as AD_NOT_READY rather than calling showAd.
        if (tryHandleNonActivity(context, session, listener)) return
        val ad = fullscreenAds[session.payload]
        if (ad == null || !ad.isReady) {
            listener.onShowFailed(session, ErrorCode.AD_NOT_READY)
            return
        }
        ad.showAd()
    }

    override fun start(data: Context, event: AdSession, handler: LoadingListener) =
        loadFullscreen(event, handler, MaxInterstitialAd(event.payload, data))

    /**
     * Unlike the interstitial and app open ads, the rewarded ad comes from the SDK's getInstance
     * factory.
     */
    override fun stop(data: Context, event: AdSession, handler: LoadingListener) =
        loadFullscreen(event, handler, MaxRewardedAd.getInstance(event.payload, data))

    override fun resume(data: Context, event: AdSession, handler: LoadingListener) =
        loadFullscreen(event, handler, MaxAppOpenAd(event.payload, data))

    /**
     * The three show entry points share one path, because the ad stored under the payload decides
     * what is shown.
     */
    override fun onClick(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) =
        showFullscreen(ctx, adConfig, loadingListener)

    override fun onClose(data: Context, event: AdSession, handler: LoadingListener) =
        showFullscreen(data, event, handler)

    override fun onError(ctx: Context, adConfig: AdSession, loadingListener: LoadingListener) =
        showFullscreen(ctx, adConfig, loadingListener)

    /**
     * Banners still go through listenerFor, so a request that was already handled creates no
     * second MaxAdView.
     */
    override fun setUp(data: Context, event: AdSession, handler: LoadingListener) {
        val adListener = listenerFor(event, handler) ?: return
        val view = MaxAdView(event.payload, data)
        view.setListener(adListener)
        view.setRevenueListener(adListener)
        bannerAds[event.payload] = view
        view.loadAd()
    }

    override fun onComplete(data: Context, event: AdSession, handler: LoadingListener) {
        val view = bannerAds[event.payload]
        // showInContainer resolves the container and checks for nulls. The banner is attached
        // there, and the impression is reported right after.
        showInContainer(event, handler, cachedViews, view) { container, adListener ->
            attachBannerView(data, view, container, event)
            adListener.notifyImpression()
        }
    }

    /**
     * Native loads skip listenerFor: every call stores a fresh AdListener and loader for the
     * payload. The anonymous listener keeps the view before forwarding the load, so isReady and
     * onDisplay see it by the time onAdLoaded fires.
     */
    override fun pause(data: Context, event: AdSession, handler: LoadingListener) {
        val key = event.payload
        val adListener = AdListener(handler, event).also { adListeners[key] = it }
        val loader = MaxNativeAdLoader(key, data)
        loader.setRevenueListener(adListener)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
                nativeViews[key] = view
                adListener.onAdLoaded(ad)
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = adListener.onAdLoadFailed(adUnitId, error)

            override fun onNativeAdClicked(ad: MaxAd) = adListener.onAdClicked(ad)
        })
        nativeLoaders[key] = loader
        loader.loadAd(AdTracker.createNativeView(data, event.extendedSpec.h))
    }

    override fun onDisplay(data: Context, event: AdSession, handler: LoadingListener) {
        val view = nativeViews[event.payload]
        showInContainer(event, handler, activeViews, view) { container, adListener ->
            detachView(container, view)
            container.addView(view)
            adListener.notifyImpression(TAG, getType())
        }
    }

    /**
     * Takes the container from extendedSpec.g or, failing that, the one remembered for the
     * payload. It remembers the choice so a later show without g reuses it. The !! assertions rely
     * on handleNullChecks returning true whenever the listener or container is missing.
     */
    private fun showInContainer(
        session: AdSession,
        listener: LoadingListener,
        containers: HashMap<String, ViewGroup>,
        view: View?,
        show: (ViewGroup, AdListener) -> Unit
    ) {
        val key = session.payload
        val container = session.extendedSpec.g ?: containers[key]
        val adListener = adListeners[key]
        if (handleNullChecks(adListener, view, container, session, listener)) return
        containers[key] = container!!
        show(container, adListener!!)
    }

    /**
     * One object serves as the ad, banner, rewarded and revenue listener, so every MAX event for a
     * payload reaches the LoadingListener and session given at construction.
     */
    private class AdListener(listener: LoadingListener, session: AdSession) :
        AdEventListener2(listener, session), MaxRewardedAdListener, MaxAdViewAdListener {

        /**
         * Forwards the session's ad held by the base class, not the MaxAd passed in.
         */
        override fun onAdLoaded(maxAd: MaxAd) = listener.onAdLoaded(ad)

        /**
         * The MAX error is rewrapped as AdError3 with the same message and code, tagged with TAG
         * and getType.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
            notifyLoadFailed(TAG, MaxMediationAdapter.getType(), AdError3(error.message, error.code))

        override fun onAdDisplayed(maxAd: MaxAd) = notifyImpression()

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) = notifyShowFailed(AdError3(error.message, error.code))

        override fun onAdClicked(maxAd: MaxAd) = listener.onAdClicked(ad)

        override fun onAdHidden(maxAd: MaxAd) = notifyClosed()

        override fun onUserRewarded(maxAd: MaxAd, reward: MaxReward?) = notifyRewarded()

        /**
         * Banner expand and collapse produce no event.
         */
        override fun onAdExpanded(maxAd: MaxAd) {}

        override fun onAdCollapsed(maxAd: MaxAd) {}
    }
}
