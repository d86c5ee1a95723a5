/*
 * Holds two helpers for a PAGNativeAd. applyRevenue parses a value from a map and writes two
 * derived numbers into an AdSession and its bundle. renderNativeAd inflates a layout and fills its
 * AppLovin native views with the ad's title, body, icon, button, logo and media, then registers
 * those views for interaction with the listener. Both helpers catch exceptions and log them
 * instead of throwing, and renderNativeAd signals any failure by returning null.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.BaseBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.applovin.sdk.R
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import unnamed.DisplayUtils
import unnamed.ImageLoader
import unnamed.Logger

object NativeAdRenderer {
    @JvmField
    val valueKey = Decoder.decode(byteArrayOf(), byteArrayOf())

    fun applyRevenue(session: AdSession, map: Map<String, Any>?) {
        // A null or empty map returns at once and leaves the session and its bundle untouched.
        if (map.isNullOrEmpty()) return

        try {
            val textValue = map[valueKey]?.toString()
            val microAmount = textValue?.toDouble()!!
            // This is the parsed number divided by 1000, so the text "2500" gives 2.5 here, while
            // the raw 2500.0 is passed alongside it.
            val majorUnit = microAmount / 1000.0
            session.applyDuration(majorUnit, microAmount)
            // Both numbers are also stored in the session's bundle, each under its own decoded
            // key.
            val bundle: BaseBundle = session.bundle
            bundle.putDouble(Decoder.decode(byteArrayOf(), byteArrayOf()), majorUnit)
            bundle.putDouble(Decoder.decode(byteArrayOf(), byteArrayOf()), microAmount)
        } catch (e: Exception) {
            Logger.info(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        }
    }

    fun renderNativeAd(
        context: Context,
        layoutRes: Int,
        ad: PAGNativeAd?,
        listener: PangleAdapter.c?,
    ): ViewGroup? {
        val tag = Decoder.decode(byteArrayOf(), byteArrayOf())
        val message = Decoder.decode(byteArrayOf(), byteArrayOf())

        Logger.info(tag, message + layoutRes)

        // The container stays null if inflation throws, and the null check below turns that into a
        // null return.
        var container: ViewGroup? = null
        try {
            val inflater =
                context.getSystemService(Decoder.decode(byteArrayOf(), byteArrayOf())) as LayoutInflater
            // Inflating with a null root returns the layout's top view without attaching it to a
            // parent. The cast throws, and is caught, if that view is not a ViewGroup.
            container = inflater.inflate(layoutRes, null) as ViewGroup
        } catch (inflateFailure: Exception) {
            ExceptionLogger.logException(
                inflateFailure,
                StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                Decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        }

        // The safe call gives null data for a null ad instead of throwing.
        val nativeAdData = ad?.getNativeAdData()
        // If any of the four values is missing, a warning that includes all four is logged and the
        // method returns null before any binding.
        if (ad == null || nativeAdData == null || container == null || listener == null) {
            Logger.warn(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) + ad + Decoder.decode(byteArrayOf(), byteArrayOf())
                    .toString() + nativeAdData + Decoder.decode(byteArrayOf(), byteArrayOf())
                    .toString() + container + Decoder.decode(byteArrayOf(), byteArrayOf()) + listener,
            )
            return null
        }

        try {
            val title = nativeAdData.getTitle()
            val mediaType = nativeAdData.getMediaType()
            val body = nativeAdData.getDescription()
            val label = nativeAdData.getButtonText()

            Logger.info(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) + Decoder.decode(byteArrayOf(), byteArrayOf()) + mediaType + Decoder.decode(byteArrayOf(), byteArrayOf()) + title + Decoder.decode(byteArrayOf(), byteArrayOf()) + body + Decoder.decode(byteArrayOf(), byteArrayOf()) + Decoder.decode(byteArrayOf(), byteArrayOf()) + label + "",
            )

            // Two lists are built and become the second and third arguments of
            // registerViewForInteraction. The button and media container go in both lists, the
            // title, body and icon go only in clickable, and the root container goes only in
            // clickTargets.
            val clickable: MutableList<View> = ArrayList<View>()
            val clickTargets: MutableList<View?> = ArrayList<View?>()

            val titleView = container.findViewById<TextView>(R.id.applovin_native_title_text_view)
            // The title is set only when it is not blank, so a title of spaces leaves the view as
            // inflated. The body check below uses isEmpty, so a body of spaces is still shown.
            if (!nativeAdData.getTitle().isBlank() && null != titleView) {
                titleView.setText(title)
                clickable.add(titleView)
            }

            val bodyView = container.findViewById<TextView>(R.id.applovin_native_body_text_view)
            if (!nativeAdData.getDescription().isEmpty() && null != bodyView) {
                bodyView.setText(body)
                clickable.add(bodyView)
            }

            val iconView = container.findViewById<ImageView>(R.id.applovin_native_icon_image_view)
            // A view that the layout lacks makes findViewById return null, and that part of the ad
            // is skipped without error.
            if (null != iconView && !nativeAdData.getIcon().getImageUrl().isEmpty()) {
                ImageLoader.with(context).load(nativeAdData.getIcon().getImageUrl()).into(iconView)
                clickable.add(iconView)
            }

            val actionButton = container.findViewById<Button>(R.id.applovin_native_cta_button)
            // No text check is made here, so the button is registered and set even when the label
            // is empty.
            if (null != actionButton) {
                clickTargets.add(actionButton)
                clickable.add(actionButton)
                actionButton.setText(label)
            }

            (nativeAdData.getAdLogoView() as ImageView?)?.let { adLogo ->
                val logoSize: Int = DisplayUtils.dpToPx(10F)
                // The ad logo is added as a new child of the root at 10dp by 10dp with no
                // RelativeLayout rules. If the logo view is not an ImageView, the cast throws and
                // is caught below.
                val params = RelativeLayout.LayoutParams(logoSize, logoSize)
                container.addView(adLogo, params)
            }

            val mediaContainer =
                container.findViewById<ViewGroup>(R.id.applovin_native_media_content_view)
            if (null != mediaContainer) {
                // The media container is registered even when the ad supplies no media view.
                nativeAdData.getMediaView()?.let { mediaView ->
                    mediaContainer.addView(mediaView)
                }
                clickTargets.add(mediaContainer)
                clickable.add(mediaContainer)
            }

            clickTargets.add(container)
            // Null is passed as the fourth argument, and the listener is forwarded unchanged.
            ad.registerViewForInteraction(container, clickable, clickTargets, null, listener)
            Logger.info(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()),
            )
        } catch (binding: Exception) {
            val bindTag = Decoder.decode(byteArrayOf(), byteArrayOf())
            val bindMessage = Decoder.decode(byteArrayOf(), byteArrayOf())
            // Any exception during binding is logged and yields null, so callers never receive a
            // partly bound container.
            ExceptionLogger.logException(binding, StringBuilder().append(bindMessage), Logger, bindTag)
            return null
        }

        // This line is reached only when inflation, the null checks and all binding steps
        // succeeded.
        return container
    }
}
