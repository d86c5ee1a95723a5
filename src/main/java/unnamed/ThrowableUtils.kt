/*
 * Throwable helpers that forward to `ExceptionUtils` for message, stack trace and description
 * text.
 */
package unnamed

/**
 * 异常工具类
 * 提供异常处理的扩展方法
 */
object ThrowableUtils {
    /**
     * 添加异常原因扩展方法，使用initCause方法
     *
     * @param cause 原始异常
     */
    fun Throwable.addCause(cause: Throwable) {
        // `initCause` throws if a cause was already set or if `cause` is this throwable.
        this.initCause(cause)
    }

    fun message(e: Throwable): String = ExceptionUtils.getMessage(e)

    fun stackTraceOf(e: Throwable): String = ExceptionUtils.stackTraceOf(e)
}

fun Throwable.toLogString(): String = ExceptionUtils.describe(this)

/**
 * Returns the same text as `toLogString`.
 */
fun Throwable.stackTrace(): String = ExceptionUtils.describe(this)
