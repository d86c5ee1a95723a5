/*
 * Logs the current thread's stack as one debug message, one frame per line, and builds that text
 * only when Logger reports logging enabled, so the stack walk is skipped otherwise.
 */
package okhttp3.internal.connection

import unnamed.Logger

class StackDump {
  companion object {
    fun dumpStackTrace() {
      if (Logger.isEnabled()) {
        val stackTrace = Thread.currentThread().stackTrace
        val stringBuilder = StringBuilder()
        for (i in stackTrace) {
          stringBuilder.append(i.toString())
          stringBuilder.append("\n")
        }
        Logger.debug(
          Decoder.decode(
            byteArrayOf(), byteArrayOf()
          ),
          Decoder.decode(
            byteArrayOf(),
            byteArrayOf()
          ) + stringBuilder
        )
      }
    }
  }
}
