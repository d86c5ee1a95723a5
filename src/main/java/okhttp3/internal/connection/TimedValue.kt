/*
 * Pairs a key and an EventBuilder source with a timestamp, all as read-only properties.
 */
package okhttp3.internal.connection

class TimedValue(val key: String, val source: EventBuilder<*>, val timestamp: Long)
