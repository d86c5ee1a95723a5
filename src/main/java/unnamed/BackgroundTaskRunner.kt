/*
 * Routes work onto the main thread and tells whether the current process is the app's main
 * process. Callers already on the main looper run their task inline, and others go through one
 * lazily created main-thread Handler, which also serves delayed posts.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process

object BackgroundTaskRunner {
    @JvmField
    val instance = this

    /**
     * Created on first use, so no Handler exists until something is posted.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun execute(task: () -> Unit) {
        // On the main thread the task finishes before execute returns; from other threads it runs
        // later.
        if (isMainThread()) task() else post(task)
    }

    fun run(task: () -> Unit) = execute(task)

    fun runOnMain(task: () -> Unit) = execute(task)

    fun post(task: () -> Unit) {
        mainHandler.post { task() }
    }

    fun postDelayed(task: () -> Unit, delayMillis: Long) {
        mainHandler.postDelayed({ task() }, delayMillis)
    }

    fun executeDelayed(task: () -> Unit, delayMillis: Long) = postDelayed(task, delayMillis)

    fun shouldInit(context: Context): Boolean = isMainProcess(context)

    fun canInitialize(context: Context): Boolean = isMainProcess(context)

    private fun isMainProcess(context: Context): Boolean {
        // API 28 and later read the name directly. Older versions search the running-process list
        // for this pid, and a missing match gives null and so false.
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        return processName == context.packageName
    }
}
