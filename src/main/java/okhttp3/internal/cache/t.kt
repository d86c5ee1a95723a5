package okhttp3.internal.cache

import android.content.Context
import unnamed.BackgroundTaskRunner

object t {
    fun a(context: Context): Boolean = BackgroundTaskRunner.canInitialize(context)
}
