/*
 * Receives one request outcome: message, JSON body, success flag and HTTP code as an Int.
 */
package unnamed

import org.json.JSONObject

interface ResultCallback {
    fun onResult(message: String, body: JSONObject, success: Boolean, httpCode: Int)
}
