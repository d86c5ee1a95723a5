/*
 * Collects id, title, author and date strings into one JSONObject through a chained Builder, each
 * under a key from J.a. The private constructor means a RequestBuilder only comes from build.
 */
package unnamed

import okhttp3.internal.connection.J
import org.json.JSONObject

class RequestBuilder private constructor(val json: JSONObject) {
    class Builder {
        private val json = JSONObject()

        fun id(id: String) = apply { json.put(J.a(byteArrayOf(), byteArrayOf()), id) }

        fun title(title: String) = apply { json.put(J.a(byteArrayOf(), byteArrayOf()), title) }

        fun author(author: String) = apply { json.put(J.a(byteArrayOf(), byteArrayOf()), author) }

        fun date(date: String) = apply { json.put(J.a(byteArrayOf(), byteArrayOf()), date) }

        /**
         * build hands over the Builder's own JSONObject, not a copy, so setters called on the same
         * Builder afterwards also change the built request.
         */
        fun build() = RequestBuilder(json)
    }
}
