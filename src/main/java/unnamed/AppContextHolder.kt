/*
 * Global holder of the Application passed to init. Every context accessor, including the property,
 * get and appContext, returns it, and each throws IllegalStateException with a message if init has
 * not run. The device id and source name helpers therefore fail the same way before init.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Process
import java.util.Locale

object AppContextHolder {
    @JvmField
    val instance = this

    private var application: Application? = null

    fun init(app: Application) {
        application = app
    }

    @get:JvmName("context")
    val context: Context
        get() = getContext()

    fun getContext(): Context = checkNotNull(application) { "AppContextHolder.init was not called" }

    fun get(): Context = getContext()

    fun appContext(): Context = getContext()

    fun getProcessId(): Int = Process.myPid()

    fun getLocale(): String = Locale.getDefault().toString()

    fun getDeviceId(): String = AdvertisingIdProvider.getDeviceId(getContext())

    fun getSourceName(): String = AppInfoUtils.getSourceName(getContext())
}

typealias ContextHolder = AppContextHolder
