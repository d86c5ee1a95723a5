/*
 * Turns a JSON object string into a map through JsonMapper.a, and returns an empty map whenever
 * parsing or mapping throws.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject

object JsonMapParser {
    fun parseToMap(response: String): Map<String, Any> {
        var paramsMap: Map<String, Any> = emptyMap()
        try {
            paramsMap = JsonMapper.a(JSONObject(response))
        } catch (ignored: Exception) {
            // Unparsable input yields an empty map
        }
        return paramsMap
    }

}
