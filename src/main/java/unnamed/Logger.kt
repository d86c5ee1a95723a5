/*
 * Writes to Android logcat at chosen levels, with many aliases funnelling into one private writer.
 * Whether the app is debuggable picks the suggested level. The extra helpers append an exception
 * trace or decoded text to a caller's builder before logging it.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.util.Log

object Logger {
    @JvmField
    val instance = this

    /**
     * Reads the manifest debuggable flag. Any failure, such as an unavailable context, counts as
     * not debug.
     */
    fun isDebug(): Boolean = runCatching {
        AppContextHolder.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }.getOrDefault(false)

    fun isEnabled(): Boolean = isDebug()

    fun isDebugEnabled(): Boolean = isDebug()

    /**
     * Verbose for debuggable builds and info otherwise. It only reports a level, and write filters
     * nothing by it.
     */
    fun getLogLevel(): Int = if (isDebug()) Log.VERBOSE else Log.INFO

    fun log(msg: Any?) = log(ConstantsHolder.TAG, msg)

    @JvmOverloads
    fun log(tag: String?, msg: Any?, t: Throwable? = null) = write(Log.INFO, tag, msg, t)

    fun info(tag: String?, msg: Any?, t: Throwable? = null) = write(Log.INFO, tag, msg, t)

    fun i(tag: String?, msg: Any?) = info(tag, msg)

    fun subLog(tag: String?, msg: Any?) = info(tag, msg)

    fun debug(tag: String?, msg: Any?, t: Throwable? = null) = write(Log.DEBUG, tag, msg, t)

    fun d(tag: String?, msg: Any?) = debug(tag, msg)

    fun logDebug(tag: String?, msg: Any?) = debug(tag, msg)

    fun trace(tag: String?, msg: Any?) = write(Log.VERBOSE, tag, msg, null)

    fun warn(tag: String?, msg: Any?, t: Throwable? = null) = write(Log.WARN, tag, msg, t)

    fun w(tag: String?, msg: Any?) = warn(tag, msg)

    fun warning(tag: String?, msg: Any?) = warn(tag, msg)

    fun logWarning(tag: String?, msg: Any?) = warn(tag, msg)

    fun error(tag: String?, msg: Any?, t: Throwable? = null) = write(Log.ERROR, tag, msg, t)

    fun e(tag: String?, msg: Any?, t: Throwable? = null) = error(tag, msg, t)

    fun logError(tag: String?, msg: Any?) = error(tag, msg)

    /**
     * Mutates the caller's builder by appending the trace, then logs the whole builder at error
     * level.
     */
    fun logException(t: Throwable, builder: StringBuilder, logger: Logger, tag: String) {
        logger.error(tag, builder.append(ExceptionUtils.describe(t)))
    }

    /**
     * StringDecoder output is appended to the builder and logged at debug level, and the builder
     * keeps the text afterwards.
     */
    fun appendAndLog(data: ByteArray, key: ByteArray, builder: StringBuilder, logger: Logger, tag: String) {
        logger.debug(tag, builder.append(StringDecoder.decode(data, key)))
    }

    fun logDecoded(data: ByteArray, key: ByteArray, builder: StringBuilder, logger: Logger, tag: String) =
        appendAndLog(data, key, builder, logger, tag)

    fun logWithSuffix(data: ByteArray, key: ByteArray, builder: StringBuilder, logger: Logger, tag: String) =
        appendAndLog(data, key, builder, logger, tag)

    private fun write(level: Int, tag: String?, msg: Any?, t: Throwable?) {
        // A null message prints as null, and a throwable adds a newline and its stack trace.
        val text = if (t == null) msg.toString() else msg.toString() + "\n" + Log.getStackTraceString(t)
        // A null tag becomes an empty tag.
        Log.println(level, tag ?: "", text)
    }

    fun black(tag: String?, msg: Any?) = debug(tag, msg)

    fun infra(tag: String?, msg: Any?) = info(tag, msg)
}
