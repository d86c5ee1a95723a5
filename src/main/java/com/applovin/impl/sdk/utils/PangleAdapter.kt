/*
 * Drives the Pangle SDK for rewarded, interstitial, app open, banner and native ads, with the SDK
 * started once by the Context-taking a method. Each load method stores a fresh listener (nested
 * class a to e) in m, n, o, p or q under request.u, then starts a Pangle load. That listener's
 * onAdLoaded puts the ad in h, i, j, k or l and reports to the callback. Show methods report a win
 * and display the stored ad, loss methods report lost auctions, and a(isActive, request) tears
 * down banners and natives.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import java.util.HashMap
import unnamed.AdError3
import unnamed.AppInfoUtils
import unnamed.ExceptionUtils
import com.applovin.impl.sdk.utils.PangleAdTask as h
import unnamed.Logger

object PangleAdapter : f() {
    /**
     * Used as the log prefix and as the tag passed with every notification to the listeners.
     */
    val f: String = PangleAdapter::class.java.simpleName

    // Winning bidder name reported to Pangle when an ad loses the auction
    val g: String = I1.a(byteArrayOf(), byteArrayOf())

    // Loaded ads, keyed by ad unit id
    var h = HashMap<String, PAGRewardedAd?>()
    /**
     * These maps are filled only by the nested listeners' onAdLoaded. Teardown sets an entry to
     * null rather than removing it, and readiness checks treat a null entry as a missing one.
     */
    var i = HashMap<String, PAGInterstitialAd?>()
    var j = HashMap<String, PAGAppOpenAd?>()
    var k = HashMap<String, PAGBannerAd?>()
    var l = HashMap<String, PAGNativeAd?>()

    // Load/interaction listeners, keyed by ad unit id
    val m = HashMap<String, b>()
    /**
     * m holds interstitial listeners, n rewarded, o banner, p native and q app open. Load methods
     * overwrite the entry before each request, and show methods use it to report failures.
     */
    val n = HashMap<String, d>()
    val o = HashMap<String, a>()
    val p = HashMap<String, c>()
    val q = HashMap<String, e>()

    /**
     * Besides appearing in logs, this value is the type passed, with f as tag, in every failure,
     * impression and close notification.
     */
    override fun b(): String {
        return I1.a(byteArrayOf(), byteArrayOf())
    }

    /**
     * Reports whether PAGSdk has finished initializing. The first call that sees success also
     * moves state a to Priority.b(), logs, and sends one event. Later calls skip that block
     * because a already matches, but still return true.
     */
    override fun a(request: D): Boolean {
        val initSuccess = PAGSdk.isInitSuccess()

        if (initSuccess) {
            if (this.a != Priority.b()) {
                a(Priority.b())
                val decoder = I1.a
                val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
                val builder = StringBuilder().append(f).append(' ').append(b())
                Logger.debug(logTag, B1.a(decoder, byteArrayOf(), byteArrayOf(), builder))

                // The event gets 2, request.t and request.r. The call is spelled out in full
                // because, inside this object, a names the nested banner listener.
                com.applovin.impl.sdk.utils.a.a { params ->
                    val paramsDecoder = I1.a
                    params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
                    params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), request.t)
                    params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), request.r)
                }
            }
        }

        return initSuccess
    }

    // Reports a lost auction to the cached interstitial ad
    override fun c(request: D, pair: q) {
        val decoder = I1.a
        val adId = request.u
        val currentX = pair.h()
        val currentId = pair.f()
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
        val builder1 = com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(currentX)
        Logger.info(logTag, l1.a(decoder, byteArrayOf(), byteArrayOf(), builder1, currentId))
        // Only an interstitial still cached under request.u hears of the loss; with none, the ?.
        // skips the call and only the log line remains. The values from pair.h() and pair.f() are
        // the first two loss arguments, and g is the third.
        i[adId]?.loss(currentX, currentId, g)
    }

    // Reports a lost auction to the cached banner ad
    override fun d(request: D, pair: q) {
        val decoder = I1.a
        val adId = request.u
        val currentX = pair.h()
        val currentId = pair.f()
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
        val builder1 = com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(currentX)
        Logger.info(logTag, l1.a(decoder, byteArrayOf(), byteArrayOf(), builder1, currentId))
        // Banner teardown nulls the entry in k, so a banner already torn down gets no loss report.
        k[adId]?.loss(currentX, currentId, g)
    }

    // Reports a lost auction to the cached native ad
    override fun e(request: D, pair: q) {
        val decoder = I1.a
        val adId = request.u
        val currentX = pair.h()
        val currentId = pair.f()
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
        val builder1 = com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(currentX)
        Logger.info(logTag, l1.a(decoder, byteArrayOf(), byteArrayOf(), builder1, currentId))
        // Native teardown also nulls the entry in l, which suppresses this report in the same way.
        l[adId]?.loss(currentX, currentId, g)
    }

    // Reports a lost auction to the cached rewarded ad
    override fun a(request: D, pair: q) {
        val decoder = I1.a
        val adId = request.u
        val currentX = pair.h()
        val currentId = pair.f()
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
        val builder1 = com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(currentX)
        Logger.info(logTag, l1.a(decoder, byteArrayOf(), byteArrayOf(), builder1, currentId))
        // The loss call removes nothing from h, so the rewarded ad stays cached afterwards.
        h[adId]?.loss(currentX, currentId, g)
    }

    // Reports a lost auction to the cached app open ad
    override fun b(request: D, pair: q) {
        val decoder = I1.a
        val adId = request.u
        val currentX = pair.h()
        val currentId = pair.f()
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
        val builder1 = com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId)
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(currentX)
        Logger.info(logTag, l1.a(decoder, byteArrayOf(), byteArrayOf(), builder1, currentId))
        // Same pattern as the other loss reports, applied to app open ads in j.
        j[adId]?.loss(currentX, currentId, g)
    }

    /**
     * Ready means a non-null entry in the map for the request's format. Branches are tried in
     * order: w.b() checks i, w.d() checks h, the DefaultValueChecker test checks k, the
     * ValueMatcher test checks l, and w.e() checks j. Any other format is never ready.
     */
    override fun b(request: D): Boolean {
        val adId = request.u
        val format = request.q.b
        val formats = w.b
        return when {
            format == w.b() -> i[adId] != null
            format == w.d() -> h[adId] != null
            DefaultValueChecker.a(formats, format) -> k[adId] != null
            ValueMatcher.matches(formats, format) -> l[adId] != null
            format == w.e() -> j[adId] != null
            else -> false
        }
    }

    /**
     * Starts the SDK at most once. An already-started SDK answers with the current state, and a
     * blank app id fails at once. A start already under way answers immediately with that
     * in-progress state instead of waiting. Otherwise Priority.c() is set and PAGSdk.init is
     * called. Every failure path sets Priority.a() and passes a message to loadCallback.
     */
    override fun a(context: Context, request: D, loadCallback: EventHandler) {
        val decoder = I1.a

        if (a(request)) {
            loadCallback.a(this.a)
            return
        }

        // Taken before any work, so both failure events can include the milliseconds spent. For
        // example, a start at 1000 that fails at 1012 records 12.
        val initStartTime = System.currentTimeMillis()
        // The app id is read from the request under n1.b.t0, and that key name reappears in the
        // failure details.
        val pangleAppId = request.b(n1.b.t0)

        if (pangleAppId.isBlank()) {
            val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
            Logger.error(logTag, B1.a(decoder, byteArrayOf(), byteArrayOf(), builder))
            // The failure event carries 0, a detail naming the key and the app id, request.t,
            // request.r, the elapsed time, and a reason built from the key name.
            com.applovin.impl.sdk.utils.a.a { params ->
                val paramsDecoder = I1.a
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                val appIdKey = paramsDecoder.decode(byteArrayOf(), byteArrayOf())
                val appIdBuilder = StringBuilder()
                    .append(paramsDecoder.decode(byteArrayOf(), byteArrayOf()))
                val keyName = n1.b.t0
                val appIdBuilder1 = appIdBuilder.append(keyName)
                val appIdBuilder2 = com.applovin.impl.sdk.utils.e.a(
                    paramsDecoder, byteArrayOf(), byteArrayOf(), appIdBuilder1, pangleAppId
                )
                params.put(appIdKey, B1.a(paramsDecoder, byteArrayOf(), byteArrayOf(), appIdBuilder2))
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), request.t)
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), request.r)
                params.put(
                    paramsDecoder.decode(byteArrayOf(), byteArrayOf()),
                    System.currentTimeMillis() - initStartTime
                )
                val reasonKey = paramsDecoder.decode(byteArrayOf(), byteArrayOf())
                val reasonBuilder = StringBuilder().append(keyName)
                params.put(reasonKey, B1.a(paramsDecoder, byteArrayOf(), byteArrayOf(), reasonBuilder))
            }
            a(Priority.a())
            loadCallback.a(this.a, SdkErrorCode.defaultMessage)
            return
        }

        // Priority.c() is set just below, before PAGSdk.init. Seeing it here means a start is
        // under way, so this caller gets that state at once and is not queued for the result.
        if (this.a == Priority.c()) {
            loadCallback.a(this.a)
            return
        }

        // Set before init so that a second call during the start takes the early return above.
        a(Priority.c())
        try {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + " " + b() + decoder.decode(byteArrayOf(), byteArrayOf()) + pangleAppId + "]"
            )

            // The config passes the app id, an icon obtained through M0.a and the Logger debug
            // setting, and turns multi-process support off.
            val pangleConfig = PAGConfig.Builder()
                .appId(pangleAppId)
                .appIcon(M0.a(AppInfoUtils.instance, context))
                .debugLog(Logger.isDebugEnabled())
                .supportMultiProcess(false)
                .build()

            // Nothing after this line reports success. That is left to the object passed to init,
            // which is built from loadCallback, the app id, the request and the start time.
            PAGSdk.init(context, pangleConfig, PangleAdapter.f(loadCallback, pangleAppId, request, initStartTime))
        } catch (e: Exception) {
            val errorMessage = ExceptionUtils.toMessage(e)
            val errorDecoder = I1.a
            Logger.error(
                errorDecoder.decode(byteArrayOf(), byteArrayOf()),
                f + " " + b() + errorDecoder.decode(byteArrayOf(), byteArrayOf()) + errorMessage
            )
            com.applovin.impl.sdk.utils.a.a { params ->
                val paramsDecoder = I1.a
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                val appIdKey = paramsDecoder.decode(byteArrayOf(), byteArrayOf())
                val appIdBuilder = StringBuilder()
                    .append(paramsDecoder.decode(byteArrayOf(), byteArrayOf()))
                val appIdBuilder1 = appIdBuilder.append(n1.b.t0)
                val appIdBuilder2 = com.applovin.impl.sdk.utils.e.a(
                    paramsDecoder, byteArrayOf(), byteArrayOf(), appIdBuilder1, pangleAppId
                )
                params.put(appIdKey, B1.a(paramsDecoder, byteArrayOf(), byteArrayOf(), appIdBuilder2))
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), request.t)
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), request.r)
                params.put(
                    paramsDecoder.decode(byteArrayOf(), byteArrayOf()),
                    System.currentTimeMillis() - initStartTime
                )
                params.put(paramsDecoder.decode(byteArrayOf(), byteArrayOf()), errorMessage)
            }
            a(Priority.a())
            loadCallback.a(this.a, errorMessage)
        }
    }

    /**
     * Shows the cached banner view in request.t().g, or in the container remembered in c when that
     * is null. Only a false result from the inherited check a(listener, view, container, request,
     * callback) lets the show go on.
     */
    override fun b(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        var bannerView: ViewGroup? = request.t().g
        val ad = k[adId]
        val listener: h? = o[adId]
        // A missing ad gives a null view here, which is handed to the inherited check like any
        // other value.
        val pagBannerView: View? = ad?.bannerView
        if (bannerView == null) {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + "" + b() + decoder.decode(byteArrayOf(), byteArrayOf()) + bannerView + ""
            )
            bannerView = c[adId]
        }

        // The container is written back before the check, even when it is null. So teardown in
        // a(isActive, request) can empty it even when the show stops early.
        c[adId] = bannerView
        Logger.info(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            StringBuilder().append(f).append(' ').append(b())
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(adId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(bannerView)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(bannerView?.visibility)
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(pagBannerView?.hashCode() ?: 0)
                .toString()
        )

        if (!a(listener, pagBannerView, bannerView, request, callback)) {
            try {
                // The win is reported before attaching, so a failure in the attach still leaves
                // the ad marked as won.
                ad?.win(request.B())
                a(context, pagBannerView, bannerView, request)
            } catch (e: Exception) {
                val errorCode = ErrorCode(ExceptionUtils.toMessage(e))
                val errorDecoder = I1.a
                Logger.info(
                    errorDecoder.decode(byteArrayOf(), byteArrayOf()),
                    f + " " + b() + errorDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                )

                if (listener != null) {
                    listener.b(f, b(), errorCode)
                    return
                }
                callback.a(request, errorCode)
            }
        }
    }

    /**
     * Every call stores a fresh banner listener in o without consulting an earlier one, and always
     * requests the fixed 320x50 size. A thrown exception becomes a load failure on that same
     * listener, through its three-argument a.
     */
    override fun i(context: Context, request: D, responseCallback: D0) {
        val decoder = I1.a
        val adId = request.u
        val bannerSpec = request.t().g
        val listener = a(responseCallback, request)
        o[adId] = listener

        try {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + decoder.decode(byteArrayOf(), byteArrayOf()) + b() +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + request.q.a +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + adId +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            if (bannerSpec != null) c[adId]
            PAGBannerAd.loadAd(
                adId,
                PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50),
                listener
            )
        } catch (e: Exception) {
            val errorDecoder = I1.a
            val logTag = errorDecoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
                .append(errorDecoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
            com.applovin.impl.sdk.utils.d.a(
                e,
                com.applovin.impl.sdk.utils.e.a(errorDecoder, byteArrayOf(), byteArrayOf(), builder, adId)
                    .append(errorDecoder.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                logTag
            )
            val type = b()
            val errorMessage = ExceptionUtils.toMessage(e)
            listener.a(f, type, SdkErrorCode(errorMessage))
        }
    }

    /**
     * Runs only when the inherited guard k(context, request, callback) returns false. The context
     * is cast to Activity and the ad is dereferenced with !!. So a non-Activity context or a
     * missing ad throws, and lands in the catch like any other show error.
     */
    override fun g(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        if (!k(context, request, callback)) {
            val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(adId)
            Logger.info(logTag, B1.a(decoder, byteArrayOf(), byteArrayOf(), builder))
            val pagRewardedAd = h[adId]
            try {
                pagRewardedAd?.win(request.B())
                pagRewardedAd!!.show(context as Activity)
            } catch (e: Exception) {
                val errorCode = ErrorCode(ExceptionUtils.toMessage(e))
                val errorDecoder = I1.a
                Logger.info(
                    errorDecoder.decode(byteArrayOf(), byteArrayOf()),
                    f + " " + b() + errorDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                )

                // The error goes to the rewarded listener as a show failure, or to callback.a when
                // no listener exists.
                val listener: h? = n[adId]
                if (listener != null) {
                    listener.b(f, b(), errorCode)
                    return
                }
                callback.a(request, errorCode)
            }
        }
    }

    /**
     * The existing listener in n is offered first to the inherited a(listener, request, callback);
     * a true result ends the call without a new load. Otherwise a fresh listener d replaces the
     * entry before loadAd.
     */
    override fun f(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        if (a(n[adId], request, callback)) return

        val listener = d(callback, request)
        n[adId] = listener

        try {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + decoder.decode(byteArrayOf(), byteArrayOf()) + b() +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + request.q.a +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + adId +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            PAGRewardedAd.loadAd(
                adId,
                PAGRewardedRequest(),
                listener
            )
        } catch (e: Exception) {
            val errorDecoder = I1.a
            val logTag = errorDecoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
            Logger.error(
                logTag,
                com.applovin.impl.sdk.utils.e.a(errorDecoder, byteArrayOf(), byteArrayOf(), builder, adId)
                    .append(errorDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(ExceptionUtils.toMessage(e)).toString()
            )

            // Unlike the banner and native loads, a thrown exception goes straight to callback.b,
            // not through the new listener.
            callback.b(request, SdkErrorCode(ExceptionUtils.toMessage(e)))
        }
    }

    /**
     * Same path as the rewarded show, using the interstitial in i and, for errors, the listener in
     * m.
     */
    override fun j(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        if (!k(context, request, callback)) {
            val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(adId)
            Logger.info(logTag, B1.a(decoder, byteArrayOf(), byteArrayOf(), builder))
            val pagInterstitialAd = i[adId]

            try {
                pagInterstitialAd?.win(request.B())
                pagInterstitialAd!!.show(context as Activity)
            } catch (e: Exception) {
                val errorCode = ErrorCode(ExceptionUtils.toMessage(e))
                val errorDecoder = I1.a
                Logger.info(
                    errorDecoder.decode(byteArrayOf(), byteArrayOf()),
                    f + " " + b() + errorDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                )

                val listener: h? = m[adId]
                if (listener != null) {
                    listener.b(f, b(), errorCode)
                    return
                }
                callback.a(request, errorCode)
            }
        }
    }

    /**
     * Same pattern as the rewarded load: the listener in m is offered first, then a fresh listener
     * b replaces it.
     */
    override fun a(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        if (a(m[adId], request, callback)) return

        val listener = b(callback, request)
        m[adId] = listener

        try {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + decoder.decode(byteArrayOf(), byteArrayOf()) + b() +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + request.q.a +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + adId +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            PAGInterstitialAd.loadAd(
                adId,
                PAGInterstitialRequest(),
                listener
            )
        } catch (e: Exception) {
            val errorDecoder = I1.a
            val logTag = errorDecoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
                .append(errorDecoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
            Logger.error(
                logTag,
                com.applovin.impl.sdk.utils.e.a(errorDecoder, byteArrayOf(), byteArrayOf(), builder, adId)
                    .append(errorDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(ExceptionUtils.toMessage(e)).toString()
            )

            callback.b(request, SdkErrorCode(ExceptionUtils.toMessage(e)))
        }
    }

    /**
     * As with banners, no earlier listener is consulted: a fresh listener c goes into p. A thrown
     * exception becomes a load failure on that listener.
     */
    override fun h(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        val nativeListener = c(callback, request)
        p[adId] = nativeListener

        try {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + decoder.decode(byteArrayOf(), byteArrayOf()) + b() +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + request.q.a +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + adId +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            PAGNativeAd.loadAd(adId, PAGNativeRequest(), nativeListener)
        } catch (e: Exception) {
            val errorDecoder = I1.a
            val logTag = errorDecoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
                .append(errorDecoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
            com.applovin.impl.sdk.utils.d.a(
                e,
                com.applovin.impl.sdk.utils.e.a(errorDecoder, byteArrayOf(), byteArrayOf(), builder, adId)
                    .append(errorDecoder.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                logTag
            )
            val type = b()
            val errorMessage = ExceptionUtils.toMessage(e)
            nativeListener.a(f, type, SdkErrorCode(errorMessage))
        }
    }

    /**
     * Same guard-then-show path as the rewarded show, using the app open ad in j and, for errors,
     * the listener in q; here the log line is written through T.a.
     */
    override fun e(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        if (!k(context, request, callback)) {
            val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.q.a)
            T.a(
                com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId),
                decoder.decode(byteArrayOf(), byteArrayOf()),
                Logger,
                logTag
            )
            val pagAppOpenAd = j[adId]
            try {
                pagAppOpenAd?.win(request.B())
                pagAppOpenAd!!.show(context as Activity)
            } catch (e: Exception) {
                val errorCode = ErrorCode(ExceptionUtils.toMessage(e))
                val errorDecoder = I1.a
                Logger.info(
                    errorDecoder.decode(byteArrayOf(), byteArrayOf()),
                    f + " " + b() + errorDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                )

                val listener: h? = q[adId]
                if (listener != null) {
                    listener.b(f, b(), errorCode)
                    return
                }
                callback.a(request, errorCode)
            }
        }
    }

    /**
     * Same listener handling as the other fullscreen loads, using q and a fresh listener e.
     */
    override fun c(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        if (a(q[adId], request, callback)) return

        val listener = e(callback, request)
        q[adId] = listener

        try {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + decoder.decode(byteArrayOf(), byteArrayOf()) + b() +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + request.q.a +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + adId +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            val openAdLoadParam = PAGAppOpenRequest()
            // App open is the only format whose request is given a timeout.
            openAdLoadParam.setTimeout(3000)
            PAGAppOpenAd.loadAd(adId, openAdLoadParam, listener)
        } catch (e: Exception) {
            val errorDecoder = I1.a
            val logTag = errorDecoder.decode(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder().append(f).append(' ').append(b())
            Logger.error(
                logTag,
                com.applovin.impl.sdk.utils.e.a(errorDecoder, byteArrayOf(), byteArrayOf(), builder, adId)
                    .append(errorDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(ExceptionUtils.toMessage(e)).toString()
            )

            callback.b(
                request,
                SdkErrorCode(ExceptionUtils.toMessage(e))
            )
        }
    }

    /**
     * The container is request.t().g, or the one remembered in b when that is null. The view is
     * built by NativeAdRenderer.renderNativeAd from request.t().h, the cached ad in l and the
     * native listener from p. That renderer call is where the listener is handed over.
     */
    override fun d(context: Context, request: D, callback: D0) {
        val decoder = I1.a
        val adId = request.u
        var badgeView: ViewGroup? = request.t().g
        val bannerSpecId = request.t().h
        val initAdResponseParams: c? = p[adId]
        val pagNativeAd = l[adId]

        if (badgeView == null) {
            Logger.info(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                f + "" + b() + decoder.decode(byteArrayOf(), byteArrayOf()) + badgeView + ""
            )
            badgeView = this.b[adId]
        }

        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
            .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(request.G())
        Logger.info(
            logTag,
            H.a(byteArrayOf(), byteArrayOf(), builder, adId)
                .append(I1.a(byteArrayOf(), byteArrayOf())).append(badgeView)
                .append(I1.a(byteArrayOf(), byteArrayOf()))
                .append(badgeView?.visibility)
                .append(I1.a(byteArrayOf(), byteArrayOf())).append(pagNativeAd?.hashCode() ?: 0)
                .toString()
        )
        val adView = NativeAdRenderer.renderNativeAd(
            context,
            bannerSpecId,
            pagNativeAd,
            initAdResponseParams
        )

        // When the renderer returns null, NO_FILL is reported: as a show failure to the native
        // listener if there is one, otherwise through callback.a.
        if (adView == null) {
            val noFillErrorCode = ErrorCode.NO_FILL
            Logger.info(
                I1.a(byteArrayOf(), byteArrayOf()),
                I.a(f, ' ').append(b())
                    .append(I1.a(byteArrayOf(), byteArrayOf()))
                    .append(noFillErrorCode).toString()
            )

            if (initAdResponseParams != null) {
                initAdResponseParams.b(f, b(), noFillErrorCode)
                return
            }
            callback.a(request, noFillErrorCode)
        } else {
            val listener: h? = initAdResponseParams
            if (!a(listener, adView, badgeView, request, callback)) {
                try {
                    // Unlike the banner show, the container is remembered only after the inherited
                    // check passes. a(badgeView, adView) runs before addView, and the !! makes a
                    // missing container throw and be reported like any other show error.
                    this.b[adId] = badgeView
                    pagNativeAd?.win(request.B())
                    a(badgeView, adView as View)
                    badgeView!!.addView(adView)
                } catch (e: Exception) {
                    val errorCode = ErrorCode(ExceptionUtils.toMessage(e))
                    Logger.info(
                        I1.a(byteArrayOf(), byteArrayOf()),
                        f + " " + b() + I1.a(byteArrayOf(), byteArrayOf()) + errorCode
                    )

                    if (listener != null) {
                        listener.b(f, b(), errorCode)
                        return
                    }
                    callback.a(request, errorCode)
                }
            }
        }
    }

    /**
     * Only banners and natives are torn down; other formats get just the log line.
     */
    override fun a(isActive: Boolean, request: D) {
        val adId = request.u
        val adSource = request.q.b
        val decoder = I1.a
        val logTag = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder = StringBuilder().append(f).append(' ').append(b())
        Logger.info(
            logTag,
            com.applovin.impl.sdk.utils.e.a(decoder, byteArrayOf(), byteArrayOf(), builder, adId)
                .append(decoder.decode(byteArrayOf(), byteArrayOf())).append(adSource).toString()
        )

        val formats = w.b
        // For a banner, the container is emptied, the listener in o is dropped, and the ad is
        // destroyed.
        if (DefaultValueChecker.a(formats, adSource)) {
            c[adId]?.removeAllViews()
            o.remove(adId)
            k[adId]?.destroy()
            // Setting null rather than removing still reads as not ready in b(request) and skips
            // the loss report.
            k[adId] = null
            return
        }
        // For a native, the close is sent first through the listener in p via its two-argument b.
        // Then the container is emptied and the cached ad nulled; the listener entry stays in p.
        if (ValueMatcher.matches(formats, adSource)) {
            val parentView = this.b[adId]
            val listener: h? = p[adId]
            if (listener != null) {
                listener.b(f, b())
            }
            parentView?.removeAllViews()
            l[adId] = null
        }
    }

    /**
     * Acts as the load listener passed to PAGBannerAd.loadAd and, once the ad arrives, as its
     * interaction listener. Its results reach the callback a together with the request b.
     */
    class a(
        callback: D0,
        request: D
    ) : h(callback, request), PAGBannerAdLoadListener, PAGBannerAdInteractionListener {
        override fun onAdLoaded(ad: PAGBannerAd?) {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(ad).toString())
            // The ad is stored under e and its revenue applied before a.c(b) runs, so anything
            // that call sets off already finds the ad in k. A null ad is stored too, and then
            // reads as not ready.
            PangleAdapter.k[e] = ad
            NativeAdRenderer.applyRevenue(b, ad?.mediaExtraInfo)
            ad?.setAdInteractionListener(this)
            a.c(b)
        }

        override fun onError(code: Int, message: String?) {
            val error = AdError3(
                message ?: "",
                code
            )
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, L.a(I1.a, byteArrayOf(), byteArrayOf(), builder1, error))
            // Only the first error reaches a.b. f is set before reporting, so any later onError is
            // only logged. A null message becomes an empty string.
            if (!f) {
                f = true
                a.b(b, error)
            }
        }

        override fun onAdShowed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            // o() sends notifyImpression. A click goes to a.a(b), and a dismissal goes to n(),
            // which sends notifyClosed.
            o()
        }

        override fun onAdClicked() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))
            a.a(b)
        }

        override fun onAdDismissed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            n()
        }
    }

    /**
     * Native load listener. Unlike the other four, onAdLoaded does not attach it as the
     * interaction listener; the native show hands it to NativeAdRenderer.renderNativeAd instead.
     */
    class c(
        callback: D0,
        request: D
    ) : h(callback, request), PAGNativeAdLoadListener, PAGNativeAdInteractionListener {
        override fun onAdLoaded(ad: PAGNativeAd?) {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(ad).toString())
            PangleAdapter.l[e] = ad

            // Revenue is applied at load and again on each onAdShowed from the ad cached in l.
            NativeAdRenderer.applyRevenue(b, ad?.mediaExtraInfo)
            a.c(b)
        }

        override fun onError(code: Int, message: String?) {
            val error = AdError3(
                message ?: "",
                code
            )
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, L.a(I1.a, byteArrayOf(), byteArrayOf(), builder1, error))
            if (!f) {
                f = true
                a.b(b, error)
            }
        }

        override fun onAdShowed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            val decoder = I1.a
            Logger.info(
                logTag,
                builder1.append(decoder.decode(byteArrayOf(), byteArrayOf())).append(this.hashCode()).toString()
            )

            val request = b
            val nativeAd = PangleAdapter.l[e]

            NativeAdRenderer.applyRevenue(request, nativeAd?.mediaExtraInfo)
            // Uses the tag-and-type form of notifyImpression, with f and b() from the adapter.
            a(PangleAdapter.f, PangleAdapter.b())
        }

        override fun onAdClicked() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))
            a.a(b)
        }

        /**
         * Dismissal is only logged. The native close event is sent by the teardown in a(isActive,
         * request).
         */
        override fun onAdDismissed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))
        }
    }

    /**
     * Interstitial counterpart of the banner listener. Loaded ads go into i, and impressions,
     * clicks and closes are forwarded the same way.
     */
    class b(
        callback: D0,
        request: D
    ) : h(callback, request), PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {
        override fun onAdLoaded(ad: PAGInterstitialAd?) {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(ad).toString())
            PangleAdapter.i[e] = ad
            NativeAdRenderer.applyRevenue(b, ad?.mediaExtraInfo)
            ad?.setAdInteractionListener(this)
            a.c(b)
        }

        override fun onError(code: Int, message: String?) {
            val error = AdError3(
                message ?: "",
                code
            )
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, L.a(I1.a, byteArrayOf(), byteArrayOf(), builder1, error))
            // f makes the first load error the only one reported, exactly as in the banner
            // listener.
            if (!f) {
                f = true
                a.b(b, error)
            }
        }

        override fun onAdShowed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            o()
        }

        override fun onAdClicked() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))
            a.a(b)
        }

        override fun onAdDismissed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            n()
        }
    }

    /**
     * Rewarded listener. Same load, error, show, click and dismiss handling as the interstitial
     * listener, with ads kept in h, plus the two reward callbacks.
     */
    class d(
        callback: D0,
        request: D
    ) : h(callback, request), PAGRewardedAdLoadListener, PAGRewardedAdInteractionListener {
        override fun onAdLoaded(ad: PAGRewardedAd?) {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(ad).toString())
            PangleAdapter.h[e] = ad
            NativeAdRenderer.applyRevenue(b, ad?.mediaExtraInfo)
            ad?.setAdInteractionListener(this)
            a.c(b)
        }

        override fun onError(code: Int, message: String?) {
            val error = AdError3(
                message ?: "",
                code
            )
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, L.a(I1.a, byteArrayOf(), byteArrayOf(), builder1, error))
            if (!f) {
                f = true
                a.b(b, error)
            }
        }

        override fun onAdShowed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            o()
        }

        override fun onAdClicked() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))
            a.a(b)
        }

        override fun onAdDismissed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            n()
        }

        override fun onUserEarnedReward(item: PAGRewardItem?) {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(item).toString())

            // After logging the item, p() sends notifyRewarded.
            p()
        }

        /**
         * A failed reward produces no notification. Its code and message are wrapped in
         * SdkErrorCode only for the log line.
         */
        override fun onUserEarnedRewardFail(code: Int, message: String?) {
            val error = SdkErrorCode(message ?: "", code)
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(error).toString())
        }
    }

    /**
     * App open listener, with the same handling as the interstitial listener. Loaded ads go into
     * j, which e(context, request, callback) reads when showing.
     */
    class e(
        callback: D0,
        request: D
    ) : h(callback, request), PAGAppOpenAdLoadListener, PAGAppOpenAdInteractionListener {
        override fun onAdLoaded(ad: PAGAppOpenAd?) {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, builder1.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append(ad).toString())
            PangleAdapter.j[e] = ad
            NativeAdRenderer.applyRevenue(b, ad?.mediaExtraInfo)
            ad?.setAdInteractionListener(this)
            a.c(b)
        }

        override fun onError(code: Int, message: String?) {
            val error = AdError3(
                message ?: "",
                code
            )
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, L.a(I1.a, byteArrayOf(), byteArrayOf(), builder1, error))
            if (!f) {
                f = true
                a.b(b, error)
            }
        }

        override fun onAdShowed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            o()
        }

        override fun onAdClicked() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))
            a.a(b)
        }

        override fun onAdDismissed() {
            val logTag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = s1.a(StringBuilder(), ' ')
            val builder1 = r1.a(PangleAdapter, builder, ' ').append(c)
            Logger.info(logTag, B1.a(I1.a, byteArrayOf(), byteArrayOf(), builder1))

            n()
        }
    }
}
