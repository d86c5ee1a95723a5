/*
 * Receives TimedValue items through onEvent and an end signal through onCompleted.
 */
package okhttp3.internal.connection

interface ConnectionCallback {
    fun onEvent(event: TimedValue)

    fun onCompleted()
}
