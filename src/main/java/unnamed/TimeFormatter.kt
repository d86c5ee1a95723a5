/*
 * Forwards a Long time to DateFormatter.formatDate and returns its text.
 */
package unnamed

object TimeFormatter {
    fun format(time: Long): String = DateFormatter.formatDate(time)
}
