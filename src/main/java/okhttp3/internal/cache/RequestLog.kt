/*
 * Logs request events. warn always writes, while debug writes only when level is DEBUG or lower.
 * The default level is INFO, so debug output is off until setLevel lowers it.
 */
package okhttp3.internal.cache

import android.util.Log
import unnamed.Logger

object RequestLog {
    @Volatile
    private var level = Log.INFO

    fun setLevel(level: Int) {
        this.level = level
    }

    fun debug(tag: String, msg: String) {
        if (level <= Log.DEBUG) Logger.debug(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Logger.warn(tag, msg)
    }
}
