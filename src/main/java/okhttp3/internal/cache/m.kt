package okhttp3.internal.cache

import android.util.Log
import unnamed.Logger

object m {
    @Volatile
    private var level = Log.INFO

    fun a(level: Int) {
        this.level = level
    }

    fun a(tag: String, msg: String) {
        if (level <= Log.DEBUG) Logger.debug(tag, msg)
    }

    fun b(tag: String, msg: String) {
        Logger.warn(tag, msg)
    }
}
