/*
 * Serializes a source, a session key and a random UUID as a JSON string.
 */
package com.applovin.impl.sdk.utils

import java.util.UUID
import org.json.JSONObject

class SessionToken(
    val source: String,
    val sessionKey: String
) {
    /**
     * The UUID is made once per instance, so repeated toString calls give the same token id.
     */
    val uuid: String = UUID.randomUUID().toString()

    override fun toString(): String {
        val obj = JSONObject()
        val p = KeyNames.ParamKeys
        obj.put(p.SOURCE, source)
        obj.put(p.SESSION_KEY, sessionKey)
        obj.put(p.TOKEN_ID, uuid)
        return obj.toString()
    }
}
