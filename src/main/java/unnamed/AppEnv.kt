/*
 * channel returns the AppInfoUtils source tag for the app context, so it throws if
 * AppContextHolder.init has not run.
 */
package unnamed

typealias AppInfoHelper = AppInfoUtils

typealias StatusBarHelper = NotchHelper

object AppEnv {
    @JvmField
    val instance = this

    fun channel(): String = AppInfoUtils.getSourceTag(AppContextHolder.appContext())
}
