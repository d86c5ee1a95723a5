/*
 * Reads and writes whole UTF-8 text files; a missing file reads as empty, and writing creates
 * parent folders.
 */
package unnamed

import java.io.File

object FileStorage {
    fun read(file: File): String = if (file.exists()) file.readText(Charsets.UTF_8).trim() else ""

    fun write(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text, Charsets.UTF_8)
    }
}
