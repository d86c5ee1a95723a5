/*
 * Turns the loaded adapter in a Google Mobile Ads ResponseInfo into string entries on a request
 * bundle, and builds native ad views from layout resources. In applyResponse, the adapter class
 * name and credentials go through resolveNetworkType, then toNetworkType and extractAdUnitId. The
 * results, plus two raw response values, are written into the destination AdRequestData bundle.
 * copyBundleValues moves four string entries between two such bundles. inflateNativeAdView and
 * bindNativeAd inflate a layout, and bindNativeAd also wraps it in a NativeAdView and registers
 * the ad's assets. The object keeps no mutable state: only read-only key strings and an ordered
 * token list.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.applovin.sdk.R
import com.google.ads.mediation.bidmachine.BidMachineAdapter
import com.google.ads.mediation.bidmachine.prebid.BidMachinePrebidAdapter
import com.google.ads.mediation.bidmachine.waterfall.BidMachineWaterfallAdapter
import com.google.ads.mediation.bigoads.BigoAdsCustomEvent
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import org.json.JSONObject
import unnamed.ExceptionUtils
import unnamed.Logger
import java.util.Locale

object MediationBundleHelper {

    /**
     * Order matters: resolveNetworkType scans these tokens in this sequence and stops at the first
     * whose key or alias occurs in the name. When a name contains the keys of two tokens, the one
     * listed earlier wins.
     */
    @JvmField
    val networkTypes = listOf(
        TokenNormalizer.Token.TokenTwo,
        TokenNormalizer.Token.TokenFive,
        TokenNormalizer.Token.TokenSix,
        TokenNormalizer.Token.TokenEight,
        TokenNormalizer.Token.TokenThirteen,
        TokenNormalizer.Token.TokenFour,
        TokenNormalizer.Token.TokenTwenty,
        TokenNormalizer.Token.TokenSeven,
        TokenNormalizer.Token.TokenNine,
        TokenNormalizer.Token.TokenEleven,
        TokenNormalizer.Token.TokenFifteen,
        TokenNormalizer.Token.TokenEighteen,
        TokenNormalizer.Token.TokenTwelve,
        TokenNormalizer.Token.TokenFourteen,
    )

    /**
     * extractAdUnitId reads this key first when looking for the ad unit id, before any fallback
     * key.
     */
    @JvmField
    val keyAdapterClass = Decoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * resolveNetworkType reads this credential key and compares its value with the BigoAds and
     * BidMachine adapter class names.
     */
    @JvmField
    val keyNetworkClassName = Decoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Fallback keys A through H are tried by extractAdUnitId in that order, each one only while
     * every earlier key has produced an empty string.
     */
    @JvmField
    val keyFallbackA = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackB = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackC = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackD = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackE = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackF = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackG = Decoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val keyFallbackH = Decoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Inflates with no parent, and the cast requires the layout's root element to be a
     * NativeAdView. Any failure, whether a missing resource, a wrong root type or a failed service
     * lookup, is logged with its stack trace and returns null.
     */
    fun inflateNativeAdView(context: Context, resourceId: Int): NativeAdView? {
        Logger.d(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + resourceId)
        try {
            val inflater = context.getSystemService(Decoder.decode(byteArrayOf(), byteArrayOf())) as LayoutInflater
            return inflater.inflate(resourceId, null) as NativeAdView
        } catch (e: Exception) {
            Logger.e(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.stackTraceOf(e))
            e.printStackTrace()
            return null
        }
    }

    /**
     * Copies four string entries from the source's bundle to the destination's. An entry missing
     * from the source is read as null and stored under the destination key as a null value.
     */
    fun copyBundleValues(sourceRequestBuilder: AdRequestData, destinationRequestBuilder: AdRequestData) {
        val sourceValue: BaseBundle = sourceRequestBuilder.bundle
        val destinationBundle: BaseBundle = destinationRequestBuilder.bundle
        destinationBundle.putString(Decoder.decode(byteArrayOf(), byteArrayOf()), sourceValue.getString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        destinationBundle.putString(Decoder.decode(byteArrayOf(), byteArrayOf()), sourceValue.getString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        destinationBundle.putString(Decoder.decode(byteArrayOf(), byteArrayOf()), sourceValue.getString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        destinationBundle.putString(Decoder.decode(byteArrayOf(), byteArrayOf()), sourceValue.getString(Decoder.decode(byteArrayOf(), byteArrayOf())))
    }

    /**
     * Maps an adapter class name to a known network key. BigoAds and BidMachine adapters are
     * recognised by the class name stored in the credentials; otherwise the last part of the
     * given name is lowercased and matched against the known network keys.
     */
    fun resolveNetworkType(networkAdapterClassNameOrNetworkType: String, adUnitIdBundle: Bundle?): String {
        var str = ""
        var networkAdapterClassNameOrNetworkType2: String = networkAdapterClassNameOrNetworkType
        try {
            // A null bundle or an absent key gives an empty string, which matches no adapter class
            // name and so leads to the general name-matching branch.
            val networkClassName = adUnitIdBundle?.getString(keyNetworkClassName, "") ?: ""

            // A class-name match takes priority over the passed-in name and skips the token scan:
            // BigoAds maps to TokenSix's key, and any of the three BidMachine adapters maps to
            // TokenFive's key.
            if (networkClassName == BigoAdsCustomEvent::class.java.canonicalName) {
                networkAdapterClassNameOrNetworkType2 = TokenNormalizer.Token.TokenSix.key
            } else if (networkClassName == BidMachineAdapter::class.java.canonicalName || networkClassName == BidMachinePrebidAdapter::class.java.canonicalName || networkClassName == BidMachineWaterfallAdapter::class.java.canonicalName) {
                networkAdapterClassNameOrNetworkType2 = TokenNormalizer.Token.TokenFive.key
            } else {
                // A blank input is left as it is. Otherwise only the part after the last separator
                // is kept, or the whole name if the separator is absent, and it is lowercased with
                // Locale.ROOT so matching does not depend on the device locale.
                if (networkAdapterClassNameOrNetworkType.isNotBlank()) {
                    val className = networkAdapterClassNameOrNetworkType.substringAfterLast(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    networkAdapterClassNameOrNetworkType2 = className.lowercase(Locale.ROOT)
                }
                try {
                    for (type in networkTypes) {
                        // Matching is by substring on the lowercased name. The first hit replaces
                        // the name with the token's key; with no hit, the lowercased short name
                        // itself is returned.
                        if (networkAdapterClassNameOrNetworkType2.contains(type.key) || networkAdapterClassNameOrNetworkType2.contains(type.alias())) {
                            networkAdapterClassNameOrNetworkType2 = type.key
                            break
                        }
                    }
                    return networkAdapterClassNameOrNetworkType2
                } catch (e: Exception) {
                    // If reading a key or alias throws, the name as processed so far is logged and
                    // returned instead of failing the whole resolution.
                    str = networkAdapterClassNameOrNetworkType2
                    Logger.e(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + e.message)
                    return str
                }
            }
            return networkAdapterClassNameOrNetworkType2
        } catch (e2: Exception) {
            // An exception outside the token scan returns an empty string rather than the input
            // name.
            Logger.e(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + e2.message)
            return ""
        }
    }

    /**
     * Delegates entirely to TokenNormalizer.normalize. applyResponse passes it the output of
     * resolveNetworkType, so normalization runs after class-name matching.
     */
    fun toNetworkType(networkAdapterClassNameOrNetworkType: String, adUnitIdBundle: Bundle?): String {
        return TokenNormalizer.normalize(networkAdapterClassNameOrNetworkType)
    }

    /**
     * Reads the first non-empty value among several credential keys, falling back to two fields
     * of a JSON parameter; a default value is returned when nothing is found.
     */
    fun extractAdUnitId(bundle: Bundle?): String {
        return try {
            val str = keyAdapterClass
            // With a null bundle every lookup yields an empty string. Control then reaches the
            // JSON branch, where json is also null, both optString reads give empty strings, and
            // the final default is returned.
            var adUnitIdCard: String = bundle?.getString(str, "") ?: ""
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackA, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackB, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackC, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackD, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackE, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackF, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackG, "") ?: ""
            }
            if (adUnitIdCard.isEmpty()) {
                adUnitIdCard = bundle?.getString(keyFallbackH, "") ?: ""
            }
            if (adUnitIdCard.isNotEmpty()) {
                adUnitIdCard
            } else {
                // The JSON parameter is read only when all nine keys came back empty. An empty or
                // malformed value makes the JSONObject constructor throw, which the catch below
                // turns into the default.
                val json = bundle?.getString(Decoder.decode(byteArrayOf(), byteArrayOf()), "")?.let { JSONObject(it) }
                val optString = json?.optString(Decoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
                // The second JSON field is used only when the first is missing or empty, since
                // optString returns an empty string for an absent key.
                optString.ifEmpty {
                    json?.optString(Decoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
                }
            }
        } catch (e: Exception) {
            // The exception path yields an empty string, and the trailing ifEmpty maps both this
            // path and an empty normal result to the same default value.
            Logger.e(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + e.message, e)
            ""
        }.ifEmpty { Decoder.decode(byteArrayOf(), byteArrayOf()) }
    }

    /**
     * resolveNetworkType must run before toNetworkType, whose input is its output; extractAdUnitId
     * reads the same credentials on its own. mediationBundle appears only in the debug log. With a
     * null adInfo or no loaded adapter, the class name resolves from an empty string, the
     * credentials are null, and all five entries are still written.
     */
    fun applyResponse(mediationBundle: String, adInfo: ResponseInfo?, destinationRequestBuilder: AdRequestData) {
        val adapterResponseInfo = adInfo?.loadedAdapterResponseInfo
        val className = adapterResponseInfo?.adapterClassName
        // The empty-string substitute is used only for resolution; the possibly null className is
        // what gets stored in the last entry.
        val classNameCard = className ?: ""

        val bundle = adapterResponseInfo?.credentials

        val classNameCard1 = resolveNetworkType(classNameCard, bundle)
        val networkType = toNetworkType(classNameCard1, bundle)
        val adUnitId = extractAdUnitId(bundle)

        // The log strings, including the whole credentials bundle and response, are built only
        // when debug logging is enabled.
        if (Logger.isDebugEnabled()) {
            Logger.d(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    mediationBundle +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    classNameCard1 +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    networkType +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    bundle
            )
            Logger.d(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + adInfo)
        }

        val destinationBundle: BaseBundle = destinationRequestBuilder.bundle
        destinationBundle
            .putString(Decoder.decode(byteArrayOf(), byteArrayOf()), adUnitId)
        destinationBundle
            .putString(Decoder.decode(byteArrayOf(), byteArrayOf()), networkType)
        destinationBundle
            .putString(Decoder.decode(byteArrayOf(), byteArrayOf()), classNameCard1)
        // The safe call followed by toString stores the text "null" when there is no loaded
        // adapter, whereas the className entry below stores an actual null.
        destinationBundle
            .putString(Decoder.decode(byteArrayOf(), byteArrayOf()), adapterResponseInfo?.zzb().toString())
        destinationBundle
            .putString(Decoder.decode(byteArrayOf(), byteArrayOf()), className)
    }

    /**
     * Any ViewGroup root is accepted here, unlike inflateNativeAdView. A NativeAdView is created
     * in code, the layout is added inside it, and each asset view found by id is registered only
     * when the view exists and the ad has that asset. Returns null for a null ad, a failed
     * inflation or any error while binding.
     */
    fun bindNativeAd(context: Context, nativeAd: NativeAd?, resourceId: Int): ViewGroup? {
        Logger.d(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + resourceId)
        if (nativeAd == null) {
            Logger.e(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + nativeAd + Decoder.decode(byteArrayOf(), byteArrayOf()))
            return null
        }
        val adViewContainer: ViewGroup
        try {
            val inflater = context.getSystemService(Decoder.decode(byteArrayOf(), byteArrayOf())) as LayoutInflater
            adViewContainer = inflater.inflate(resourceId, null) as ViewGroup
        } catch (e: Exception) {
            // Inflation failures go through ExceptionLogger, and the method returns before any ad
            // asset is read.
            ExceptionLogger.logException(e, StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())), Logger, Decoder.decode(byteArrayOf(), byteArrayOf()))
            return null
        }
        try {
            // Assets are read once up front, so the debug log and the binding below use the same
            // values.
            val title = nativeAd.headline
            val icon: NativeAd.Image? = nativeAd.icon
            val extras = nativeAd.extras
            val muteThisAdReasons = nativeAd.muteThisAdReasons
            val price = nativeAd.price
            val adChoicesInfo = nativeAd.adChoicesInfo
            val body = nativeAd.body
            val advertiser = nativeAd.advertiser
            val callToAction = nativeAd.callToAction
            Logger.d(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) + adChoicesInfo +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + icon +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + price +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + title +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + body +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + advertiser +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    callToAction + Decoder.decode(byteArrayOf(), byteArrayOf()) +
                    muteThisAdReasons + Decoder.decode(byteArrayOf(), byteArrayOf()) + extras + "]"
            )
            // After addView, findViewById on the NativeAdView also searches the inflated layout,
            // since the layout is now its descendant.
            val nativeAdView = NativeAdView(context)
            nativeAdView.addView(adViewContainer)

            val mediaView = nativeAdView.findViewById<TextView>(R.id.applovin_native_title_text_view)
            // TextUtils.isEmpty treats null and empty text alike, so a missing headline leaves the
            // layout's text untouched and no headline view registered.
            if (!TextUtils.isEmpty(title) && mediaView != null) {
                mediaView.text = title
                nativeAdView.headlineView = mediaView
            }

            val icon2 = nativeAdView.findViewById<TextView>(R.id.applovin_native_body_text_view)
            if (!TextUtils.isEmpty(body) && icon2 != null) {
                icon2.text = body
                nativeAdView.bodyView = icon2
            }

            val advertiserView = nativeAdView.findViewById<TextView>(R.id.applovin_native_advertiser_text_view)
            if (!TextUtils.isEmpty(advertiser) && advertiserView != null) {
                advertiserView.text = advertiser
                nativeAdView.advertiserView = advertiserView
            }

            val mediaContentViewContainer = nativeAdView.findViewById<FrameLayout>(R.id.applovin_native_media_content_view)
            // The MediaView is added to its container even when the ad has no media content. In
            // that case it stays in the layout but is not registered as the mediaView; a missing
            // container skips the add.
            val mediaContentView = MediaView(context)
            mediaContentViewContainer?.addView(mediaContentView)
            if (nativeAd.mediaContent != null) {
                mediaContentView.setMediaContent(nativeAd.mediaContent)
                nativeAdView.mediaView = mediaContentView
            }

            val adChoices = nativeAdView.findViewById<ImageView>(R.id.applovin_native_icon_image_view)
            // With no icon, the image view keeps whatever the layout sets and is not registered as
            // the icon view.
            if (icon != null && adChoices != null) {
                adChoices.setImageDrawable(icon.drawable)
                nativeAdView.iconView = adChoices
            }

            val callToActionView = nativeAdView.findViewById<Button>(R.id.applovin_native_cta_button)
            if (nativeAd.callToAction != null && callToActionView != null) {
                callToActionView.text = callToAction
                nativeAdView.callToActionView = callToActionView
            }

            nativeAdView.callToActionView = callToActionView
            // The ad is assigned after the asset views are registered, so the NativeAdView
            // receives it with its full set of asset views already in place.
            nativeAdView.nativeAd = nativeAd
            Logger.d(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()))

            return nativeAdView
        } catch (e2: Exception) {
            // Binding errors are logged at debug level with the stack trace, and the partly built
            // NativeAdView is dropped.
            Logger.d(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()) + ExceptionUtils.stackTraceOf(e2))
            return null
        }
    }
}
