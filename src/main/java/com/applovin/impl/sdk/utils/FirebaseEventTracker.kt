/*
 * Forwards ad bundles to Firebase Analytics. The constructor runs FirebaseSetup before fetching
 * the FirebaseAnalytics instance. Each onBundleEvent call logs the bundle and sends it under
 * eventName. When adFormat differs from one fixed decoded value, the bundle is first sent under
 * fallbackEventName as well, so such formats yield two events and the matching format yields one.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import unnamed.FirebaseSetup
import unnamed.Logger

class FirebaseEventTracker(context: Context) : BundleListener {
    val eventName: String
    val fallbackEventName: String
    /**
     * Nullable and reached only through ?. calls, so a null instance drops events instead of
     * throwing.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    init {
        eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        fallbackEventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        // Setup runs before getInstance, so the instance is fetched after initialization.
        FirebaseSetup.initialize(context)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onBundleEvent(adFormat: String, spec: AdSpec, bundle: Bundle) {
        // A non-matching format triggers an extra event under fallbackEventName with the same
        // bundle, logged before the main event.
        if (adFormat != Decoder.decode(byteArrayOf(), byteArrayOf())) {
            Logger.log(
                Decoder.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(adFormat)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(fallbackEventName)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                    .append(bundle)
                    .toString()
            )
            firebaseAnalytics?.logEvent(fallbackEventName, bundle)
        }
        // Runs for every adFormat, whether or not the fallback event was sent.
        Logger.log(
            Decoder.decode(byteArrayOf(), byteArrayOf()), StringBuilder()
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(adFormat)
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(eventName)
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(bundle)
                .toString()
        )
        firebaseAnalytics?.logEvent(eventName, bundle)
    }
}
