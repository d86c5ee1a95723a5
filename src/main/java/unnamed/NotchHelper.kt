/*
 * Decides whether the activity's screen has a notch and turns that into a top inset height.
 * hasNotch requires a full-screen window, then routes by brand to one vendor check or, with no
 * brand match, tries every check before falling back to the platform display cutout. Vendor checks
 * find classes and methods by name through reflection, and failures become false or 0.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.WindowManager
import java.util.Locale
import okhttp3.internal.connection.J

/**
 * 各主要手机厂商 刘海屏/水滴屏/瀑布屏判断方案汇总
 */
object NotchHelper {
    /**
     * The height is a fixed 35dp in pixels, not the measured cutout, and no notch gives 0.
     */
    fun getNotchHeight(activity: Activity): Int {
        return if (hasNotch(activity)) {
            DisplayUtils.dpToPx(35f)
        } else {
            0
        }
    }

    private fun hasNotch(activity: Activity): Boolean {
        // Without FLAG_FULLSCREEN the result is false even on notched hardware.
        if (!isFullScreen(activity)) {
            Logger.debug(J.a(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()))
            return false
        }
        Logger.debug(J.a(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()))
        val brand = getBrand()
        if (brand.isNotEmpty()) {
            // A matching branch returns that single check's result, with no fallback to the other
            // checks or the cutout.
            when (brand.uppercase(Locale.getDefault())) {
                J.a.decode(byteArrayOf(), byteArrayOf()) -> return hasNotchFlagMethod(
                    activity
                )

                J.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    return hasNotchFeature(activity)
                }

                J.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    return isNotchEnabledProperty(activity)
                }

                J.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    return hasNotchByReflection(activity)
                }
            }
        }
        // Short-circuits, so the first true check skips the rest.
        if (isNotchEnabledProperty(activity) || hasNotchByReflection(activity) || hasNotchFlagMethod(
                activity
            ) || hasNotchFeature(activity) || isNotchEnabledProperty(activity)
        ) {
            Logger.debug(J.a.decode(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()))
            return true
        }
        // Null before API 28 or while the decor view has no root insets, such as before
        // attachment, so an early call reports no notch.
        return getDisplayCutout(activity) != null
    }

    private fun hasNotchFlagMethod(context: Context): Boolean {
        return try {
            val cls = context.classLoader.loadClass(J.a(byteArrayOf(), byteArrayOf()))
            // Only the first method whose name matches ignoring case is invoked, and if none
            // matches the result is false.
            for (method in cls.declaredMethods) {
                if (method != null) {
                    if (method.name.equals(
                            J.a.decode(byteArrayOf(), byteArrayOf()),
                            ignoreCase = true
                        )
                    ) {
                        // Passing cls as the receiver works only for a static method, and a
                        // non-Boolean result throws ClassCastException, which is caught as false.
                        return method.invoke(cls, 32) as Boolean
                    }
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun hasNotchByReflection(context: Context): Boolean {
        return try {
            val cls = context.classLoader.loadClass(J.a(byteArrayOf(), byteArrayOf()))
            val get = cls.getMethod(J.a.decode(byteArrayOf(), byteArrayOf()))
            // A missing class, a missing method or a wrong return type all end as false.
            get.invoke(cls) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun hasNotchFeature(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(J.a(byteArrayOf(), byteArrayOf()))
    }

    private fun isFullScreen(activity: Activity): Boolean {
        return (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    private fun isNotchEnabledProperty(activity: Activity): Boolean {
        // Only a reflected value of exactly 1 counts, so any other number or a failure gives
        // false.
        return isManufacturer() && getReflectedInt(
            J.a(byteArrayOf(), byteArrayOf()),
            activity
        ) == 1
    }

    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val decorView = activity.window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val rootWindowInsets = decorView.rootWindowInsets
            if (rootWindowInsets != null) {
                return rootWindowInsets.displayCutout
            }
        }
        return null
    }

    private fun isManufacturer(): Boolean {
        // Exact, case-sensitive comparison, unlike the brand match in hasNotch.
        return J.a(byteArrayOf(), byteArrayOf()) == android.os.Build.MANUFACTURER
    }

    private fun getBrand(): String {
        Logger.debug(J.a(byteArrayOf(), byteArrayOf()), J.a.decode(byteArrayOf(), byteArrayOf()) + Build.BRAND)
        return Build.BRAND
    }

    private fun getReflectedInt(value: String, activity: Activity): Int {
        if (!isManufacturer()) return 0
        try {
            val cl = activity.classLoader
            val loadedClass = cl.loadClass(J.a(byteArrayOf(), byteArrayOf()))
            val paramTypes = arrayOfNulls<Class<*>?>(2)
            paramTypes[0] = String::class.java
            paramTypes[1] = Int::class.javaPrimitiveType
            // Looks up a public static method taking a String and a primitive int, and the int
            // argument is 0.
            val get = loadedClass.getMethod(J.a.decode(byteArrayOf(), byteArrayOf()), *paramTypes)
            val params = arrayOfNulls<Any?>(2)
            params[0] = value
            params[1] = 0
            return get.invoke(loadedClass, *params) as Int
        } catch (e: Exception) {
            // any reflection failure counts as 0
        }
        return 0
    }
}
