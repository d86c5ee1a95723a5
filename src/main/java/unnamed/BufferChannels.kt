package unnamed

import java.nio.ByteBuffer

/**
 * 创建新的 Channel 实例
 * @param autoFlush 是否自动刷新
 */
fun createChannel(autoFlush: Boolean = false): ExceptionMappingChannel {
    return ByteChannel2(autoFlush)
}

/**
 * 创建带异常映射器的 Channel
 */
fun createChannelWithMapper(
    autoFlush: Boolean = false,
    exceptionMapper: (Throwable?) -> Throwable?
): ExceptionMappingChannel {
    return object : ByteChannel2(autoFlush) {
        override fun cancel(cause: Throwable?): Boolean {
            // Every cancel cause, including null, goes through exceptionMapper before the base
            // cancel sees it.
            return super.cancel(exceptionMapper(cause))
        }
    }
}

/**
 * 包装字节数组为 Channel
 */
fun wrapBytes(content: ByteArray, offset: Int, length: Int): ByteChannel {
    // ByteBuffer.wrap shares content rather than copying it. An offset or length out of range
    // throws IndexOutOfBoundsException.
    val byteBuffer = ByteBuffer.wrap(content, offset, length)
    return ByteChannel2(byteBuffer)
}
