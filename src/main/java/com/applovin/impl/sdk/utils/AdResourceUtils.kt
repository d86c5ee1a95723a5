/*
 * Static helpers that read app metadata and a named dimension through Android's package manager
 * and resources, and format timestamps. The lookups return 0 or an empty string when nothing is
 * found.
 */
package com.applovin.impl.sdk.utils

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.text.isBlank
import unnamed.AppInfoUtils
import unnamed.NotchHelper

object AdResourceUtils {

    @JvmStatic
    fun getAppIconResId(ai: AppInfoUtils, context: Context): Int {
        return try {
            // Queries this app's own package; icon is 0 when the app declares no icon.
            context.packageManager.getApplicationInfo(
                context.applicationInfo.packageName,
                0
            ).icon
        } catch (e: Exception) {
            e.printStackTrace()
            // 0 is also Android's "no resource" id, so callers can treat failure and absence
            // alike.
            0
        }
    }

    @JvmStatic
    fun getAppLabel(ai: AppInfoUtils, context: Context, packageName: String): String {
        // A blank name such as "  " skips the package manager and returns an empty string.
        if (packageName.isBlank()) return ""
        return try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun getNamedDimensionPixels(notch: NotchHelper, context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when no matching resource exists, which the check below turns
        // into 0 pixels.
        val id = resources.getIdentifier(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        return if (id > 0) {
            // getDimensionPixelSize converts the dimension to whole pixels for the current
            // display.
            resources.getDimensionPixelSize(id)
        } else {
            0
        }
    }

    @JvmStatic
    fun formatDate(updatedLong: Long): String {
        // Builds a new formatter on each call in the device's default locale. Date reads
        // updatedLong as epoch milliseconds.
        return SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Locale.getDefault())
            .format(Date(updatedLong))
    }

}
