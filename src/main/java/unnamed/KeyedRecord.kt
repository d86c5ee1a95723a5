/*
 * Read-only wrapper over a JSON object that exposes four string fields.
 */
package unnamed

import okhttp3.internal.connection.J
import org.json.JSONObject

class KeyedRecord(private val json: JSONObject?) {
    /**
     * Each getter looks up the key that J.a returns for its arrays. A null object or an absent key
     * gives an empty string.
     */
    fun getFirst(): String = json?.optString(J.a(byteArrayOf(), byteArrayOf())) ?: ""

    fun getSecond(): String = json?.optString(J.a(byteArrayOf(), byteArrayOf())) ?: ""

    fun getThird(): String = json?.optString(J.a(byteArrayOf(), byteArrayOf())) ?: ""

    fun getFourth(): String = json?.optString(J.a(byteArrayOf(), byteArrayOf())) ?: ""

    fun getJson(): JSONObject? = json

    /**
     * A null object prints as the text null.
     */
    override fun toString(): String = json.toString()
}
