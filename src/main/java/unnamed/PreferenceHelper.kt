/*
 * Typed access to the notification_center preferences file, delegating each call to PrefsUtil.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceHelper private constructor(private val prefs: SharedPreferences) {

    fun getString(key: String, default: String): String = PrefsUtil.getString(prefs, key, default)

    fun putString(key: String, value: String) = PrefsUtil.putString(prefs, key, value)

    fun getInt(key: String, default: Int): Int = PrefsUtil.get(prefs, key, default)

    fun putInt(key: String, value: Int) = PrefsUtil.putInt(prefs, key, value)

    fun getLong(key: String, default: Long): Long = PrefsUtil.getLong(prefs, key, default)

    fun putLong(key: String, value: Long) = PrefsUtil.putLong(prefs, key, value)

    companion object {
        // Each call creates a new wrapper, but the framework returns the same SharedPreferences
        // for a given name, so all instances share data. Using the application context avoids
        // holding an activity.
        fun getInstance(context: Context): PreferenceHelper = PreferenceHelper(
            context.applicationContext.getSharedPreferences("notification_center", Context.MODE_PRIVATE)
        )
    }
}
