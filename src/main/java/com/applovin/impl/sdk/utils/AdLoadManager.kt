/*
 * Loads and shows ad sessions through the component that the lookup returns for each session, and
 * reports failures to the replaceable sdk listener. loadAd checks the session and then either
 * schedules it at once or queues it by ad type and starts a component load whose AdLoadCallback
 * later drains that queue. scheduleAd runs setup on the main thread and removes the payload from
 * the pending set. renderAd shows an ad by calling the component method chosen by its format. Both
 * adQueues and pendingAdIds are shared by these paths.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context

import kotlin.text.isBlank

import unnamed.BackgroundTaskRunner
import unnamed.Logger
import unnamed.SdkBootstrap

/**
 * Manages ad loading queues and pending request tracking
 * Handles queue management for pending ad requests and their status
 */
class AdLoadManager(
    @set:JvmName("assignSdk") var sdk: LoadingListener
) {
    // Queue to hold pending ad requests by ad type
    val adQueues = HashMap<String, MutableList<AdSession>>()

    // Set to track pending ad payloads to prevent duplicates
    private val pendingAdIds = mutableSetOf<String>()

    fun getSdkReference() = sdk

    fun setSdk(newSdk: LoadingListener) {
        sdk = newSdk
    }

    /**
     * Load an ad with proper validation and queueing
     */
    fun loadAd(
        ad: AdSession,
        finishMethod: () -> Unit
    ): Boolean {
        val enc = byteArrayOf()
        val d = Decoder.decoder
        // Lookup failure and a blank payload each end with a single onLoadFailed call and false,
        // before anything is tracked or logged.
        val adComponent = findAdComponent(ad)

        if (adComponent == null) {
            sdk.onLoadFailed(ad, ErrorCode.getNoAdComponentError())
            return false
        }

        if (ad.payload.isBlank()) {
            sdk.onLoadFailed(ad, ErrorCode.getEmptyPayloadError())
            return false
        }

        // The event is tracked and finishMethod runs only after both checks pass and before the ad
        // is scheduled or queued.
        EventReporter.instance.trackEvent(ad)
        finishMethod()

        Logger.d(
            d.decode(enc, enc),
            "${d.decode(enc, enc)}${ad.adSource.name}${d.decode(enc, enc)}${ad.adId}" +
                    "${d.decode(enc, enc)}${ad.payload}${d.decode(enc, enc)}${ad.zoneName}"
        )

        // An eligible ad skips the queue and the component load and goes straight to main-thread
        // setup.
        if (adComponent.isEligible(ad)) {
            scheduleAd(ad, adComponent, this)
        } else {
            val adType = ad.adType
            var queue = adQueues[adType]

            // The list is created the first time an ad type is seen, so the callback finds a list
            // to drain later.
            if (queue == null) {
                queue = ArrayList()
                adQueues[adType] = queue
            }

            // A payload that is already pending is not queued twice. The component load below
            // still starts for it.
            if (pendingAdIds.add(ad.payload)) {
                queue.add(ad)
            }

            adComponent.loadAd(
                ad.context, ad, AdLoadCallback(
                    ad,
                    adComponent,
                    this,
                )
            )
        }
        // The return value is true whenever validation passed, whether the ad was scheduled or
        // only queued.
        return true
    }

    /**
     * Render an ad component with the given session
     */
    fun renderAd(ad: AdSession) {

        // The current activity, if there is one, is attached before the context is read, so the
        // Activity check below can pass.
        val activity = SdkBootstrap.instance.getCurrentActivity()

        if (activity != null)
            ad.setActivity(activity)

        val context = ad.context

        val d = Decoder.decoder
        Logger.i(
            d.decode(byteArrayOf(), byteArrayOf()),
            d.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + ad.adSource.name + d.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + ad.adId + d.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + ad.payload + d.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + context
        )

        EventReporter.instance.trackFull(ad)
        // The showing is tracked even when no component is found and onShowFailed follows.
        val adComponent = findAdComponent(ad)
        if (adComponent == null) {
            sdk.onShowFailed(ad, ErrorCode.getNoAdComponentError())
            return
        }

        val adFormat = ad.adSource.adType
        val adType = ad.payload
        // The format matches either check, so only those formats log view and visibility details.
        if (ValueMatcher.matches(AdFormat, adFormat) || DefaultValueChecker.isDefaultValue(
                AdFormat,
                adFormat
            )
        ) {
            val adView = ad.extendedSpec.view
            val visibility = ad.extendedSpec.visibilityId

            Logger.i(
                d.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                    .append(d.decode(byteArrayOf(), byteArrayOf()))
                    .append(adFormat.value).append(d.decode(byteArrayOf(), byteArrayOf()))
                    .append(adType).append(d.decode(byteArrayOf(), byteArrayOf()))
                    .append(adView).append(d.decode(byteArrayOf(), byteArrayOf()))
                    .append(adView?.visibility).append(d.decode(byteArrayOf(), byteArrayOf()))
                    .append(visibility).toString()
            )
        }

        // The component show methods need an Activity. Any other context fails here, and active
        // stays as it was.
        if (context !is Activity) {
            sdk.onShowFailed(ad, ShowErrorCode.getContextNotActivity())
            return
        }

        when {
            // Branches are tried in order and the first one that matches wins. Exact Banner and
            // Interstitial checks come before the matcher checks, and a format that matches none
            // of them does nothing.
            adFormat == AdFormat.Banner -> adComponent.onComplete(context, ad, sdk)
            adFormat == AdFormat.Interstitial -> adComponent.onClick2(context, ad, sdk)
            ValueMatcher.matches(AdFormat, adFormat) -> adComponent.onDisplay(context, ad, sdk)
            DefaultValueChecker.isDefaultValue(AdFormat, adFormat) -> adComponent.onError2(
                context,
                ad,
                sdk
            )

            adFormat == AdFormat.Rewarded -> adComponent.onClose(context, ad, sdk)
            else -> {}
        }
        // The flag is cleared after any branch, including the empty else, but never on the
        // early-return failure paths.
        ad.active.set(false)
    }

    /**
     * Passes a state flag for the ad to its component
     */
    fun updateAdState(ad: AdSession, state: Boolean = false) {
        // A missing component only logs a warning. The state is not applied and no listener is
        // told.
        val adComponent = findAdComponent(ad)
        if (adComponent == null) {
            val d = Decoder.decoder
            Logger.w(
                d.decode(byteArrayOf(), byteArrayOf()),
                d.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        adComponent.updateState(state, ad)
    }

    // Private helper methods
    private fun findAdComponent(adSession: AdSession): AdComponent? {
        return N.a.a().findResult(adSession)
    }

    companion object {
        /**
         * When bit 2 of mask is set, the state passed on is false whatever state was given. The
         * marker argument is ignored.
         */
        @JvmStatic
        fun a(manager: AdLoadManager, ad: AdSession, state: Boolean, mask: Int, marker: Any?) =
            manager.updateAdState(ad, if (mask and 2 != 0) false else state)

        /**
         * Schedules the set-up of a loaded ad on the task runner
         */
    fun scheduleAd(
        ad: AdSession,
        adComponent: AdComponent,
        manager: AdLoadManager
    ) {
        // The payload leaves the pending set right away, before the main-thread work runs, so
        // loadAd can queue the same payload again.
        manager.pendingAdIds.remove(ad.payload)
        BackgroundTaskRunner.instance.runOnMain {
            renderAdOnUiThread(ad, adComponent, manager)
        }
    }

    /**
     * This mirrors the show dispatch in renderAd but calls setup methods. Any current activity is
     * attached first, and a format matching no branch does nothing.
     */
    private fun renderAdOnUiThread(
        ad: AdSession,
        adComponent: AdComponent,
        manager: AdLoadManager
    ) {
        val adType = ad.adSource.adType

        val activity = SdkBootstrap.instance.getCurrentActivity()
        if (activity != null)
            ad.setActivity(activity)

        val context = ad.context
        when {
            adType == AdFormat.Banner -> adComponent.setUp(context, ad, manager.sdk)
            adType == AdFormat.Interstitial -> adComponent.setUpInterstitial(context, ad, manager.sdk)
            ValueMatcher.matches(AdFormat, adType) -> adComponent.setUpMatching(context, ad, manager.sdk)
            DefaultValueChecker.isDefaultValue(AdFormat, adType) -> adComponent.setUpDefault(context, ad, manager.sdk)
            adType == AdFormat.Rewarded -> adComponent.setUpRewarded(context, ad, manager.sdk)
        }
    }
    }
}
