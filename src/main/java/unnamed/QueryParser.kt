/*
 * Wraps the whole query as the only value under the given key.
 */
package unnamed

object QueryParser {
    fun parse(query: String, key: String): Map<String, String> = mapOf(key to query)
}
