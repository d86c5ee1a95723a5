package unnamed

import java.io.EOFException

abstract class ByteReads {
    companion object {
        fun Buffer.readFully(
            dst: ByteArray,
            dstOffset: Int,
            length: Int
        ) {
            val memory = memory()
            val startIndex = readPosition()
            if (writePosition() - startIndex < length) {
                throw EOFException("Not enough bytes to read a byte array of size $length.")
            }
            unsafeCopyMemory(memory, dst, startIndex, length, dstOffset)
            discardExact(length)
        }
    }
}
