package unnamed

suspend fun ByteChannel.awaitValue(): Any? {
    val packet = readRemaining()
    return ValueHelpers.unwrap(packet)
}
