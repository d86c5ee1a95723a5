/*
 * Supplies the tag, decoded by s.a on each call, that request logs use and that ClientKeyStore
 * prefixes to its preference file name.
 */
package okhttp3.internal.cache

object RequestTag {
    fun tag(): String = s.a(byteArrayOf(), byteArrayOf())
}
