/*
 * Holds one request's id, status, message, code and parsed JSON body as read-only properties.
 */
package unnamed

import org.json.JSONObject

class RequestResult(val requestId: Int, val status: Int, val message: String, val code: Int, val body: JSONObject)
