/*
 * Holds a parsed ad response with title, type, object entries and extras. Factory.parse builds it
 * from a JSONObject and keeps the source JSON text, which toString returns.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONObject

class AdResponse(
    val title: String = "",
    val type: String = "",
    val entries: List<JSONObject> = emptyList(),
    val extras: JSONObject = JSONObject()
) {
    /**
     * Stays empty unless set by parse, so a directly constructed instance prints as "".
     */
    private var body: String = ""

    override fun toString(): String {
        return body
    }

    companion object Factory {

        fun parse(json: JSONObject): AdResponse {
            val key = KeyNames.JsonKeys
            // A missing key or a non-array value gives an empty list.
            val entries = json.optJSONArray(key.jsonKeysEntries) ?: JSONArray()
            val embentries = ArrayList<JSONObject>()
            for (i in 0 until entries.length()) {
                val item = entries.optJSONObject(i)
                // Non-object items are dropped, so [{}, 3] yields one entry.
                if (item != null) embentries.add(item)
            }

            return AdResponse(
                title = json.optString(key.jsonKeysTitle),
                type = json.optString(key.jsonKeysType),
                entries = embentries.toList(),
                extras = json.optJSONObject(key.jsonKeysExtras) ?: JSONObject()
            ).apply { body = json.toString() }
        }
    }
}
