/*
 * Looks up a text for a key in the push config's per-language JSON.
 */
package unnamed

import android.content.Context
import org.json.JSONObject

object LocalizedText {

    fun getString(context: Context, key: String, languageCode: String): String {
        // A config that cannot be parsed yields an empty string rather than an exception.
        val languages = runCatching { JSONObject(AppHub.getPushConfig().getJson(context)) }.getOrNull() ?: return ""
        // Fallback order is the requested language, then the device language, then the first
        // language object found. A missing key reads as empty.
        val texts = languages.optJSONObject(languageCode)
            ?: languages.optJSONObject(PushConditionChecker.getDefaultLanguageCode())
            ?: languages.keys().asSequence().firstNotNullOfOrNull { languages.optJSONObject(it) }
        return texts?.optString(key) ?: ""
    }
}
