/*
 * Thin extensions and one helper object that forward elsewhere: the Pangle SDK version, a
 * PangleInitCallback constructor, an app icon resource lookup and a key prefix.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import unnamed.AppInfoUtils

val PangleAdapter.instance: PangleAdapter get() = this

fun PangleAdapter.a(): String = PAGSdk.getSDKVersion()

fun PangleAdapter.f(callback: EventHandler, appId: String, request: D, startTime: Long) = PangleInitCallback(callback, appId, request, startTime)

object M0 {
    fun a(info: AppInfoUtils, context: Context): Int = AdResourceUtils.getAppIconResId(info, context)
}

val JsonKeys.PREFIX: String get() = n1.b.t0
