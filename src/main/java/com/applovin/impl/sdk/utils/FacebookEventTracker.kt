/*
 * Wraps the FBEvent API so each call is skipped when the base class reports no SDK. The init block
 * probes FBEvent and calls setImplementation(true) only if that succeeds. Each public operation
 * first calls isSdkUnavailable(), which logs a warning and makes the caller return early. The a
 * and b overloads delegate to the named methods.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle

import com.applovin.impl.sdk.network.FBEvent

import unnamed.AppInfo
import unnamed.Logger
import unnamed.PluginBase

class FacebookEventTracker : PluginBase() {

    init {
        // Throwable is caught rather than Exception because a missing class is raised as an Error;
        // on failure setImplementation(true) is skipped and construction still completes.
        try {
            // Touching FBEvent fails when the Facebook SDK is not bundled
            val fbEvent = FBEvent
            setImplementation(true)
        } catch (unused: Throwable) {
        }
    }

    /**
     * Shared guard for every FBEvent call: true means the caller must return without touching
     * FBEvent.
     */
    fun isSdkUnavailable(): Boolean {
        if (!noSdk()) {
            return false
        }
        Logger.warn(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decode(byteArrayOf(), byteArrayOf())
        )
        return true
    }

    fun getVersion(): String {
        // Reports getUNSUPPORT() instead of calling into the SDK when it is absent.
        return if (noSdk()) {
            getUNSUPPORT()
        } else FBEvent.getVersionName()
    }

    fun initialize(context: Context) {
        if (isSdkUnavailable()) {
            return
        }
        val modConfig = AppInfo.getInfo(context)
        // Without app info, FBEvent is never initialized and no warning is logged.
        if (modConfig == null) {
            return
        }
        // The debug flag is set on the builder before init, so it follows Logger.isDebug() at this
        // call.
        FBEvent.setDebug(Logger.isDebug()).init(
            context,
            modConfig.optString(Decoder.decode(byteArrayOf(), byteArrayOf())),
            modConfig.optString(Decoder.decode(byteArrayOf(), byteArrayOf()))
        )
    }

    fun reportAdRevenue(adFormatName: String, value: Double) {
        if (isSdkUnavailable()) {
            return
        }
        FBEvent.reportAdRevenueEvent(adFormatName, value)
    }

    fun reportEvent(event: String, properties: Bundle) {
        if (isSdkUnavailable()) {
            return
        }
        FBEvent.reportEvent(event, properties)
    }

    fun a(context: Context) = initialize(context)

    fun b(): String = getVersion()

    fun a(adFormatName: String, value: Double) = reportAdRevenue(adFormatName, value)
}
