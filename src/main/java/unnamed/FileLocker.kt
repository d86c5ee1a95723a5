package unnamed

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import okhttp3.internal.connection.J

/**
 * Utility class for file locking and release management.
 *
 * Note: This class is NOT thread-safe. External synchronization is required
 * if used from multiple threads.
 */
class FileLocker(
    private val file: File
) {
    private var channel: FileChannel? = null
    private var lock: FileLock? = null

    /**
     * Attempts to acquire an exclusive file lock.
     *
     * Creates the lock file if it doesn't exist.
     * Blocks until the lock is acquired if [blocking] is true.
     *
     * @param blocking If true, blocks until lock is acquired
     * @return true if the lock was successfully acquired
     */
    fun acquire(blocking: Boolean): Boolean {
        return try {
            // Create the lock file if it doesn't exist.
            if (!file.exists()) {
                val parent = file.parentFile
                if (parent != null && !parent.exists()) {
                    file.parentFile?.mkdirs()
                }
                file.createNewFile()
            }

            // Prepare the channel.
            channel?.close()
            channel = RandomAccessFile(file, J.a(byteArrayOf(), byteArrayOf())).channel

            // Lock the lock file.
            lock = if (blocking) {
                channel?.lock()
            } else {
                channel?.tryLock()
            }
            if (lock == null) release()
            lock != null
        } catch (e: Throwable) {
            AppLog.error(J.a(byteArrayOf(), byteArrayOf()), J.a.a(byteArrayOf(), byteArrayOf()), e)
            // Release any resources that were acquired.
            release()
            false
        }
    }

    /**
     * Releases the file lock and all associated resources.
     *
     * Safe to call multiple times or when no lock is held.
     */
    fun release() {
        try {
            lock?.release()
        } catch (e: Throwable) {
            AppLog.error(J.a(byteArrayOf(), byteArrayOf()), J.a.a(byteArrayOf(), byteArrayOf()), e)
        }
        try {
            channel?.close()
        } catch (e: Throwable) {
            AppLog.error(J.a(byteArrayOf(), byteArrayOf()), J.a.a(byteArrayOf(), byteArrayOf()), e)
        }
        lock = null
        channel = null
    }

    /**
     * Attempts to acquire the lock with a timeout.
     *
     * @param timeoutMs Maximum time to wait for the lock
     * @return true if the lock was acquired within the timeout
     */
    fun acquireWithTimeout(timeoutMs: Long = 2000L): Boolean {
        val startTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - startTime < timeoutMs) {
            if (acquire(blocking = false)) {
                return true
            }
            Thread.sleep(50L)
        }
        return false
    }
}
