package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.cache.c
import okhttp3.internal.cache.e
import okhttp3.internal.cache.k
import okhttp3.internal.cache.l
import okhttp3.internal.cache.m
import okhttp3.internal.cache.n
import okhttp3.internal.cache.s
import okhttp3.internal.cache.t
import org.json.JSONObject

object RequestDispatcher {

    private lateinit var appContext: Context
    private val initialized = AtomicBoolean(false)

    lateinit var config: RequestConfig
        private set

    // Set to true once the timeout for a request has fired.
    private val timeoutFlags = HashMap<Int, AtomicBoolean>()

    private val requestListeners = ArrayList<RequestListener>()
    private val callbacks = ArrayList<ResultCallback>()

    private val cache = l()
    private val responseMessages = HashMap<Int, String>()

    private val messageWhat = 1

    private val timeoutTokens = HashMap<Int, Any>()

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
        get() = e.a(c.E())

    val label: String
        get() = s.a(byteArrayOf(), byteArrayOf())

    @Throws(PackageManager.NameNotFoundException::class)
    fun init(context: Context, config: RequestConfig) {
        if (!t.a(context)) {
            m.b(k.b(), s.a(byteArrayOf(), byteArrayOf()))
            return
        }

        if (!initialized.compareAndSet(false, true)) {
            return
        }

        appContext = context
        this.config = config
        m.a(config.logLevel)

        m.a(k.b(), s.a(byteArrayOf(), byteArrayOf()))

        if (config.appId.isEmpty()) {
            initialized.set(false)
            throw Throwable(s.a(byteArrayOf(), byteArrayOf()))
        }

        e.a(context, config)
    }

    private val handler = TimeoutHandler(Looper.getMainLooper())

    fun startRequest(
        requestId: Int,
        request: JSONObject?,
        params: JSONObject?,
        timeoutInSeconds: Int = 20
    ) {
        if (request == null) {
            m.b(k.b(), s.a(byteArrayOf(), byteArrayOf()))
            return
        }
        responseMessages[requestId] = params?.optString(c.J()) ?: ""

        // Schedules the timeout for this request.
        val msg = Message().apply {
            obj = requestId
            what = messageWhat
        }
        timeoutTokens[requestId] = msg.obj
        handler.sendMessageDelayed(msg, timeoutInSeconds * 1000L)
        timeoutFlags[requestId] = AtomicBoolean(false)

        cache.a(requestId, request)
        val builtReq = n.a(config.endpoint, requestId, params)
        cache.b(requestId, builtReq)

        e.a(appContext, requestId) { cacheKey ->
            m.a(k.b(), s.a(byteArrayOf(), byteArrayOf()))

            for (listener in requestListeners) {
                listener.requestStart(
                    requestId = requestId,
                    cacheKey = s.a(byteArrayOf(), byteArrayOf()),
                    message = s.a(byteArrayOf(), byteArrayOf())
                )
            }

            n.a(requestId, builtReq, requestListeners, object : ResultCallback {
                override fun onResult(
                    message: String,
                    body: JSONObject,
                    success: Boolean,
                    httpCode: Int
                ) {
                    handler.removeMessages(messageWhat, timeoutTokens[requestId])

                    // A response arriving after the timeout has already been reported is ignored.
                    if (timeoutFlags[requestId]?.get() == true) {
                        m.a(k.b(), s.a(byteArrayOf(), byteArrayOf()))
                        return
                    }

                    if (success) {
                        m.a(k.b(), s.a(byteArrayOf(), byteArrayOf()) + requestId + s.a(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        dispatchResult(requestId, httpCode, body)
                    } else {
                        m.a(k.b(), s.a(byteArrayOf(), byteArrayOf()) + requestId + s.a(
                            byteArrayOf(),
                            byteArrayOf()
                        ))
                        dispatchResult(requestId, c.i(), null)
                    }
                }
            })
        }
    }

    internal fun dispatchResult(requestId: Int, code: Int, retBody: JSONObject?) {
        val requestResult: RequestResult

        if (retBody != null) {
            requestResult = RequestResult(requestId, c.u(), "", code, retBody)
        } else {
            requestResult = cache.a(requestId)
        }

        for (callback in requestListeners) {
            callback.mrRequestResult(
                requestId = requestId,
                message = responseMessages[requestId] ?: "",
                result = requestResult.status.toString(),
                body = requestResult.message,
                cacheKey = e.a(c.E()),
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

    class TimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                val reqIdInt = msg.obj as Int

                timeoutFlags[reqIdInt]?.set(true)
                m.a(k.b(), s.a(byteArrayOf(), byteArrayOf()) + reqIdInt + s.a(byteArrayOf(), byteArrayOf()))

                dispatchResult(reqIdInt, c.i(), null)
            }
        }
    }

}
