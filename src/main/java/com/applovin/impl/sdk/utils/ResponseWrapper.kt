package com.applovin.impl.sdk.utils

import org.json.JSONObject

class ResponseWrapper(val code: Int, val token: String, val data: String) {
    companion object {
        private val codeKey = Decoder.decode(byteArrayOf(), byteArrayOf())
        private val tokenKey = Decoder.decode(byteArrayOf(), byteArrayOf())
        private val dataKey = Decoder.decode(byteArrayOf(), byteArrayOf())

        fun parse(text: String): ResponseWrapper {
            val json = JSONObject(text)
            return ResponseWrapper(json.optInt(codeKey), json.optString(tokenKey), json.optString(dataKey))
        }
    }
}

class RequestPayload(val payload: String, val versionCode: String) {
    override fun toString(): String = JSONObject()
        .put(Decoder.decode(byteArrayOf(), byteArrayOf()), payload)
        .put(Decoder.decode(byteArrayOf(), byteArrayOf()), versionCode)
        .toString()
}
