/*
 * Decides whether an ad session qualifies for reporting and fans a revenue event out, as one
 * Bundle, to a shared list of listeners. registerListeners must run before dispatchEvent, because
 * until then the list is empty and events reach no one. shouldReport and dispatchEvent do not call
 * each other; shouldReport only combines the ad type check, the session's restriction flag and a
 * text match on one session property, with a config override that applies only when logging is on.
 */
package com.applovin.impl.sdk.utils

import com.applovin.impl.sdk.utils.w as AdType
import android.content.Context
import android.os.Bundle
import java.util.Locale
import unnamed.AppContextHolder
import unnamed.ConfigStore
import unnamed.Logger

object EventDispatcher {
    @JvmField
    val listeners: MutableList<BundleListener> = ArrayList()

    fun registerListeners(context: Context) {
        // Clearing first means a repeated call replaces the four listeners instead of registering
        // each one twice; the order they are added here is the order they receive every event.
        listeners.clear()
        listeners.add(EventPersister())
        listeners.add(FirebaseEventTracker(context))
        listeners.add(AdjustEventTracker(context))
        listeners.add(EventReporter3(context))
    }

    fun shouldReport(session: AdSession): Boolean {
        val isPublisherEnabled = DefaultValueChecker.isDefaultValue(AdType.Companion, session.adSource.adType)
        val isRestricted = session.adSettings.isRestricted()

        val decoder = StringDecoder.decoder
        // Lowercasing with Locale.ROOT keeps the match below from depending on the device
        // language, for example the Turkish dotted and dotless i.
        val publisherKey = session.getProperty(decoder.decode(byteArrayOf(), byteArrayOf())).lowercase(Locale.ROOT)
        var filterKey = decoder.decode(byteArrayOf(), byteArrayOf())

        // Only with logging enabled is the ConfigStore consulted, keyed by the ad type value, a
        // separator and the lowercased property with its spaces replaced; if that flag is on,
        // filterKey becomes the property itself, so the contains check below always passes.
        if (Logger.isEnabled()) {
            val configStore = ConfigStore(AppContextHolder.instance.getContext())
            if (configStore.isEnabled("${session.adSource.adType.value}${decoder.decode(byteArrayOf(), byteArrayOf())}${publisherKey.replace(" ", decoder.decode(byteArrayOf(), byteArrayOf()), false)}")) {
                filterKey = publisherKey
            }
        }

        // All three conditions must hold; a restricted session or a non-matching property blocks
        // reporting even when the ad type passes.
        val shouldReport = isPublisherEnabled && !isRestricted && publisherKey.contains(filterKey, ignoreCase = false)

        if (shouldReport) {
            Logger.log(decoder.decode(byteArrayOf(), byteArrayOf()), decoder.decode(byteArrayOf(), byteArrayOf()) + session)
        }
        return shouldReport
    }

    fun dispatchEvent(eventName: String, spec: AdSpec) {
        val decoder = StringDecoder.decoder
        // One Bundle is built per event and the same instance goes to every listener, so a
        // listener that changes it changes what later listeners see.
        val bundle = Bundle().apply {
            putString(decoder.decode(byteArrayOf(), byteArrayOf()), spec.network)
            putString(decoder.decode(byteArrayOf(), byteArrayOf()), spec.label)
            putString(decoder.decode(byteArrayOf(), byteArrayOf()), spec.format.value)
            putString(decoder.decode(byteArrayOf(), byteArrayOf()), spec.adUnitId)
            putString(decoder.decode(byteArrayOf(), byteArrayOf()), spec.creativeId)
            putDouble(decoder.decode(byteArrayOf(), byteArrayOf()), spec.revenue)
        }
        listeners.forEach { bundleListener ->
            bundleListener.onBundleEvent(eventName, spec, bundle)
        }
    }
}
