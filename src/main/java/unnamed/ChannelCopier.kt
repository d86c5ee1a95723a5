package unnamed

import java.nio.ByteBuffer
import java.nio.channels.SelectableChannel
import java.nio.channels.WritableByteChannel

/**
 * 通道复制器
 * 提供从字节通道复制数据到可写字节通道的功能
 */
object ChannelCopier {
    /**
     * 从字节通道复制数据
     *
     * @param source 源字节通道
     * @param dst 目标字节通道
     * @param limit 数据量限制
     * @return 复制的总字节数
     */
    suspend fun copyLimited(source: ap, dst: WritableByteChannel, limit: Long = Long.MAX_VALUE): Long {
        var join = 0L

        if (limit < 0) throw IllegalArgumentException("Limit shouldn't be negative: $limit")
        if (dst is SelectableChannel && !dst.isBlocking) {
            throw IllegalArgumentException("Non-blocking channels are not supported")
        }
        if (source.n()) {
            val closedCause = source.i()
            if (closedCause != null) throw closedCause
            return 0
        }

        // 每次写出不超过剩余限额的数据
        val block: (ByteBuffer) -> Unit = {
            val rest = limit - join
            if (rest < it.remaining()) {
                val oldLimit = it.limit()
                it.limit(it.position() + rest.toInt())

                while (it.hasRemaining()) {
                    dst.write(it)
                }

                it.limit(oldLimit)
                join += rest
            } else {
                var written = 0L
                while (it.hasRemaining()) {
                    written += dst.write(it)
                }
                join += written
            }
        }

        while (join < limit) {
            source.m(0, block)
            if (source.n()) break
        }

        val closedCause = source.i()
        if (closedCause != null) throw closedCause
        return join
    }
}
