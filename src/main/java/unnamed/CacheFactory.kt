/*
 * Initializes the connection cache and hands out ParamsMap event editors, each tagged with a fixed
 * source code. The alias methods only pick which of those codes a new editor gets, and every call
 * returns a fresh editor.
 */
package unnamed

import android.content.Context
import okhttp3.internal.connection.ConnectionCache
import okhttp3.internal.connection.ReportUploader

object CacheFactory {
    @JvmField
    val instance = this

    private const val SRC_JSON = 218
    private const val SRC_OBJECT = 512
    private const val SRC_MIGRATION = 513
    private const val SRC_AD = 0x70
    private const val SRC_AD_FALLBACK = 0x71

    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    /**
     * The flag is set after ConnectionCache.init and before ReportUploader.onCompleted, so
     * isInitialized() already returns true during that call.
     */
    fun init(context: Context) {
        ConnectionCache.init(context)
        initialized = true
        ReportUploader.onCompleted()
    }

    fun jsonEditor(eventName: String) = ParamsMap(eventName, SRC_JSON)

    fun objectEditor(eventName: String) = ParamsMap(eventName, SRC_OBJECT)

    fun migrationEditor(eventName: String) = ParamsMap(eventName, SRC_MIGRATION)

    fun edit(eventName: String) = jsonEditor(eventName)

    fun editSession(eventName: String) = jsonEditor(eventName)

    fun openEvent(eventName: String) = objectEditor(eventName)

    fun editorFor(eventName: String) = ParamsMap(eventName, SRC_AD)

    fun create(eventName: String) = editorFor(eventName)

    fun fallbackEditorFor(eventName: String) = ParamsMap(eventName, SRC_AD_FALLBACK)
}
