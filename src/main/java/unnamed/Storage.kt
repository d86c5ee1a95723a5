/*
 * Serves string views of a SharedPreferences file from a snapshot taken at construction and
 * retaken by flush, so writes made elsewhere appear only after flush.
 */
package unnamed

import android.content.Context

class Storage(context: Context) {
    private val prefs = context.getSharedPreferences(PrefKeys.keyForContext(ConfigStore.TAG, context), Context.MODE_PRIVATE)

    @Volatile
    private var values: Map<String, *> = prefs.all

    fun flush() {
        values = prefs.all
    }

    fun getValue(key: String): String? = values[key]?.toString()

    /**
     * Only the exact text true or false counts, so for a missing key or a value such as True, both
     * isEnabled and isDisabled return false.
     */
    fun isEnabled(key: String): Boolean = getValue(key)?.toBooleanStrictOrNull() == true

    fun isDisabled(key: String): Boolean = getValue(key)?.toBooleanStrictOrNull() == false

    fun keys(): Set<String> = values.keys
}
