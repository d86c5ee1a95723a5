/*
 * Builds native ad views from a fixed binder, builds a joined parameter string from app, config
 * and device values, and records paid ad revenue into an AdSession bundle. On revenue,
 * trackRevenue skips the work if the bundle already holds a checked key. Otherwise it logs the ad
 * details, calls session.applyDuration, then writes the session's values and ad fields back into
 * that same bundle. AdEventListener2 calls it before reporting the session, so the report carries
 * these entries.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.R
import unnamed.AdvertisingIdProvider
import unnamed.AppInfoUtils
import unnamed.ExceptionUtils
import unnamed.Logger
import unnamed.RemoteConfig
import unnamed.RemoteConfig2
import unnamed.SdkBootstrap

object AdTracker {

    /**
     * Returns null instead of throwing when building the binder or view fails, so callers must
     * handle a missing view. The binder maps the SDK's resource ids for title, body, advertiser,
     * icon, media and call-to-action.
     */
    fun createNativeView(context: Context, layoutId: Int): MaxNativeAdView? {
        Logger.info(
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + layoutId
        )
        return try {
            val binder = MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.applovin_native_title_text_view)
                .setBodyTextViewId(R.id.applovin_native_body_text_view)
                .setAdvertiserTextViewId(R.id.applovin_native_advertiser_text_view)
                .setIconImageViewId(R.id.applovin_native_icon_image_view)
                .setMediaContentViewGroupId(R.id.applovin_native_media_content_view)
                .setCallToActionButtonId(R.id.applovin_native_cta_button)
                .build()
            MaxNativeAdView(binder, context)
        } catch (ex: Exception) {
            Logger.error(
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.describe(ex)
            )
            ex.printStackTrace()
            null
        }
    }

    /**
     * The second branch counts only when MobileAdsBridge reports mobile ads unavailable.
     */
    fun isSelfReportingEnabled(): Boolean {
        return StringTable.matchesExpectedValue() || (StringTable.isKnownValue() && !MobileAdsBridge.mobileAdsAvailable)
    }

    fun disableSelfReportImpressions() {
    }

    fun auditSelfReporting() {
    }

    /**
     * Values are joined in a fixed order, with decoded separators between them: placement, ad unit
     * id, version code, experiment name, user id, app name, region code, device id and advertising
     * id. A null ad appends the text "null", because StringBuilder.append writes "null" for a null
     * String.
     */
    fun buildParams(ad: MaxAd?, adUnitId: String, context: Context): String {
        val d = StringBuilder()
            .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(ad?.networkPlacement)
        val d2 = CipherAppender.appendDecodedString(Decoder.decoder, byteArrayOf(), byteArrayOf(), d, adUnitId)
            .append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(AppInfoUtils.instance.getVersionCode(context, context.packageName)).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(RemoteConfig2.instance.experimentName).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
        val d3 = d2.append(SdkBootstrap.instance.userId).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
        val d4 = d3.append(RemoteConfig.instance.appName).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
        val d5 = d4.append(RemoteConfig.instance.regionCode).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf()))
        // Both id lookups use the application context.
        return d5.append(AdvertisingIdProvider.Instance.getDeviceId(context.getApplicationContext())).append(Decoder.decoder.decode(byteArrayOf(), byteArrayOf())).append(AdvertisingIdProvider.Instance.getAdvertisingId(context.getApplicationContext())).toString()
    }

    fun trackRevenue(adUnitId: String, ad: MaxAd?, session: AdSession) {
        val k = Decoder.decoder
        // Nothing is logged or written when this key is already present.
        if (session.bundle.containsKey(k.decode(byteArrayOf(), byteArrayOf()))) return

        val network = ad?.networkName ?: ""
        val placement = ad?.networkPlacement ?: ""
        // A null ad gives 0.0, and the values below follow from that.
        val revenue = ad?.getRevenue() ?: 0.0
        // Scales revenue by 1000; for example, revenue 0.0025 gives 2.5.
        val durationMs = (revenue * 1000.0)

        val shortName = TokenNormalizer.companion.normalize(network)
        val tag = k.decode(byteArrayOf(), byteArrayOf())
        val message = CipherAppender.appendDecodedString(k, byteArrayOf(), byteArrayOf(), StringBuilder(), adUnitId)
        val message1 = CipherAppender.appendDecodedString(k, byteArrayOf(), byteArrayOf(), message, network)
        Logger.info(
            tag,
            CipherAppender.appendDecodedString(k, byteArrayOf(), byteArrayOf(), message1, shortName)
                .append(k.decode(byteArrayOf(), byteArrayOf())).append(placement)
                .append(k.decode(byteArrayOf(), byteArrayOf())).append(revenue).append(']').toString()
        )

        // The bundle receives session.durationSeconds and durationMs as read back after this call,
        // not the local values.
        session.applyDuration(revenue, durationMs)
        val dur = session.durationSeconds
        val msDur = session.durationMs

        val bundle = session.bundle
        bundle.putDouble(k.decode(byteArrayOf(), byteArrayOf()), dur)
        bundle.putDouble(k.decode(byteArrayOf(), byteArrayOf()), msDur)
        bundle.putString(k.decode(byteArrayOf(), byteArrayOf()), placement)
        bundle.putString(k.decode(byteArrayOf(), byteArrayOf()), shortName)
        bundle.putString(k.decode(byteArrayOf(), byteArrayOf()), network)
        // A null ad or creative id is stored as an empty string.
        bundle.putString(k.decode(byteArrayOf(), byteArrayOf()), ad?.creativeId ?: "")
    }
}
