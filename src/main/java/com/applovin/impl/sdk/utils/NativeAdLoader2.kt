/*
 * Runs one shared native ad load at a time and builds the ad view once it succeeds. Callers
 * register a LoadListener through loadAd. loadAd stops early while either observed SDK reports
 * Priority.one; otherwise it reads the placement and unit IDs from the request and starts Mbridge
 * SDK initialization. SdkInitListener receives the result, sets loadState and calls
 * notifyLoadSuccess or notifyLoadFailure, which pass the outcome to every queued listener and
 * clear the queue. The state observers added by the two start methods call loadAd again once their
 * SDK leaves state one, unless initDone is already set. createNativeAdView fills a layout from a
 * Campaign and registers it with a native handler, and applyBidPrice writes a bid price into the
 * request.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.applovin.sdk.R
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.widget.MBAdChoice
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.ThrowableUtils

object NativeAdLoader2 {

    /**
     * Read-only views of the state constants, so callers can compare them against loadState.
     */
    val stateIdle: Int get() = STATE_IDLE
    val stateLoading: Int get() = STATE_LOADING
    val stateReady: Int get() = STATE_READY
    val stateFailed: Int get() = STATE_FAILED

    /**
     * State machine: IDLE -> LOADING -> READY / FAILED
     */
    var loadState = STATE_IDLE

    /**
     * Load listeners
     */
    private val listeners = mutableListOf<LoadListener>()

    /**
     * Init completed flag
     */
    val initDone = AtomicBoolean(false)

    /**
     * Init complete status
     */
    val isInitDone: Boolean get() = initDone.get()

    /**
     * Mbridge init started flag
     */
    private val mbridgeInitStarted = AtomicBoolean(false)

    /**
     * Secondary mediation init started flag
     */
    private val secondaryInitStarted = AtomicBoolean(false)

    /**
     * Adds SdkStateObserverOne to AdMobAdManager at most once, because compareAndSet lets only the
     * first call through and nothing shown clears the flag. It returns true only while that
     * manager's state is Priority.one, which makes loadAd stop and leave the retry to the
     * observer. Any other state returns false, so loading continues.
     */
    fun startMbridgeInit(context: Context, adRequest: AdRequestData, listener: LoadListener): Boolean {
        if (mbridgeInitStarted.compareAndSet(false, true)) {
            AdMobAdManager.addListener(SdkStateObserverOne(context, adRequest, listener))
        }
        return when (AdMobAdManager.state) {
            Priority.one -> {
                Logger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), StringCipher.decode(byteArrayOf(), byteArrayOf()))
                true
            }
            else -> false
        }
    }

    /**
     * Same pattern as startMbridgeInit, using MaxMediationAdapter and SdkStateObserverTwo; loadAd
     * reaches it only when the first check returned false.
     */
    fun startSecondaryInit(context: Context, adRequest: AdRequestData, listener: LoadListener): Boolean {
        if (secondaryInitStarted.compareAndSet(false, true)) {
            MaxMediationAdapter.addListener(SdkStateObserverTwo(context, adRequest, listener))
        }
        return when (MaxMediationAdapter.state) {
            Priority.one -> {
                Logger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), StringCipher.decode(byteArrayOf(), byteArrayOf()))
                true
            }
            else -> false
        }
    }

    /**
     * Initializes the Mbridge SDK and notifies the listeners of the result
     */
    fun loadAd(context: Context, adRequest: AdRequestData, listener: LoadListener) {
        // While LOADING, a caller is only queued, so one init call serves every caller that
        // arrives meanwhile. IDLE, READY and FAILED all fall through to a new attempt.
        when (loadState) {
            STATE_LOADING -> {
                // Already loading, add listener and wait for result
                if (!listeners.contains(listener)) listeners.add(listener)
            }
            else -> {
                // Register listener, wait for init result
                if (!listeners.contains(listener)) listeners.add(listener)

                // Nothing more to do while one of the observed SDKs reports state one
                if (startMbridgeInit(context, adRequest, listener)) return
                // On either early return the listener stays in the queue and is notified when a
                // later attempt finishes.
                if (startSecondaryInit(context, adRequest, listener)) return

                // Get placement ID
                val placementId = adRequest.getJsonString(AdKeys.JsonKeys.PLACEMENT_ID_KEY)
                // Both IDs are read from the request's JSON under the key constants in
                // AdKeys.JsonKeys.
                val unitId = adRequest.getJsonString(AdKeys.JsonKeys.UNIT_ID_KEY)
                // startTime goes to SdkInitListener as its duration argument, and every event
                // reports the current time minus it. For example, a start at 1000 and a report at
                // 1350 gives 350 ms.
                val startTime = System.currentTimeMillis()

                // isBlank treats empty and whitespace-only IDs alike. Such a request fails without
                // touching the SDK: an event with 0 as its first field is reported, the state
                // becomes FAILED, and every queued listener receives SdkErrorCode.defaultMessage.
                if (placementId.isBlank() || unitId.isBlank()) {
                    // Placement or unit ID is blank, report failure event
                    Logger.logError(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                            StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                            StringCipher.decode(byteArrayOf(), byteArrayOf())
                    )
                    // The fields match SdkInitListener.fillInitFailParams, with the default
                    // message where the stack trace would be.
                    EventReporter.edit {
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), 0)
                        put(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.PLACEMENT_ID_KEY +
                                StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                                StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.UNIT_ID_KEY +
                                StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                                StringCipher.decode(byteArrayOf(), byteArrayOf())
                        )
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.zoneName)
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.adId)
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - startTime)
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), SdkErrorCode.defaultMessage)
                    }
                    // The state is set before listeners run, so they see FAILED.
                    loadState = STATE_FAILED
                    notifyLoadFailure(placementId, unitId, SdkErrorCode.defaultMessage)
                    return
                }

                // LOADING is set before calling init, so calls that arrive before the
                // SdkInitListener callback only queue their listener.
                try {
                    // Set state to LOADING
                    loadState = STATE_LOADING
                    Logger.log(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                            StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId
                    )

                    // The configuration map is built from the two IDs and passed straight to init.
                    val configurationMap = MBridgeSDKFactory.getMBridgeSDK().getMBConfigurationMap(placementId, unitId)

                    // Init SDK
                    MBridgeSDKFactory.getMBridgeSDK().init(configurationMap, context, SdkInitListener(placementId, unitId, adRequest, startTime))
                    // Returns with the state still LOADING. SdkInitListener later moves it to
                    // READY or FAILED and notifies the queue.
                    return
                } catch (e: Exception) {
                    // An exception from building the configuration or from init becomes a failure
                    // that carries the stack trace text. Without this, listeners would be left
                    // waiting in LOADING.
                    val stackTrace = ThrowableUtils.stackTraceOf(e)
                    Logger.logError(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                            StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                            StringCipher.decode(byteArrayOf(), byteArrayOf()) + stackTrace
                    )
                    // The same fields as the blank-ID branch, with the stack trace in place of the
                    // default message.
                    EventReporter.edit {
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), 0)
                        put(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.PLACEMENT_ID_KEY +
                                StringCipher.decode(byteArrayOf(), byteArrayOf()) + placementId +
                                StringCipher.decode(byteArrayOf(), byteArrayOf()) + AdKeys.JsonKeys.UNIT_ID_KEY +
                                StringCipher.decode(byteArrayOf(), byteArrayOf()) + unitId +
                                StringCipher.decode(byteArrayOf(), byteArrayOf())
                        )
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.zoneName)
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), adRequest.adId)
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis() - startTime)
                        put(StringCipher.decode(byteArrayOf(), byteArrayOf()), stackTrace)
                    }
                    loadState = STATE_FAILED
                    notifyLoadFailure(placementId, unitId, stackTrace)
                    return
                }
            }
        }
    }

    fun applyBidPrice(adRequest: AdRequestData, bidResponsed: BidResponsed) {
        try {
            val responsedPrice = bidResponsed.price.toDouble()
            adRequest.applyDuration(responsedPrice / 1000.0, responsedPrice)
            adRequest.bundle.putDouble(StringCipher.decode(byteArrayOf(), byteArrayOf()), responsedPrice / 1000.0)
            adRequest.bundle.putDouble(StringCipher.decode(byteArrayOf(), byteArrayOf()), responsedPrice)
        } catch (e: Exception) {
            Logger.logException(
                e,
                StringBuilder().append(StringCipher.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * Inflates layoutResId and fills it from the Campaign. It returns null if inflation fails, if
     * ad or handle is null, or if any binding step throws. handle is generic: only MBNativeHandler
     * and MBBidNativeHandler instances get the view registered, and a handle of any other type
     * gets a bound view that is never registered.
     */
    fun <T> createNativeAdView(context: Context, layoutResId: Int, ad: Campaign?, handle: T?): ViewGroup? {
        Logger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            StringCipher.decode(byteArrayOf(), byteArrayOf()) + layoutResId
        )

        // Inflating with a null parent means the root's layout params are not applied. A root that
        // is not a ViewGroup makes the cast throw, which is caught and turned into null.
        val view = try {
            (context.getSystemService(StringCipher.decode(byteArrayOf(), byteArrayOf())) as LayoutInflater)
                .inflate(layoutResId, null) as ViewGroup
        } catch (e: Exception) {
            Logger.logException(
                e,
                StringBuilder().append(StringCipher.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
            null
        }

        // All three values are checked after inflation, so a view inflated for a null ad or handle
        // is simply dropped.
        if (ad == null || handle == null || view == null) {
            Logger.logError(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + ad +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + handle +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + view
            )
            return null
        }

        // Any failure in this block returns null and discards the partly bound view.
        try {
            val appName = ad.appName
            val appId = ad.creativeId
            val appType = ad.type
            val appDesc = ad.appDesc
            val appAdCall = ad.adCall
            Logger.log(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + appId +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + appType +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + appName +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + appDesc +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + appAdCall +
                    StringCipher.decode(byteArrayOf(), byteArrayOf()) + ad.imageUrl + "]"
            )

            // Empty spacer view
            view.addView(View(context), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            // Log ad choice size
            Logger.log(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()) + ad.adchoiceSizeHeight + "/" + ad.adchoiceSizeWidth
            )

            // Media view
            val mediaContainer = view.findViewById<FrameLayout>(R.id.applovin_native_media_content_view)
            // If the layout lacks the media or options id, addView throws and the method returns
            // null. The CTA, body and title lookups use ?., so those ids are optional.
            val mediaView = MBMediaView(context)
            mediaView.setNativeAd(ad)
            mediaContainer.addView(mediaView)

            // ad choice view
            val adChoiceContainer = view.findViewById<FrameLayout>(R.id.applovin_native_options_view)
            val adChoice = MBAdChoice(context)
            adChoice.setCampaign(ad)
            adChoiceContainer.addView(adChoice)

            // cta button
            view.findViewById<Button>(R.id.applovin_native_cta_button)?.text = appAdCall

            // description view
            view.findViewById<TextView>(R.id.applovin_native_body_text_view)?.text = appDesc

            // app icon view
            val iconView = view.findViewById<ImageView>(R.id.applovin_native_icon_image_view)
            // The first registration on the whole view happens only when the campaign has an image
            // URL; the registration with the view list below runs either way.
            if (!TextUtils.isEmpty(ad.imageUrl)) {
                ImageLoader.with(context).load(ad.imageUrl).into(iconView)

                when (handle) {
                    is MBNativeHandler -> handle.registerView(view, ad)
                    is MBBidNativeHandler -> handle.registerView(view, ad)
                }
            }

            // app name view
            val nameView = view.findViewById<TextView>(R.id.applovin_native_title_text_view)?.apply { text = appName }

            // The list holds the root view and the title view, which is null when the layout lacks
            // that id.
            val nameVIews = ArrayList<View?>()
            nameVIews.add(view)
            nameVIews.add(nameView)

            when (handle) {
                is MBNativeHandler -> handle.registerView(view, nameVIews, ad)
                is MBBidNativeHandler -> handle.registerView(view, nameVIews, ad)
            }

            // Mute video sound
            mediaView.setVideoSoundOnOff(false)

            Logger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), StringCipher.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            Logger.logException(
                e,
                StringBuilder().append(StringCipher.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                StringCipher.decode(byteArrayOf(), byteArrayOf())
            )
            return null
        }
        return view
    }

    /**
     * Calls every queued listener in order, then clears the queue so each one is notified once per
     * attempt.
     */
    fun notifyLoadSuccess(placementId: String, unitId: String) {
        for (listener in listeners) {
            listener.onLoadSuccess2(placementId, unitId)
        }
        listeners.clear()
    }

    /**
     * Same fan-out and clearing as notifyLoadSuccess, passing the failure message to each
     * listener.
     */
    fun notifyLoadFailure(placementId: String, unitId: String, message: String) {
        for (listener in listeners) {
            listener.onLoadFailure(placementId, unitId, message)
        }
        listeners.clear()
    }

    /**
     * Ad load callback
     */
    interface LoadListener {
        /**
         * Receives the same IDs that were read from the request.
         */
        fun onLoadSuccess2(placementId: String, unitId: String)
        /**
         * errorMessage is either SdkErrorCode.defaultMessage, a stack trace or the SDK's init
         * failure text.
         */
        fun onLoadFailure(placementId: String, unitId: String, errorMessage: String)
    }

    /**
     * STATE_FAILED is -1, outside the 0 to 2 range of the other states.
     */
    const val STATE_IDLE = 0  // Initial state
    const val STATE_LOADING = 1  // Loading in progress
    const val STATE_READY = 2  // SDK ready
    const val STATE_FAILED = -1  // Loading failed
}
