/*
 * Message record keyed by id, with tag and sign that can be set after construction.
 */
package unnamed

import okhttp3.internal.connection.J

data class MessageInfo(
    val id: String,
    val title: String,
    val content: String,
    val author: String,
    val date: String,
    val source: String,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore tag and sign.
     */
    var tag: String = ""
        private set

    var sign: String = ""
        private set

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun setSign(sign: String) {
        this.sign = sign
    }

    fun key(): String = id

    companion object {
        /**
         * Rejects empty keys and the one string that J.a returns.
         */
        fun accepts(key: String): Boolean = key.isNotEmpty() && key != J.a(byteArrayOf(), byteArrayOf())
    }
}
