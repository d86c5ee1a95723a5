/*
 * Connects the Kwai ad SDK to the host mediation layer. It starts the SDK once, loads rewarded and
 * interstitial ads keyed by the request payload, shows them from an Activity, and reports bid wins
 * and losses. setUpWithSettings queues callers in initListeners while the state is ONE and sends
 * them the result once InitCallback fires; a state of TWO then lets isEligible pass. A load (stop
 * for rewarded, start for interstitial) registers a per-key listener that stores the loaded ad in
 * rewardedAds or interstitialAds. isReady and the show paths (onClose, onClick2) read those maps.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import com.kwai.network.sdk.KwaiAdSDK
import com.kwai.network.sdk.api.KwaiInitCallback
import com.kwai.network.sdk.api.SdkConfig
import com.kwai.network.sdk.impl.KwaiAdSDKImpl
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import com.applovin.impl.sdk.utils.D0 as AdEventListener
import unnamed.AdError3
import unnamed.ExceptionUtils
import unnamed.Logger
import unnamed.ParamsMap
import unnamed.InterstitialAd
import unnamed.RewardedAd
import unnamed.AdFailure
import unnamed.InterstitialAdLoaderConfig
import unnamed.InterstitialAdRequest
import unnamed.RewardedAdLoaderConfig
import unnamed.RewardAdRequest
import unnamed.KwaiAdListener
import unnamed.InterstitialAdListener
import unnamed.RewardedAdListener

/**
 * As a singleton object, every map and the inherited state below are shared by all requests and
 * formats handled by this adapter.
 */
object KwaiSdkAdapter : BannerAdManager() {
    private val TAG = KwaiSdkAdapter::class.java.simpleName
    /**
     * Set to true only in InitCallback.onSuccess; the gate used by isEligible is the inherited
     * state, which notifyInitResult sets.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Loaded ads keyed by request payload; a later load for the same key overwrites the entry, and
     * nothing in this object removes entries.
     */
    private val rewardedAds = HashMap<String, RewardedAd>()
    private val interstitialAds = HashMap<String, InterstitialAd>()
    /**
     * One listener per payload key, stored before each load starts so handleAdReady can see the
     * previous listener for that key on the next load; a new load replaces it.
     */
    private val rewardedListeners = HashMap<String, RewardedListener>()
    private val interstitialListeners = HashMap<String, InterstitialListener>()
    /**
     * Handlers waiting for an init already under way; a set ignores a handler added twice, and the
     * copy-on-write set lets handlers be added while notifyInitResult iterates. Created on first
     * access.
     */
    private val initListeners: CopyOnWriteArraySet<EventHandler> by lazy { CopyOnWriteArraySet<EventHandler>() }

    override fun getType(): String = I1.a(byteArrayOf(), byteArrayOf())

    /**
     * Uses the version from the static KwaiAdSDK accessor and falls back to a fresh KwaiAdSDKImpl
     * only when that string is empty.
     */
    override fun getName(): String =
        KwaiAdSDK.getSDKVersion().ifEmpty { KwaiAdSDKImpl().sdkVersion }

    /**
     * True only after a successful init has set state TWO; ONE (init in progress) and MINUS_ONE
     * (failed) both return false.
     */
    override fun isEligible(request: AdRequestData) = state == Priority.TWO

    /**
     * Picks the map by the format in request.adSource.previous; for example an interstitial
     * request with no stored ad, or a stored ad whose isReady is false, yields false, and any
     * other format is always false.
     */
    override fun isReady(request: AdRequestData): Boolean {
        val key = request.payload
        return when (request.adSource.previous) {
            AdType.interstitial -> interstitialAds[key]?.isReady == true
            AdType.rewarded -> rewardedAds[key]?.isReady == true
            else -> false
        }
    }

    /**
     * Reports a lost bid for the rewarded ad stored under the payload key, passing pair.currentW
     * as a string; if no ad or bid controller exists, only the log line runs.
     */
    override fun validate(request: AdRequestData, pair: AdPair) {
        val key = request.payload
        val latency = pair.currentX
        val bidId = pair.currentId
        Logger.instance.debug(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$latency" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$bidId"
        )
        rewardedAds[key]?.getBidController()?.sendBidLose(bidId, pair.currentW.toString())
    }

    /**
     * Interstitial counterpart of validate: same log, then a bid-loss report for the ad in
     * interstitialAds.
     */
    override fun check(request: AdRequestData, pair: AdPair) {
        val key = request.payload
        val latency = pair.currentX
        val bidId = pair.currentId
        Logger.instance.debug(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$latency" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$bidId"
        )
        interstitialAds[key]?.getBidController()?.sendBidLose(bidId, pair.currentW.toString())
    }

    /**
     * Loads a rewarded ad. When handleAdReady returns true for the listener already stored under
     * this key, no new load starts. Otherwise the new listener is stored first, so the load
     * callbacks and later shows use it.
     */
    override fun stop(context: Context, request: AdRequestData, callback: AdEventListener) {
        val key = request.payload
        if (handleAdReady(rewardedListeners[key], request, callback)) {
            return
        }

        val listener = RewardedListener(callback, request)
        rewardedListeners[key] = listener
        try {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG${I1.a.a(byteArrayOf(), byteArrayOf())}$type" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$context"
            )
            // The same listener object serves as both the loader config listener and the ad
            // listener, so load and playback events reach one AdSessionBase.
            val config = RewardedAdLoaderConfig.Builder(listener).setListener(listener).build()
            val rewardedAdLoader = KwaiAdSDK.getKwaiAdLoaderManager()
                .buildRewardAdLoader(config)
            rewardedAdLoader.loadAd(RewardAdRequest(key))
        } catch (e: Exception) {
            Logger.instance.error(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}${ExceptionUtils.describe(e)}"
            )
            // Errors thrown while building the loader or starting the load go to onLoadError; the
            // listener stored above stays in rewardedListeners.
            callback.onLoadError(request, SdkErrorCode(ExceptionUtils.describe(e)))
        }
    }

    /**
     * Interstitial counterpart of stop: the same early return through handleAdReady, the same
     * store-before-load order and the same error path, using interstitialListeners and the
     * interstitial loader.
     */
    override fun start(context: Context, request: AdRequestData, callback: AdEventListener) {
        val key = request.payload
        if (handleAdReady(interstitialListeners[key], request, callback)) {
            return
        }

        val listener = InterstitialListener(callback, request)
        interstitialListeners[key] = listener
        try {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG${I1.a.a(byteArrayOf(), byteArrayOf())}$type" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$context"
            )
            val config = InterstitialAdLoaderConfig.Builder(listener).setListener(listener).build()
            val interstitialAdLoader = KwaiAdSDK.getKwaiAdLoaderManager()
                .buildInterstitialAdLoader(config)
            interstitialAdLoader.loadAd(InterstitialAdRequest(key))
        } catch (e: Exception) {
            Logger.instance.error(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}${ExceptionUtils.describe(e)}"
            )
            callback.onLoadError(request, SdkErrorCode(ExceptionUtils.describe(e)))
        }
    }

    /**
     * Shows the stored rewarded ad. When tryHandleNonActivity returns true, nothing else runs.
     * Readiness is judged by isReady, which picks the map from request.adSource.previous, while
     * the ad shown always comes from rewardedAds.
     */
    override fun onClose(context: Context, request: AdRequestData, callback: AdEventListener) {
        val key = request.payload
        if (tryHandleNonActivity(context, request, callback)) {
            return
        }
        Logger.instance.debug(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$key${I1.a.a(byteArrayOf(), byteArrayOf())}"
        )
        val rewardedAd = rewardedAds[key]
        if (isReady(request)) {
            try {
                // A missing ad throws here and is reported through the catch below.
                rewardedAd!!.getBidController().sendBidWin(request.getParentDurationSeconds().toString())
                rewardedAd.show(context as Activity)
            } catch (e: Exception) {
                Logger.instance.debug(
                    I1.a.a(byteArrayOf(), byteArrayOf()),
                    "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                        "${I1.a.a(byteArrayOf(), byteArrayOf())}${ExceptionUtils.describe(e)}"
                )
                callback.onShowError(request, ErrorCode(ExceptionUtils.describe(e)))
            }
        } else {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            // Not ready: reports the generic internalError without touching the stored ad.
            callback.onShowError(request, ErrorCode.internalError)
        }
    }

    /**
     * Interstitial counterpart of onClose: the same order of readiness check, bid win and show,
     * but it reads the ad from interstitialAds.
     */
    override fun onClick2(context: Context, request: AdRequestData, callback: AdEventListener) {
        val key = request.payload
        if (tryHandleNonActivity(context, request, callback)) {
            return
        }
        Logger.instance.debug(
            I1.a.a(byteArrayOf(), byteArrayOf()),
            "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${request.adSource.current}" +
                "${I1.a.a(byteArrayOf(), byteArrayOf())}$key${I1.a.a(byteArrayOf(), byteArrayOf())}"
        )
        val interstitialAd = interstitialAds[key]
        if (isReady(request)) {
            try {
                // A missing ad throws here and is reported through the catch below.
                interstitialAd!!.getBidController().sendBidWin(request.getParentDurationSeconds().toString())
                interstitialAd.show(context as Activity)
            } catch (e: Exception) {
                Logger.instance.debug(
                    I1.a.a(byteArrayOf(), byteArrayOf()),
                    "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}$key" +
                        "${I1.a.a(byteArrayOf(), byteArrayOf())}${ExceptionUtils.describe(e)}"
                )
                callback.onShowError(request, ErrorCode(ExceptionUtils.describe(e)))
            }
        } else {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            callback.onShowError(request, ErrorCode.internalError)
        }
    }

    /**
     * Starts the SDK or joins a start already under way. Blank credentials set MINUS_ONE and
     * answer the handler at once. State ONE only queues the handler. Any other state queues it,
     * sets ONE and calls KwaiAdSDK.init. After a failure the state is MINUS_ONE, so the next call
     * tries init again.
     */
    override fun setUpWithSettings(context: Context, request: AdRequestData, handler: EventHandler) {
        // Already initialized: report the current state right away.
        if (isEligible(request)) {
            handler.onEvent(state)
            return
        }

        val startTime = System.currentTimeMillis()
        val appIdKey = JsonKeys.appIdKey
        val appId = request.getJsonString(appIdKey)
        val tokenKey = JsonKeys.tokenKey
        val token = request.getJsonString(tokenKey)
        // The credentials are kept as JSON so that every outcome report, including the
        // blank-credential path, carries them.
        val providerParams = JSONObject().apply {
            put(appIdKey, appId)
            put(tokenKey, token)
        }

        if (appId.isBlank() || token.isBlank()) {
            Logger.instance.error(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            // appId is checked first, so when both values are blank the report names appIdKey;
            // only a blank token with a present appId names tokenKey.
            val key = if (appId.isBlank()) appIdKey else tokenKey
            setState(Priority.MINUS_ONE)
            EventReporter.instance.edit {
                buildInitErrorParams(providerParams, request, startTime, key, this)
            }
            // This handler is answered directly and never added to initListeners, so it does not
            // receive a later result.
            handler.onEvent(state, SdkErrorCode.defaultMessage)
            return
        } else if (state == Priority.ONE) {
            initListeners.add(handler)
            return
        } else {
            initListeners.add(handler)
            // The handler is queued and the state set to ONE before init is called, so a second
            // call arriving while init runs takes the ONE branch and waits instead of starting
            // init again.
            setState(Priority.ONE)
        }

        try {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}$appId" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}]"
            )
            val callback = InitCallback(startTime, request, providerParams)
            val sdkConfig = SdkConfig.Builder()
                .appId(appId)
                .token(token)
                .debug(Logger.instance.isDebugEnabled())
                .setInitCallback(callback)
                .build()
            KwaiAdSDK.init(context, sdkConfig)
        } catch (t: Throwable) {
            Logger.instance.error(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}${ExceptionUtils.describeThrowable(t)}"
            )
            // A Throwable from building the config or from init is handled like an SDK failure:
            // every queued handler receives MINUS_ONE with the description.
            notifyInitResult(Priority.MINUS_ONE, ExceptionUtils.describeThrowable(t), startTime, request, providerParams)
        }
    }

    /**
     * Sets the new state before notifying, so handlers that read state see the result. It then
     * notifies a snapshot of the queued handlers, clears the queue and records one success or
     * failure event. A null message reaches the handlers as an empty string.
     */
    private fun notifyInitResult(
        newState: Priority, message: String? = null, startTime: Long,
        request: AdRequestData, providerParams: JSONObject
    ) {
        setState(newState)
        val listeners = initListeners.toList()
        for (listener in listeners) {
            listener.onEvent(newState, message.orEmpty())
        }
        initListeners.clear()
        if (newState == Priority.TWO) {
            EventReporter.instance.edit {
                buildInitSuccessParams(providerParams, request, startTime, this)
            }
        } else {
            EventReporter.instance.edit {
                buildInitFailParams(providerParams, request, startTime, message, this)
            }
        }
    }

    /**
     * Intentionally a no-op for this adapter.
     */
    override fun setActive(active: Boolean, request: AdRequestData) = Unit

    /**
     * Fills the event for blank credentials. The first value is 0 as on the failure path, elapsed
     * time is now minus startTime (startTime 1000 and now 1450 give 450 ms), and the last value
     * names the missing key plus a fixed suffix.
     */
    private fun buildInitErrorParams(
        providerParams: JSONObject,
        request: AdRequestData,
        startTime: Long,
        key: String,
        params: ParamsMap
    ) {
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), 0)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), providerParams.toString())
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), request.zoneName)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), request.adId)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - startTime)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), "$key${I1.a.a(byteArrayOf(), byteArrayOf())}")
    }

    /**
     * Same layout as the blank-credential event, but it ends with the SDK or exception message,
     * with null written as an empty string.
     */
    private fun buildInitFailParams(
        providerParams: JSONObject,
        request: AdRequestData,
        startTime: Long,
        message: String?,
        params: ParamsMap
    ) {
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), 0)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), providerParams.toString())
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), request.zoneName)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), request.adId)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - startTime)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), message.orEmpty())
    }

    /**
     * The success event writes 1 in the first value and has no message field; the other fields
     * match the failure layouts.
     */
    private fun buildInitSuccessParams(
        providerParams: JSONObject,
        request: AdRequestData,
        startTime: Long,
        params: ParamsMap
    ) {
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), 1)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), providerParams.toString())
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), request.zoneName)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), request.adId)
        params.put(I1.a.a(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - startTime)
    }

    /**
     * Captures the start time, request and credential JSON from setUpWithSettings, so the result
     * reported later carries the elapsed time measured from that call.
     */
    private class InitCallback(
        private val startTime: Long,
        private val request: AdRequestData,
        private val providerParams: JSONObject
    ) : KwaiInitCallback {
        override fun onSuccess() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}$name"
            )
            // The flag is set before notifyInitResult runs the handlers, so it is already true
            // when they execute.
            initialized.set(true)
            notifyInitResult(Priority.TWO, "", startTime, request, providerParams)
        }

        /**
         * The failure code is only logged; handlers and the event report receive only the message.
         */
        override fun onFail(code: Int, message: String) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type${I1.a.a(byteArrayOf(), byteArrayOf())}$code" +
                    "${I1.a.a(byteArrayOf(), byteArrayOf())}$message]"
            )
            notifyInitResult(Priority.MINUS_ONE, message, startTime, request, providerParams)
        }
    }

    /**
     * Receives load and playback events for one rewarded request and passes them to the host
     * callback through the AdSessionBase helpers, with the same instance used as loader listener
     * and ad listener.
     */
    private class RewardedListener(callback: AdEventListener, request: AdRequestData) :
        AdSessionBase(callback, request), KwaiAdListener, RewardedAdListener {
        override fun onRewardEarned() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            notifyRewarded()
        }

        override fun onAdShow() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            notifyImpression()
        }

        override fun onAdClick() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            // Clicks go straight to the host listener with the session's ad instead of through a
            // notify helper.
            listener.onAdClicked(ad)
        }

        override fun onAdClose() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            notifyClosed()
        }

        override fun onAdPlayComplete() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            notifyVideoCompleted()
        }

        override fun onAdShowFailed(failure: AdFailure) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}${failure.code})${failure.message}"
            )
            // Show failures keep both the SDK message and code in the AdError3 passed on.
            notifyShowFailed(AdError3(failure.message, failure.code))
        }

        /**
         * The start of a load is only logged; the host is notified only on success or failure.
         */
        override fun onAdLoadStart(loadId: String?) {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
        }

        override fun onAdLoadSuccess(loadId: String, loadedAd: Any) {
            // The SDK passes the ad as Any; anything other than a RewardedAd makes this cast throw
            // inside the SDK callback.
            onRewardedLoaded(loadId, (loadedAd as RewardedAd))
        }

        override fun onAdLoadFailed(loadId: String?, failure: AdFailure) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}${failure.code})${failure.message}"
            )
            // failureReported lets each listener instance report at most one load failure; later
            // failures for the same instance are only logged.
            if (!failureReported) {
                failureReported = true
                listener.onLoadFailed(ad, AdError3(failure.message, failure.code))
            }
        }

        /**
         * The ad is stored under adKey before onAdLoaded fires, so an isReady check or show
         * started from that callback already finds it. The price is applied to the ad before the
         * host is told the load finished.
         */
        private fun onRewardedLoaded(loadedId: String?, rewardedAd: RewardedAd) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}$rewardedAd"
            )
            rewardedAds[adKey] = rewardedAd
            PriceBundleHelper.instance.applyPriceToBundle(ad, rewardedAd)
            listener.onAdLoaded(ad)
        }
    }

    /**
     * Interstitial counterpart of RewardedListener: it has no reward event, and it stores loaded
     * ads in interstitialAds.
     */
    private class InterstitialListener(callback: AdEventListener, request: AdRequestData) :
        AdSessionBase(callback, request), KwaiAdListener, InterstitialAdListener {
        override fun onAdShow() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            notifyImpression()
        }

        /**
         * Unlike the rewarded listener, playback completion is only logged and sends nothing to
         * the host.
         */
        override fun onAdPlayComplete() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
        }

        override fun onAdClick() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            listener.onAdClicked(ad)
        }

        override fun onAdClose() {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
            notifyClosed()
        }

        override fun onAdShowFailed(failure: AdFailure) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}${failure.code})${failure.message}"
            )
            notifyShowFailed(AdError3(failure.message, failure.code))
        }

        override fun onAdLoadStart(loadId: String?) {
            Logger.instance.debug(
                I1.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}"
            )
        }

        override fun onAdLoadSuccess(loadId: String, loadedAd: Any) {
            onInterstitialLoaded(loadId, (loadedAd as InterstitialAd))
        }

        override fun onAdLoadFailed(loadId: String?, failure: AdFailure) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}${failure.code})${failure.message}"
            )
            if (!failureReported) {
                failureReported = true
                listener.onLoadFailed(ad, AdError3(failure.message, failure.code))
            }
        }
        /**
         * Same order as the rewarded load path: store under adKey, apply the price, then notify
         * the host.
         */
        private fun onInterstitialLoaded(loadedId: String?, interstitialAd: InterstitialAd) {
            Logger.instance.debug(
                I1.a.a(byteArrayOf(), byteArrayOf()),
                "$TAG $type $adUnitId${I1.a.a(byteArrayOf(), byteArrayOf())}$interstitialAd"
            )
            interstitialAds[adKey] = interstitialAd
            PriceBundleHelper.instance.applyPriceToBundle(ad, interstitialAd)
            listener.onAdLoaded(ad)
        }
    }
}
