package unnamed

fun Chunk.findTail(): Chunk {
    var currentChunk = this
    while (true) {
        val nextChunk = currentChunk.next()

        currentChunk = nextChunk ?: return currentChunk
    }
}

fun releaseChain(
    head: Chunk?,
    pool: ChunkPool
) {
    var currentChunk = head
    while (currentChunk != null) {
        val nextChunk = currentChunk.detachNext()

        currentChunk.release(pool)
        currentChunk = nextChunk
    }
}

fun Chunk.chainLength(): Long {
    return accumulateLength(0L)
}

private fun Chunk.accumulateLength(initial: Long): Long {
    var length = initial
    var currentChunk: Chunk? = this
    do {
        val chunkLength = currentChunk!!.writePosition() - currentChunk.readPosition()
        length += chunkLength
        currentChunk = currentChunk.next()
    } while (currentChunk != null)

    return length
}
