/*
 * Turns throwables into log text, either a full stack trace or a short message.
 */
package unnamed

import android.util.Log

object ExceptionUtils {
    @JvmStatic
    fun describe(t: Throwable): String = Log.getStackTraceString(t)

    fun describeThrowable(t: Throwable): String = describe(t)

    fun format(t: Throwable): String = describe(t)

    fun toLogString(t: Throwable): String = describe(t)

    fun getStackTrace(t: Throwable): String = describe(t)

    fun stackTraceOf(t: Throwable): String = describe(t)

    /**
     * Falls back to toString when the message is null, so a bare NullPointerException yields its
     * class name.
     */
    fun getMessage(t: Throwable): String = t.message ?: t.toString()

    fun toMessage(t: Throwable): String = getMessage(t)

    fun messageOf(t: Throwable): String = getMessage(t)
}
