/*
 * Gathers a snapshot of device, app and user details when constructed and serializes it to a JSON
 * string through toString. The init block reads each value once from shared helpers and singletons
 * such as DeviceInfoManager, ClockTracker, SdkBootstrap and RemoteConfig. Every field is a val, so
 * later changes in those sources are not seen and a new instance is needed for fresh values.
 * toString writes every field except createdAt and sdkSettings under ParamKeys names, and leaves
 * out the user token and user id entries when they are blank.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AdvertisingIdProvider
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.AppInfoUtils
import unnamed.ClockTracker
import unnamed.DeviceInfoManager
import unnamed.RemoteConfig
import unnamed.SdkBootstrap

class RequestInfo(val appId: String,
                  val platform: String,
                  val sdkVersion: String) {
    val osVersion: String
    val carrier: String
    val screenDensity: Int
    val hourOfDay: Int
    val minuteOfHour: Int
    val deviceMake: String
    val deviceModel: String
    val networkType: String
    val batteryLevel: String
    val locale: String
    val region: String
    val userAgent: String
    val buildVersion: String
    val buildFlavor: String
    /**
     * Epoch milliseconds at construction; it is not serialized, but hourOfDay and minuteOfHour are
     * both derived from this one instant, so they always agree with each other.
     */
    val createdAt: Long
    val sdkSettings: ClockTracker

    override fun toString(): String {
        val json = JSONObject()
        json.put(ParamKeys.appIdKey, appId)
        json.put(ParamKeys.batteryLevelKey, batteryLevel)
        json.put(ParamKeys.platformKey, platform)
        json.put(ParamKeys.sdkVersionKey, sdkVersion)
        json.put(ParamKeys.osVersionKey, osVersion)
        json.put(ParamKeys.carrierKey, carrier)
        json.put(ParamKeys.screenDensityKey, screenDensity)
        json.put(ParamKeys.hourOfDayKey, hourOfDay)
        json.put(ParamKeys.minuteOfHourKey, minuteOfHour)
        // The installer package held in userAgent is written under installerKey.
        json.put(ParamKeys.installerKey, userAgent)
        json.put(ParamKeys.deviceMakeKey, deviceMake)
        json.put(ParamKeys.deviceModelKey, deviceModel)
        json.put(ParamKeys.buildVersionKey, buildVersion)
        json.put(ParamKeys.buildFlavorKey, buildFlavor)
        json.put(ParamKeys.networkTypeKey, networkType)
        json.put(ParamKeys.sdkNameKey, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Blank means empty or whitespace-only; such a user token is dropped entirely rather than
        // written as an empty value, and the same rule applies to the user id below.
        if (locale.isNotBlank()) {
            json.put(ParamKeys.userTokenKey, locale)
        }
        if (region.isNotBlank()) {
            json.put(ParamKeys.userIdKey, region)
        }
        return json.toString()
    }

    init {
        // sdkSettings and createdAt are assigned first because the hour and minute lines read
        // both; moving them later would read vals before initialisation, which Kotlin rejects.
        sdkSettings = ClockTracker.getInstance()
        createdAt = System.currentTimeMillis()
        osVersion = DeviceInfoManager.getStringInfo(ParamKeys.osVersionInfoKey)
        // carrier takes a fixed ParamKeys constant, not a value looked up on the device.
        carrier = ParamKeys.carrierLabelKey
        screenDensity = DeviceInfoManager.getIntInfo(ParamKeys.screenDensityInfoKey)
        hourOfDay = sdkSettings.getHourOfDay(createdAt)
        minuteOfHour = sdkSettings.getMinuteOfHour(createdAt)
        deviceMake = DeviceInfoManager.getStringInfo(ParamKeys.deviceMakeInfoKey)
        deviceModel = DeviceInfoManager.getStringInfo(ParamKeys.deviceModelInfoKey)
        networkType = AdvertisingIdProvider.getDeviceId(AppContextHolder.context)
        // Battery level is stored in its string form, not as a number.
        batteryLevel = AppInfo.getBatteryLevel(AppContextHolder.context).toString()
        locale = SdkBootstrap.userToken
        region = SdkBootstrap.userId
        userAgent = AppInfoUtils.getInstallerPackage(AppContextHolder.context)
        buildVersion = RemoteConfig.Companion.instance.appName
        buildFlavor = RemoteConfig.Companion.instance.regionCode
    }
}
