/*
 * Connects the MBridge ad SDK to the program's ad-manager base class for five formats: splash,
 * native, banner, interstitial and rewarded video. Each load method builds an SDK handler or view
 * for a request, registers a listener object in a parallel map under the same key (the request's
 * payload), and then starts loading. The matching show method later finds both by that key, so a
 * show for a key works only after a load for that key has stored a handler. The nested listener
 * classes turn SDK callbacks into LoadingListener calls and RetryableAdTask notifications, and
 * some of them use adKey to reach back into the adapter's maps to remove views or release
 * handlers. isReady picks which map to check from request.adSource.previous, and setUpWithSettings
 * makes everything wait on SDK initialization through AdSdkManager.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import unnamed.ExceptionUtils
import unnamed.Logger
import unnamed.NotchHelper

/**
 * Because this is a single object, every map below is shared by all requests; a second load for
 * the same payload key overwrites the earlier handler and listener entries.
 */
object MBridgeAdAdapter : BannerAdManager() {
    private val TAG = MBridgeAdAdapter::class.java.simpleName

    /**
     * Handler and view maps are keyed by request.payload; the load methods write them, and the
     * show methods and isReady read them.
     */
    private var rewardVideoHandlers: HashMap<String, MBRewardVideoHandler> = HashMap()
    private var interstitialHandlers: HashMap<String, MBNewInterstitialHandler> = HashMap()
    private var splashHandlers: HashMap<String, MBSplashHandler> = HashMap()
    /**
     * Banner and native values are nullable because setActive sets the entry to null instead of
     * removing it; isReady then treats that key as not ready.
     */
    private var bannerViews: HashMap<String, MBBannerView?> = HashMap()
    private var nativeHandlers: HashMap<String, MBNativeHandler?> = HashMap()

    /**
     * The splash, rewarded and interstitial listener maps also act as the pending-load lookup
     * passed to checkPendingLoad before a new load starts.
     */
    private val rewardVideoListeners: HashMap<String, RewardVideoListener2> = HashMap()
    private val interstitialListeners: HashMap<String, InterstitialListener> = HashMap()
    private val bannerListeners: HashMap<String, BannerListener> = HashMap()
    private val nativeListeners: HashMap<String, NativeListener2> = HashMap()
    private val splashListeners: HashMap<String, SplashListener> = HashMap()
    /**
     * Holds the full-screen FrameLayout that onError creates for each splash show, so
     * SplashListener.destroySplash can detach it later.
     */
    private val splashContainers: HashMap<String, ViewGroup> = HashMap()
    /**
     * Holds the first campaign from the latest native load for each key; onDisplay passes it to
     * AdSdkManager.createNativeAdView.
     */
    private val campaigns: HashMap<String, Campaign> = HashMap()

    /**
     * This is another name for the inherited nativeContainers map, read when setActive clears a
     * native ad's views.
     */
    private val nativeAdParents get() = nativeContainers

    /**
     * This value starts every log message and is passed as the type argument to the listener
     * notify calls.
     */
    override fun getType(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Loads a splash ad. The steps run in this order: a pending-load check, listener registration,
     * handler construction, and then preLoad.
     */
    override fun resume(
        context: Context, request: AdSession, listener: LoadingListener
    ) {
        // The payload string is the key for every map in this object, for this request and for all
        // later calls about the same ad.
        val sdkId: String = request.payload
        val apikey = request.getJsonString(JsonKeys.sdkKey)
        // checkPendingLoad gets the listener already stored for this key, which is null on the
        // first load. When it returns true, no new listener or handler is created and the earlier
        // ones stay in place.
        if (checkPendingLoad(
                splashListeners[sdkId],
                request,
                listener
            )
        ) {
            return
        }

        // The listener is stored before the try block, so it stays registered even when building
        // the handler throws.
        val splashListener = SplashListener(listener, request)
        splashListeners[sdkId] = splashListener
        try {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + apikey +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            // The handler is stored before preLoad so that load callbacks, and the later show in
            // onError, find it under the same key.
            val handler = MBSplashHandler(apikey, sdkId, true, 5)
            // Zoom-out is turned off here; the listener's zoom-out callbacks only write log lines.
            handler.setSupportZoomOut(false)
            // The same SplashListener object receives both load and show callbacks, so the
            // show-side cleanup in destroySplash uses the key it was created with.
            handler.setSplashLoadListener(splashListener)
            handler.setSplashShowListener(splashListener)
            splashHandlers[sdkId] = handler
            handler.preLoad()
        } catch (e: Exception) {
            Logger.instance.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.getMessage(
                    e
                )
            )
            // An exception during setup is reported straight to the LoadingListener. It does not
            // pass through the SplashListener, so its loadStarted flag is left untouched.
            listener.onLoadFailed(
                request, SdkErrorCode(ExceptionUtils.getMessage(e))
            )
        }
    }

    /**
     * Shows a loaded native ad. The container comes from the request's extended spec, or, if that
     * is null, from the container an earlier show stored for this key.
     */
    override fun onDisplay(
        context: Context, request: AdSession, listener: LoadingListener
    ) {
        var container = request.extendedSpec.nativeContainer
        val sdkId: String = request.payload
        // The spot index is passed on to createNativeAdView together with the stored campaign and
        // handler.
        val spotIndex = request.extendedSpec.index
        val nativeListener = nativeListeners[sdkId]
        val nativeHandler = nativeHandlers[sdkId]

        if (container == null) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + "" + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container + ""
            )
            // Fallback: for a second show of the same key, this reuses the container recorded at
            // the previous successful placement.
            container = nativeContainers[sdkId]
        }
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.specId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container?.visibility +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (nativeHandler?.hashCode()
                ?: 0)
        )
        // The campaign or handler can be null if the native load never finished or setActive has
        // already set the handler entry to null.
        val frameLayout: View? = AdSdkManager.createNativeAdView(
            context.applicationContext, spotIndex, campaigns[sdkId], nativeHandler
        )
        // A null view is reported as ErrorCode.networkTimeout. It goes through the native listener
        // when one is registered; otherwise it goes directly to the LoadingListener, so exactly
        // one of them receives it.
        if (frameLayout == null) {
            val errorCode = ErrorCode.networkTimeout
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
            )
            nativeListener?.notifyShowFailed(TAG, getType(), errorCode)
            if (nativeListener == null) listener.onShowFailed(request, errorCode)
        } else {
            // isShowBlocked receives the listener, view and container; when it returns true this
            // method returns before any container is recorded or changed.
            if (isShowBlocked(
                    nativeListener, frameLayout, container, request, listener
                )
            ) {
                return
            }
            try {
                // The container is recorded first so that later shows can fall back to it and
                // setActive can clear it. If the container is null, the entry becomes null and the
                // non-null assertion below throws, which the catch reports as a show failure.
                nativeContainers[sdkId] = container
                // detachView runs before addView because an Android View can have only one parent;
                // addView throws IllegalStateException for a view that is still attached
                // elsewhere.
                detachView(container, frameLayout)
                container!!.addView(frameLayout)
            } catch (th: Exception) {
                val errorCode =
                    ErrorCode(ExceptionUtils.getMessage(th))
                Logger.instance.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
                )
                // Placement errors are reported only through the native listener, using the
                // exception message as an ErrorCode.
                nativeListener?.notifyShowFailed(TAG, getType(), errorCode)
            }
        }
    }

    /**
     * Shows a loaded splash ad by attaching a new full-screen container to the activity's decor
     * view and asking the splash handler to draw into it.
     */
    override fun onError(context: Context, request: AdSession, listener: LoadingListener) {
        val sdkId = request.payload
        // isShowPrevented is checked before anything is logged or looked up; when it returns true,
        // the method exits without a callback from here.
        if (isShowPrevented(context, request, listener)) return
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val view = splashHandlers[sdkId]
        // isReady chooses its map from adSource.previous. For a splash request it requires a
        // stored handler whose own isReady is true; otherwise the show fails with an internal
        // error.
        if (!isReady(request)) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onShowFailed(
                request,
                ErrorCode.getInternalError()
            )
            return
        }

        val frameLayout = FrameLayout(context)
        // The top offset from NotchHelper becomes the container's top margin. For example, an
        // offset of 80 px places the splash 80 px down while MATCH_PARENT fills the rest of the
        // window.
        val statusBarHeight = NotchHelper.instance.getTopOffset(context)

        val params =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        params.topMargin = statusBarHeight
        frameLayout.layoutParams = params
        // The container is stored before it is attached, so destroySplash can find and remove it
        // when the ad is dismissed or fails to show.
        splashContainers[sdkId] = frameLayout
        try {
            // The context must be an Activity; otherwise the cast throws, and the catch reports a
            // show failure. The decor view is cast to ViewGroup so it can take a child.
            val activity = context as Activity
            val view2 = activity.window.decorView
            (view2 as ViewGroup).addView(frameLayout)
            // The handler renders the splash into the container that was just attached; show
            // callbacks then arrive at the SplashListener registered in resume.
            view?.show(frameLayout)
        } catch (th: Exception) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.getMessage(
                    th
                )
            )
            listener.onShowFailed(
                request, ErrorCode(ExceptionUtils.getMessage(th))
            )
        }
    }

    /**
     * Loads a native ad. Unlike the splash, interstitial and rewarded loads, there is no
     * pending-load check, so each call replaces the listener stored for the key.
     */
    override fun pause(
        context: Context, request: AdSession, listener: LoadingListener
    ) {
        val sdkId = request.payload
        val apikey = request.getJsonString(JsonKeys.sdkKey)
        val nativeListener = NativeListener2(listener, request)
        nativeListeners[sdkId] = nativeListener

        try {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            // Native properties are built from the API key and the payload key, and the handler is
            // created with the application context.
            val nativeProperties = MBNativeHandler.getNativeProperties(apikey, sdkId)
            val handler = MBNativeHandler(nativeProperties, context.applicationContext)
            handler.setAdListener(nativeListener)
            // The handler is stored before load() so onDisplay, isReady and setActive can find it
            // under this key.
            nativeHandlers[sdkId] = handler
            handler.load()
        } catch (e: Exception) {
            Logger.instance.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.getMessage(e)
            )
            // Setup exceptions are reported through the native listener's notifyLoadFailed, not
            // directly to the LoadingListener as the splash, rewarded and interstitial loads do.
            nativeListener.notifyLoadFailed(
                TAG,
                getType(),
                SdkErrorCode(ExceptionUtils.getMessage(e))
            )
        }
    }

    /**
     * Loads a banner ad into a new MBBannerView; the view is attached to a container only later,
     * in onComplete.
     */
    override fun setUp(
        context: Context, request: AdSession, listener: LoadingListener
    ) {
        val sdkId = request.payload
        val container = request.extendedSpec.container
        val apikey = request.getJsonString(JsonKeys.sdkKey)
        val bannerListener = BannerListener(listener, request)
        bannerListeners[sdkId] = bannerListener
        try {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + apikey +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            if (container != null) {
                val group = bannerContainers[sdkId]
            }
            val bannerView = MBBannerView(context)
            // MATCH_PARENT lets the banner fill whichever container onComplete places it in.
            bannerView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The close button is hidden and a refresh time of 30 is set before init, which
            // receives the banner size, the API key and the payload key.
            bannerView.setAllowShowCloseBtn(false)
            bannerView.setRefreshTime(30)
            bannerView.init(BannerSize(4, 0, 0), apikey, sdkId)
            bannerView.onPause()
            bannerView.setBannerAdListener(bannerListener)
            // The view is stored before load() so isReady reports the banner as present and
            // onComplete can attach it.
            bannerViews[sdkId] = bannerView
            bannerView.load()
        } catch (e: Exception) {
            Logger.instance.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.getMessage(e)
            )
            // Setup exceptions go through the banner listener's notifyLoadFailed with the
            // exception message.
            bannerListener.notifyLoadFailed(
                TAG,
                getType(),
                SdkErrorCode(ExceptionUtils.getMessage(e))
            )
        }
    }

    /**
     * Shows a loaded interstitial. The handler's show callbacks go to the InterstitialListener
     * registered in start.
     */
    override fun onClick(
        context: Context, request: AdSession, listener: LoadingListener
    ) {
        val sdkId = request.payload
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val handler = interstitialHandlers[sdkId]
        // isReady picks its map from adSource.previous, not from this method. The ready check
        // matches this handler only when that format is interstitial, in which case the handler is
        // non-null and reports ready.
        if (isReady(request)) {
            handler?.show()
            return
        }
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // When not ready, the LoadingListener gets a show failure with an internal error, and
        // nothing is shown.
        listener.onShowFailed(
            request,
            ErrorCode.getInternalError()
        )
    }

    /**
     * Shows a loaded rewarded video. It follows the same ready check and failure path as the
     * interstitial show in onClick.
     */
    override fun onClose(context: Context, request: AdSession, listener: LoadingListener) {
        val sdkId = request.payload
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val mBRewardVideoHandler =
            rewardVideoHandlers[sdkId]
        // This is true for a rewarded request only when a stored handler reports isReady; show
        // callbacks then reach the RewardVideoListener2 registered in stop.
        if (isReady(request)) {
            mBRewardVideoHandler?.show()
            return
        }
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        listener.onShowFailed(
            request,
            ErrorCode.getInternalError()
        )
    }

    /**
     * Loads a rewarded video. It uses the same sequence as the splash and interstitial loads:
     * pending check, listener registration, handler construction, load.
     */
    override fun stop(
        context: Context, request: AdSession, listener: LoadingListener
    ) {
        val sdkId = request.payload
        val key = request.getJsonString(JsonKeys.sdkKey)
        if (checkPendingLoad(
                rewardVideoListeners[sdkId],
                request,
                listener
            )
        ) {
            return
        }
        // The listener is registered before the try block, so a failed setup still leaves it in
        // rewardVideoListeners for the next checkPendingLoad.
        val rewardVideoListener = RewardVideoListener2(listener, request)
        rewardVideoListeners[sdkId] = rewardVideoListener
        try {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + key +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            val mBRewardVideoHandler =
                MBRewardVideoHandler(context.applicationContext, key, sdkId)
            mBRewardVideoHandler.setRewardVideoListener(rewardVideoListener)
            // The handler is stored before load() so isReady, onClose and the listener's cache
            // clearing all find it under this key.
            rewardVideoHandlers[sdkId] = mBRewardVideoHandler
            mBRewardVideoHandler.load()
        } catch (e: Exception) {
            Logger.instance.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.getMessage(
                    e
                )
            )
            // Setup exceptions are reported directly to the LoadingListener as a load failure with
            // the exception message.
            listener.onLoadFailed(
                request, SdkErrorCode(ExceptionUtils.getMessage(e))
            )
        }
    }

    /**
     * Loads an interstitial through MBNewInterstitialHandler, with the same pending-check and
     * registration order as the rewarded load in stop.
     */
    override fun start(context: Context, request: AdSession, listener: LoadingListener) {
        val sdkId: String = request.payload
        val apikey = request.getJsonString(JsonKeys.sdkKey)
        if (checkPendingLoad(
                interstitialListeners[sdkId],
                request,
                listener
            )
        ) {
            return
        }
        val interstitialListener: InterstitialListener =
            InterstitialListener(listener, request)
        interstitialListeners[sdkId] = interstitialListener
        try {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getType() +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + apikey +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + context
            )
            val handler = MBNewInterstitialHandler(
                context.applicationContext, apikey, sdkId
            )
            // The SDK's interstitial handler takes its listener through setRewardVideoListener;
            // the InterstitialListener implements NewInterstitialListener.
            handler.setRewardVideoListener(interstitialListener)
            // The handler is stored before load() so isReady, onClick and
            // InterstitialListener.onAdClose can reach it.
            interstitialHandlers[sdkId] = handler
            handler.load()
        } catch (e: Exception) {
            Logger.instance.error(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.getMessage(
                    e
                )
            )
            listener.onLoadFailed(
                request, SdkErrorCode(ExceptionUtils.getMessage(e))
            )
        }
    }

    /**
     * Releases banner or native resources for the key, chosen by adSource.previous; other formats
     * fall through with no effect, and status is not read by either branch.
     */
    override fun setActive(status: Boolean, request: AdSession) {
        val sdkId = request.payload
        val adFormat = request.adSource.previous
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adFormat
        )
        if (AdFormat.BANNER == adFormat) {
            // The banner's container is emptied first, then the listener is dropped, the view
            // released, and the entry set to null so isReady reports false for this banner.
            val adview = bannerContainers[sdkId]
            adview?.removeAllViews()
            bannerListeners.remove(sdkId)
            val mBBannerView = bannerViews[sdkId]
            mBBannerView?.release()
            bannerViews[sdkId] = null
        } else if (AdFormat.NATIVE == adFormat) {
            // For native ads, the listener is told the ad closed before its container is emptied;
            // the banner branch sends no closed notification.
            val linearLayout = nativeAdParents[sdkId]
            val listener = nativeListeners[sdkId]
            listener?.notifyClosed(TAG, getType())
            linearLayout?.removeAllViews()
            nativeListeners.remove(sdkId)
            val mBNativeHandler = nativeHandlers[sdkId]
            mBNativeHandler?.release()
            // The entry is nulled rather than removed, so a later onDisplay for this key gets a
            // null handler and createNativeAdView receives null.
            nativeHandlers[sdkId] = null
        }
    }

    /**
     * Shows a loaded banner. The container comes from the request or, if that is null, from the
     * one recorded by an earlier show for this key.
     */
    override fun onComplete(context: Context, request: AdSession, listener: LoadingListener) {
        val sdkId = request.payload
        var container = request.extendedSpec.container
        if (container == null) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + "" + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container + ""
            )
            container = bannerContainers[sdkId]
        }
        // The view can be null if setUp never ran for this key or setActive has already released
        // it; isShowBlocked receives it as is.
        val bannerView = bannerViews[sdkId]
        val bannerListener = bannerListeners[sdkId]
        Logger.instance.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + request.adSource.current +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + sdkId +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + container?.visibility +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (bannerView?.hashCode() ?: 0)
        )
        // When isShowBlocked returns true, nothing is recorded and the banner stays unattached.
        if (isShowBlocked(bannerListener, bannerView, container, request, listener)) {
            return
        }
        try {
            // The container is recorded so later shows can fall back to it and setActive can clear
            // it.
            bannerContainers[sdkId] = container
            addBannerView(context, bannerView, container, request)
        } catch (e: Exception) {
            val errorCode = ErrorCode(ExceptionUtils.getMessage(e))
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + errorCode
            )
            // Placement exceptions are reported as a SdkErrorCode through the banner listener
            // only; when no banner listener is stored, nothing is reported.
            bannerListener?.notifyShowFailed(
                TAG,
                getType(),
                SdkErrorCode(ExceptionUtils.getMessage(e))
            )
        }
    }

    /**
     * Readiness depends on adSource.previous. Interstitial, rewarded and splash need a stored
     * handler whose SDK isReady is true, while banner and native only need a non-null entry. For
     * example, after setActive releases a banner, its entry is null, so this returns false; an
     * unmatched format also returns false.
     */
    override fun isReady(request: AdSession): Boolean {
        val sdkId = request.payload
        val adFormat = request.adSource.previous
        return if (AdFormat.interstitial == adFormat) {
            interstitialHandlers[sdkId] != null && interstitialHandlers[sdkId]!!.isReady
        } else if (AdFormat.REWARDED == adFormat) {
            rewardVideoHandlers[sdkId] != null && rewardVideoHandlers[sdkId]!!.isReady
        } else if (AdFormat.BANNER == adFormat) {
            bannerViews[sdkId] != null
        } else if (AdFormat.NATIVE == adFormat) {
            nativeHandlers[sdkId] != null
        } else if (AdFormat.SPLASH == adFormat) {
            splashHandlers[sdkId] != null && splashHandlers[sdkId]!!.isReady
        } else {
            false
        }
    }

    /**
     * Returns the network name that the base class reads.
     */
    override fun getName(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * There are three paths. If the SDK is already initialized, the current state is reported at
     * once. If state is ONE, which this method sets just before starting init, the current state
     * is reported without starting a second init. Otherwise the state becomes ONE and
     * AdSdkManager.init runs, and its callback reports whatever state holds when it fires.
     */
    override fun setUpWithSettings(
        context: Context, request: AdSession, eventHandler: EventHandler
    ) {
        // isEligible has a side effect: when initialization is done, it moves state to TWO before
        // this branch reports it.
        if (isEligible(request)) {
            eventHandler.onEvent(state)
            return
        }
        if (state == Priority.ONE) {
            eventHandler.onEvent(state)
            return
        }
        updateState(Priority.ONE)
        AdSdkManager.init(context, request) { eventHandler.onEvent(state) }
    }

    /**
     * Reads the shared initialization flag and, the first time it sees true while state is not
     * TWO, moves state to TWO. The flag itself is returned unchanged, so a false result leaves
     * state as it was.
     */
    override fun isEligible(request: AdSession): Boolean {
        val adState = AdSdkManager.initialized.get()
        if (adState && state != Priority.TWO) {
            updateState(Priority.TWO)
        }
        return adState
    }

    /**
     * Splash callbacks from the SDK are translated into LoadingListener calls; one instance
     * handles both the load and show sides for a single key.
     */
    class SplashListener(listener: LoadingListener, request: AdSession) :
        RetryableAdTask(listener, request), MBSplashLoadListener, MBSplashShowListener {
        override fun onLoadSuccessed(ids: MBridgeIds?, reqType: Int) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        reqType + " " + ids
            )
            // A successful splash load is forwarded to the LoadingListener with the task's ad;
            // this does not set loadStarted.
            listener.onAdLoaded(ad)
        }

        override fun onLoadFailed(ids: MBridgeIds?, str: String?, reqType: Int) {
            // A null SDK message becomes an empty error string.
            val errorCode =
                SdkErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + reqType + " " + ids
            )
            // Only failures set loadStarted, so only the first load failure on this listener
            // reaches the LoadingListener; later ones are just logged.
            if (!loadStarted) {
                loadStarted = true
                listener.onLoadFailed(ad, errorCode)
            }
        }

        override fun onShowSuccessed(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // A successful show counts as an impression.
            notifyImpression()
        }

        override fun onShowFailed(ids: MBridgeIds?, str: String?) {
            val errorCode = ErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + " " + ids
            )
            // A show failure is reported before cleanup, so the failure notification is sent while
            // the container is still attached.
            notifyShowFailed(errorCode)
            destroySplash()
        }

        override fun onAdTick(ids: MBridgeIds?, j: Long) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onDismiss(ids: MBridgeIds?, i: Int) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // On dismiss, the close notification is sent first, then the container is removed and
            // the handler destroyed.
            notifyClosed()
            destroySplash()
        }

        override fun isSupportZoomOut(ids: MBridgeIds?, isSupport: Boolean) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            listener.onAdClicked(ad)
        }

        override fun onZoomOutPlayStart(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        // Detaches the splash container from its parent and destroys the splash handler.
        private fun destroySplash() {
            // adKey is used to index the same maps that the adapter fills using request.payload.
            val adkey = splashContainers[adKey]
            // The container is removed only when it has a parent; the parent is cast to ViewGroup
            // because ViewParent has no removeView.
            if (adkey?.parent != null) {
                (adkey.parent as ViewGroup).removeView(adkey)
            }
            // The handler is destroyed only if one is stored under this key.
            splashHandlers[adKey]?.onDestroy()
        }
    }

    /**
     * Forwards native load, impression, click and load-error callbacks; the campaign it stores is
     * what onDisplay later turns into a view.
     */
    class NativeListener2(listener: LoadingListener, request: AdSession) :
        RetryableAdTask(listener, request), NativeListener.NativeAdListener {
        override fun onAdLoaded(campaigns: MutableList<Campaign>?, i: Int) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        campaigns?.size
            )
            // Only the first campaign is kept. For example, a list of three campaigns stores index
            // 0 and reports one load success. A null or empty list is reported as ErrorCode.noFill
            // without the loadStarted check.
            if (campaigns != null && campaigns.size > 0) {
                MBridgeAdAdapter.campaigns[adKey] = campaigns[0]
                listener.onAdLoaded(ad)
                return
            }
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            listener.onLoadFailed(ad, ErrorCode.noFill)
        }

        override fun onLoggingImpression(i: Int) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        hashCode()
            )
            // The impression uses the overload that takes TAG and type, as the other native
            // notifications do.
            notifyImpression(TAG, getType())
        }

        override fun onAdLoadError(str: String?) {
            val errorCode = SdkErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode
            )
            // Only the first native load error reaches the LoadingListener; later ones are logged
            // only.
            if (!loadStarted) {
                loadStarted = true
                listener.onLoadFailed(ad, errorCode)
            }
        }

        override fun onAdClick(campaign: Campaign?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        campaign
            )
            // Clicks are forwarded no matter which campaign is passed in; the campaign appears
            // only in the log.
            listener.onAdClicked(ad)
        }

        /**
         * Frame loads are only logged and do not count as a load success.
         */
        override fun onAdFramesLoaded(list: MutableList<Frame?>?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        list
            )
        }
    }


    /**
     * Forwards banner load, impression and click callbacks; full-screen close, banner close and
     * leave-app events are only logged.
     */
    class BannerListener(listener: LoadingListener, request: AdSession) :
        RetryableAdTask(listener, request), BannerAdListener {
        override fun onLoadSuccessed(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // This load success is what lets the base class move on to showing the banner through
            // onComplete.
            listener.onAdLoaded(ad)
        }

        override fun onLogImpression(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // The SDK's impression log counts as an impression.
            notifyImpression()
        }

        override fun onLoadFailed(ids: MBridgeIds?, str: String?) {
            val errorCode = SdkErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + " " + ids
            )
            // Only the first banner load failure on this listener reaches the LoadingListener.
            if (!loadStarted) {
                loadStarted = true
                listener.onLoadFailed(ad, errorCode)
            }
        }

        override fun onClick(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            listener.onAdClicked(ad)
        }

        override fun showFullScreen(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // Opening the banner's full-screen view also calls notifyImpression.
            notifyImpression()
        }

        override fun closeFullScreen(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onCloseBanner(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onLeaveApp(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }
    }

    /**
     * Only the resource-loaded callback reports a load success; the campaign-loaded callback is
     * logged and ignored, so a load counts only once resources are ready.
     */
    class InterstitialListener(listener: LoadingListener, request: AdSession) :
        RetryableAdTask(listener, request), NewInterstitialListener {
        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            listener.onAdLoaded(ad)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onResourceLoadFail(ids: MBridgeIds?, str: String?) {
            val errorCode = SdkErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + " " + ids
            )
            if (!loadStarted) {
                loadStarted = true
                // Only the first interstitial load failure reaches the LoadingListener.
                listener.onLoadFailed(ad, errorCode)
            }
        }

        override fun onAdClicked(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            listener.onAdClicked(ad)
        }

        override fun onAdShow(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // onAdShow counts as an impression; onEndcardShow and onVideoComplete only write log
            // lines.
            notifyImpression()
        }

        /**
         * No reward handling happens here; this callback only writes a log line, and close
         * handling is in onAdClose.
         */
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onShowFail(ids: MBridgeIds?, str: String?) {
            val errorCode = ErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + " " + ids
            )
            // A show failure is reported with the SDK message, or an empty string if the message
            // is null.
            notifyShowFailed(errorCode)
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // After the close notification, the handler's video cache is cleared. The handler
            // stays in interstitialHandlers, so a later isReady asks the SDK whether it can show
            // again.
            notifyClosed()
            interstitialHandlers[adKey]?.clearVideoCache()
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }
    }

    /**
     * onVideoLoadSuccess reports the load, while onLoadSuccess only writes a log line, so a
     * rewarded ad counts as loaded only after its video is ready.
     */
    class RewardVideoListener2(listener: LoadingListener, request: AdSession) :
        RetryableAdTask(listener, request), RewardVideoListener {
        override fun onVideoLoadSuccess(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            listener.onAdLoaded(ad)
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // Video completion is forwarded; the reward itself is granted only in onAdClose.
            notifyVideoCompleted()
        }

        override fun onLoadSuccess(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
        }

        override fun onVideoLoadFail(ids: MBridgeIds?, str: String?) {
            val errorCode = SdkErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + " " + ids
            )
            if (!loadStarted) {
                loadStarted = true
                // Only the first rewarded load failure on this listener reaches the
                // LoadingListener.
                listener.onLoadFailed(ad, errorCode)
            }
        }

        override fun onAdShow(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            notifyImpression()
        }

        override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + rewardInfo
            )
            // The reward is given only when rewardInfo is non-null and marks the view as complete.
            // For example, a skipped video closes with isCompleteView false and sends only the
            // close. When a reward is given, it is sent before the close.
            if (rewardInfo != null && rewardInfo.isCompleteView) {
                notifyRewarded()
            }
            notifyClosed()
            // Both caches are cleared on the handler still stored under this key; the handler
            // itself stays in rewardVideoHandlers.
            rewardVideoHandlers[adKey]?.clearVideoCache()
            rewardVideoHandlers[adKey]?.clearBitmapCache()
        }

        override fun onShowFail(ids: MBridgeIds?, str: String?) {
            val errorCode = ErrorCode(str ?: "")
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        errorCode + " " + ids
            )
            // A rewarded show failure is reported as an ErrorCode, not a SdkErrorCode, matching
            // the other show-failure paths.
            notifyShowFailed(errorCode)
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            Logger.instance.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                TAG + " " + getType() + " " + adUnitId + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ids
            )
            // Clicks during the video are forwarded to the LoadingListener as ad clicks.
            listener.onAdClicked(ad)
        }
    }
}
