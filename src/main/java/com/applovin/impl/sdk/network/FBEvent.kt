/*
 * Wraps the Facebook SDK so that ad revenue and custom events go through one shared
 * AppEventsLogger. setDebug must run before init, because init copies the flag into the SDK once.
 * Until init has created the logger, both report methods do nothing.
 */
package com.applovin.impl.sdk.network

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

object FBEvent {
    @Volatile
    private var debug = false

    @Volatile
    private var logger: AppEventsLogger? = null

    fun getVersionName(): String = FacebookSdk.getSdkVersion()

    fun setDebug(debug: Boolean): FBEvent {
        this.debug = debug
        return this
    }

    fun init(context: Context, appId: String, clientToken: String) {
        FacebookSdk.setApplicationId(appId)
        FacebookSdk.setClientToken(clientToken)
        FacebookSdk.setIsDebugEnabled(debug)
        FacebookSdk.sdkInitialize(context.applicationContext)
        // The logger is built from the application context rather than the passed context.
        logger = AppEventsLogger.newLogger(context.applicationContext)
    }

    fun reportAdRevenueEvent(adFormat: String, revenue: Double) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, adFormat)
        // Revenue becomes the value of the ad impression event, and the ad format goes under the
        // ad type parameter.
        logger?.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, revenue, params)
    }

    fun reportEvent(eventName: String, params: Bundle) {
        logger?.logEvent(eventName, params)
    }
}
