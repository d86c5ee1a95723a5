package unnamed

object ChannelExt {
    /**
     * 以 null 为参数调用通道的 b 操作并返回其结果
     */
    val ap.isClosed: Boolean
        get() = b(null)

    /**
     * 将通道中的数据复制到目标并关闭目标通道
     *
     * @param output 目标通道
     * @param limit 最大复制字节数
     * @return 复制的实际字节数
     */
    suspend fun ap.copyAndClose(output: fp, limit: Long = Long.MAX_VALUE): Long {
        return copyTo(output, limit).also {
            output.close()
        }
    }

    /**
     * 以整个字节数组为范围调用通道操作
     *
     * @param channel 通道
     * @param data 字节数组
     * @return 处理的字节数
     */
    suspend fun writeBytes(channel: ap, data: ByteArray): Int {
        return channel.j(data, 0, data.size)
    }
}
