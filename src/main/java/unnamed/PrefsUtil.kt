/*
 * Reads and writes SharedPreferences values, choosing the typed call from the runtime type of the
 * default or the value. The extra names forward to get or put, and two top-level functions expose
 * the same operations outside the object.
 */
package unnamed

import android.content.SharedPreferences

object PrefsUtil {
    /**
     * Example: a default of 5 calls getInt. A default of an unsupported type is returned without
     * reading, and a stored value of another type makes the typed getter throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(prefs: SharedPreferences, key: String, default: T): T = when (default) {
        is String -> prefs.getString(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        else -> default
    } as T

    fun put(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            // Null removes the key instead of storing anything.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk asynchronously, while the in-memory copy updates at once.
        editor.apply()
    }

    fun <T> _get(prefs: SharedPreferences, key: String, default: T): T = get(prefs, key, default)

    fun <T> getValue(prefs: SharedPreferences, key: String, default: T): T = get(prefs, key, default)

    fun <T> read(prefs: SharedPreferences, key: String, default: T): T = get(prefs, key, default)

    fun getString(prefs: SharedPreferences, key: String, default: String): String = get(prefs, key, default)

    fun getLong(prefs: SharedPreferences, key: String, default: Long): Long = get(prefs, key, default)

    fun _set(prefs: SharedPreferences, key: String, value: Any?) = put(prefs, key, value)

    fun putValue(prefs: SharedPreferences, key: String, value: Any?) = put(prefs, key, value)

    fun write(prefs: SharedPreferences, key: String, value: Any?) = put(prefs, key, value)

    fun putString(prefs: SharedPreferences, key: String, value: String) = put(prefs, key, value)

    fun putInt(prefs: SharedPreferences, key: String, value: Int) = put(prefs, key, value)

    fun putLong(prefs: SharedPreferences, key: String, value: Long) = put(prefs, key, value)

    fun putFloat(prefs: SharedPreferences, key: String, value: Float) = put(prefs, key, value)
}

fun getString(prefs: SharedPreferences, key: String, default: Any): Any = PrefsUtil.get(prefs, key, default)

fun putString(prefs: SharedPreferences, key: String, value: String) = PrefsUtil.put(prefs, key, value)
