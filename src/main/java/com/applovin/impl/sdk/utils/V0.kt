/*
 * Turns JSON object text into a map. Blank text, including text of only spaces, gives an empty map
 * without parsing.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject

object V0 {
    val a: V0
        get() = this

    fun a(json: String): Map<String, Any> =
        if (json.isBlank()) emptyMap() else JsonMapper.a(JSONObject(json))
}
