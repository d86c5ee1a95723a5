/*
 * Passes text straight to E.a.b and returns its result; this object adds no caching of its own.
 */
package okhttp3.internal.connection

object CachedStringCodec {
    fun decodeCached(text: String): String = E.a.b(text)
}
