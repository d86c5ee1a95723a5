/*
 * Extra names for Logger; each one resolves to the same object.
 */
package unnamed

typealias LogFormatter = Logger

typealias AppLog = Logger

typealias TraceLogger = Logger

typealias AnalyticsLogger = Logger
