/*
 * Runs asynchronous requests keyed by integer ids. Each start caches the request, schedules a
 * timeout message on the main looper, and sends the request through RequestClient once
 * ClientKeyStore calls back. The client's result or the timeout, whichever comes first, reaches
 * dispatchResult, which sends the outcome to every registered listener and callback. A per-id
 * flag, set by the timeout handler, makes a later client result return without dispatching. init
 * must run first, because startRequest reads the lateinit config and appContext.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.cache.ClientKeyStore
import okhttp3.internal.cache.MainProcessCheck
import okhttp3.internal.cache.RequestCache
import okhttp3.internal.cache.RequestClient
import okhttp3.internal.cache.RequestCodes
import okhttp3.internal.cache.RequestLog
import okhttp3.internal.cache.RequestTag
import okhttp3.internal.cache.s
import org.json.JSONObject

object RequestDispatcher {

    private lateinit var appContext: Context
    /**
     * compareAndSet lets only the first caller past init; the flag is cleared again on an empty
     * appId so init can be retried.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Publicly readable but assigned only in init; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: RequestConfig
        private set

    // Set to true once the timeout for a request has fired.
    private val timeoutFlags = HashMap<Int, AtomicBoolean>()

    private val requestListeners = ArrayList<RequestListener>()
    private val callbacks = ArrayList<ResultCallback>()

    private val cache = RequestCache()
    /**
     * Per-id message read from params at start and echoed to listeners and callbacks, or an empty
     * string when none was stored.
     */
    private val responseMessages = HashMap<Int, String>()

    /**
     * The what code that marks timeout messages; TimeoutHandler ignores any other code.
     */
    private val messageWhat = 1

    /**
     * Holds the exact obj of each scheduled timeout message, so removeMessages can match that
     * message's own token.
     */
    private val timeoutTokens = HashMap<Int, Any>()

    /**
     * Duplicates are detected with contains, so a callback added twice is invoked once per result.
     */
    fun addCallback(callback: ResultCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun addRequestListener(listener: RequestListener) {
        if (!requestListeners.contains(listener)) {
            requestListeners.add(listener)
        }
    }

    val context: Context
        get() = appContext

    val cacheKey: String
        get() = ClientKeyStore.get(RequestCodes.clientKeyPref())

    val label: String
        get() = s.a(byteArrayOf(), byteArrayOf())

    @Throws(PackageManager.NameNotFoundException::class)
    fun init(context: Context, config: RequestConfig) {
        // Returns without touching the initialized flag, so a later call may still initialize.
        if (!MainProcessCheck.canInitialize(context)) {
            RequestLog.warn(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()))
            return
        }

        if (!initialized.compareAndSet(false, true)) {
            return
        }

        appContext = context
        this.config = config
        RequestLog.setLevel(config.logLevel)

        RequestLog.debug(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()))

        // Checked after appContext and config are assigned; on failure ClientKeyStore.init is
        // skipped and the Throwable reaches the caller.
        if (config.appId.isEmpty()) {
            initialized.set(false)
            throw Throwable(s.a(byteArrayOf(), byteArrayOf()))
        }

        ClientKeyStore.init(context, config)
    }

    /**
     * Bound to the main looper, so timeout handling and the dispatch it triggers run on the main
     * thread.
     */
    private val handler = TimeoutHandler(Looper.getMainLooper())

    fun startRequest(
        requestId: Int,
        request: JSONObject?,
        params: JSONObject?,
        timeoutInSeconds: Int = 20
    ) {
        // A null request schedules nothing and stores no message or cache entry.
        if (request == null) {
            RequestLog.warn(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()))
            return
        }
        responseMessages[requestId] = params?.optString(RequestCodes.messageParam()) ?: ""

        // Schedules the timeout for this request.
        val msg = Message().apply {
            obj = requestId
            what = messageWhat
        }
        timeoutTokens[requestId] = msg.obj
        // The delay is in milliseconds: the default 20 seconds gives 20000.
        handler.sendMessageDelayed(msg, timeoutInSeconds * 1000L)
        timeoutFlags[requestId] = AtomicBoolean(false)

        // Both the raw JSON and the built request are cached under the id; the failure path later
        // reads cache.failedResult for that id.
        cache.saveJson(requestId, request)
        val builtReq = RequestClient.buildRequest(config.endpoint, requestId, params)
        cache.saveRequest(requestId, builtReq)

        ClientKeyStore.withClientKey(appContext, requestId) { cacheKey ->
            RequestLog.debug(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()))

            for (listener in requestListeners) {
                listener.requestStart(
                    requestId = requestId,
                    cacheKey = s.a(byteArrayOf(), byteArrayOf()),
                    message = s.a(byteArrayOf(), byteArrayOf())
                )
            }

            RequestClient.send(requestId, builtReq, requestListeners, object : ResultCallback {
                override fun onResult(
                    message: String,
                    body: JSONObject,
                    success: Boolean,
                    httpCode: Int
                ) {
                    // Cancels the pending timeout first, so it cannot also dispatch once this
                    // result has been handled.
                    handler.removeMessages(messageWhat, timeoutTokens[requestId])

                    // A response arriving after the timeout has already been reported is ignored.
                    if (timeoutFlags[requestId]?.get() == true) {
                        RequestLog.debug(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()))
                        return
                    }

                    if (success) {
                        RequestLog.debug(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()) + requestId + s.a(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        dispatchResult(requestId, httpCode, body)
                    } else {
                        RequestLog.debug(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()) + requestId + s.a(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        // A null body makes dispatchResult use the cached failure result instead
                        // of building a success.
                        dispatchResult(requestId, RequestCodes.failure(), null)
                    }
                }
            })
        }
    }

    /**
     * A non-null body yields a success RequestResult carrying the given code; a null body takes
     * cache.failedResult. Example: a timeout for id 7 passes the failure code and null, so the
     * result comes from failedResult(7) and callbacks receive success false. Listeners get status
     * and code as strings.
     */
    internal fun dispatchResult(requestId: Int, code: Int, retBody: JSONObject?) {
        val requestResult: RequestResult

        if (retBody != null) {
            requestResult = RequestResult(requestId, RequestCodes.success(), "", code, retBody)
        } else {
            requestResult = cache.failedResult(requestId)
        }

        for (callback in requestListeners) {
            callback.mrRequestResult(
                requestId = requestId,
                message = responseMessages[requestId] ?: "",
                result = requestResult.status.toString(),
                body = requestResult.message,
                cacheKey = ClientKeyStore.get(RequestCodes.clientKeyPref()),
                httpCode = requestResult.code.toString()
            )
        }

        for (callback in callbacks) {
            callback.onResult(
                responseMessages[requestId] ?: "",
                requestResult.body,
                retBody != null,
                requestResult.code
            )
        }
    }

    /**
     * Marks the request as timed out before dispatching the failure, so a late client result is
     * then ignored.
     */
    class TimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                val reqIdInt = msg.obj as Int

                timeoutFlags[reqIdInt]?.set(true)
                RequestLog.debug(RequestTag.tag(), s.a(byteArrayOf(), byteArrayOf()) + reqIdInt + s.a(byteArrayOf(), byteArrayOf()))

                dispatchResult(reqIdInt, RequestCodes.failure(), null)
            }
        }
    }

}
