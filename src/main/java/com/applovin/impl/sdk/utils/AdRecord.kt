/*
 * Parses JSON text into an AdRecord, filling missing fields with defaults and keeping the
 * re-serialized JSON in raw.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONException
import org.json.JSONObject

class AdRecord(
    val id: Long,
    val kind: Int,
    val key: String,
    val name: String,
    var label: String,
    val url: String
) {
    var raw: String = ""

    /**
     * Printing a record shows only label, so reassigning label changes its printed form.
     */
    override fun toString(): String = label

    companion object {
        @Throws(JSONException::class)
        fun parse(text: String): AdRecord {
            // Invalid JSON or a non-object text throws JSONException here; the opt lookups below
            // never throw and give -1 or empty strings for missing keys.
            val json = JSONObject(text)
            val k = KeyNames.JsonKeys
            val rec = AdRecord(
                json.optLong(k.ID, -1L),
                json.optInt(k.KIND, -1),
                json.optString(k.KEY, ""),
                json.optString(k.NAME, ""),
                json.optString(k.LABEL, ""),
                json.optString(k.URL, "")
            )
            // raw holds the re-serialized object, so its key order and spacing may differ from
            // text.
            rec.raw = json.toString()
            return rec
        }
    }
}
