/*
 * Converts a JSONObject into maps that keep insertion order. It recurses into nested objects and
 * leaves arrays and other values unchanged.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONException
import org.json.JSONObject

object JsonMapper {
    @JvmStatic
    @Throws(JSONException::class)
    fun toMap(obj: JSONObject): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            var value = obj.get(key)
            if (value is JSONObject) {
                value = toMap(value)
            }
            result[key] = value
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(obj: JSONObject): Map<String, Any> = toMap(obj) as Map<String, Any>
}
