/*
 * Sink for business-level log messages, such as service start failures.
 */
package unnamed

interface BusinessLogger {
    fun business(info: String)
}
