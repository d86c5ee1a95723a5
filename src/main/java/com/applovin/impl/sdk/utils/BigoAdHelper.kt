/*
 * Builds a native ad view for a Bigo NativeAd, and records a Bigo bid price on a session. The view
 * path inflates the given layout and fills the template's title, body, call-to-action and
 * advertiser views. It then adds Bigo's MediaView and AdOptionsView to their frames, registers the
 * views for interaction and mutes any video. Any failure is logged and yields null, not a partly
 * built view.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.applovin.sdk.R

import java.util.Arrays

import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdOptionsView
import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.NativeAd

import unnamed.Logger

object BigoAdHelper {
    /**
     * The caller gets either a fully registered view or null: null when inflation fails, when ad
     * is null, or when binding throws.
     */
    fun a(context: Context, ad: NativeAd?, resId: Int): ViewGroup? {
        Logger.log(
            I1.a(byteArrayOf(), byteArrayOf()),
            I1.a(byteArrayOf(), byteArrayOf()) + resId
        )
        // With a null parent, the root's layout params are not applied until the caller attaches
        // the view.
        val adView: ViewGroup? = try {
            (context.getSystemService(I1.a(byteArrayOf(), byteArrayOf())) as LayoutInflater).inflate(
                resId,
                null,
            ) as ViewGroup
        } catch (e: Exception) {
            val tag = I1.a(byteArrayOf(), byteArrayOf())
            d.a(e, StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())), Logger, tag)
            null
        }
        // This is checked after inflation, so the log records both values. If ad is null, an
        // already inflated view is dropped.
        if (ad == null || adView == null) {
            Logger.logError(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + ad + I1.a(byteArrayOf(), byteArrayOf()) + adView
            )
            return null
        }
        // Exceptions from any Bigo call, or from a view id missing in the layout, end in the catch
        // below.
        try {
            val title = ad.title
            val creativeId = ad.creativeId
            val creativeType = ad.creativeType
            val description = ad.description
            val advertiser = ad.advertiser
            val cta = ad.callToAction
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + creativeId +
                I1.a(byteArrayOf(), byteArrayOf()) + creativeType +
                I1.a(byteArrayOf(), byteArrayOf()) + title +
                I1.a(byteArrayOf(), byteArrayOf()) + description +
                I1.a(byteArrayOf(), byteArrayOf()) + advertiser +
                I1.a(byteArrayOf(), byteArrayOf()) + cta +
                I1.a(byteArrayOf(), byteArrayOf()) + ad.hasIcon() +
                I1.a(byteArrayOf(), byteArrayOf()) + ad.isExpired() +
                ""
            )

            // Media view
            val mediaContainer = adView.findViewById<FrameLayout>(R.id.applovin_native_media_content_view)
            // The MediaView is created here and added to the media frame, so that the same
            // instance can be passed to registerViewForInteraction.
            val mediaView = MediaView(context).also { mediaContainer.addView(it) }
            val parent = (mediaContainer.parent as ViewGroup)

            // Icon
            val iconView = adView.findViewById<ImageView>(R.id.applovin_native_icon_image_view)

            // AdChoices container
            val optionsContainer = adView.findViewById<FrameLayout>(R.id.applovin_native_options_view)
            // The AdOptionsView is handed to registration the same way, after it is placed in the
            // options frame.
            val adOptionsView = AdOptionsView(context).also { optionsContainer.addView(it) }

            // Title/body/cta/advertiser
            val titleView = adView.findViewById<TextView>(R.id.applovin_native_title_text_view).apply {
                tag = 2
                text = title
            }
            val bodyView = adView.findViewById<TextView>(R.id.applovin_native_body_text_view).apply {
                tag = 6
                text = description
            }
            val ctaButton = adView.findViewById<Button>(R.id.applovin_native_cta_button).apply {
                tag = 7
                text = cta
            }
            // The advertiser text is set, but this view is left out of the interaction list below.
            adView.findViewById<TextView>(R.id.applovin_native_advertiser_text_view).text = advertiser

            // Register interactions
            ad.registerViewForInteraction(
                adView,
                mediaView,
                iconView,
                adOptionsView,
                Arrays.asList(titleView, mediaView, bodyView, ctaButton),
            )

            // Skipped when videoController is null.
            ad.videoController?.mute(true)
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf()) + ad.videoController + I1.a(byteArrayOf(), byteArrayOf()) + ad.videoController?.isMuted + "]"
            )
        } catch (e: Exception) {
            // Views already added to adView are abandoned, because the whole view is discarded.
            val tag = I1.a(byteArrayOf(), byteArrayOf())
            d.a(e, StringBuilder().append(I1.a(byteArrayOf(), byteArrayOf())), Logger, tag)
            return null
        }
        return adView
    }

    /** Passes the bid price to the session and stores it in the session's bundle. */
    fun a(session: D, bid: AdBid?) {
        // A null bid leaves the session unchanged.
        if (bid == null) return
        // The price divided by 1000, e.g. a price of 2500.0 gives 2.5.
        val durationSec = bid.price / 1000.0
        val price = bid.price
        // Goes through the D.a extension, which calls applyDuration with the scaled value first
        // and the raw price second.
        session.a(durationSec, price)
        // The same two values are also written as doubles into session.B, under two decoded keys.
        session.B.apply {
            putDouble(I1.a.decode(byteArrayOf(), byteArrayOf()), durationSec)
            putDouble(I1.a.decode(byteArrayOf(), byteArrayOf()), price)
        }
    }
}
