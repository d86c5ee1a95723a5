/*
 * Builds and sends a signed JSON POST through one shared OkHttpClient. send gathers metadata (a
 * fresh UUID, a fixed field, package name, app id and version), buildPayload encrypts it through
 * RequestSigner and adds the timestamp, and the request carries a timestamp header, a fixed
 * header, a digest of the body and timestamp, an optional token and any host-specific headers.
 * Failures in encryption, header lookup or token retrieval are logged or printed and the request
 * goes ahead without that part. The result reaches the caller only through the Callback.
 */
package unnamed

import android.content.Context
import java.io.IOException
import java.net.URL
import java.security.GeneralSecurityException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

object RequestSender {
    /**
     * Built once in init, so every send shares its connection pool and timeouts.
     */
    private val client: OkHttpClient

    /**
     * Returns a JSON string with two fields, the encrypted metadata and the timestamp.
     */
    private fun buildPayload(metadata: String, timestamp: Long): String {
        val payload = JSONObject()
        try {
            TraceLogger.log(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ),
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ) + metadata
            )
            // Starts as "" so a failed encryption still yields a payload, just with an empty
            // field.
            var encryptedMetadata = ""
            try {
                encryptedMetadata = RequestSigner.encrypt(
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ), StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ), metadata
                )
                TraceLogger.log(
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ),
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ) + metadata
                )
            } catch (e: Exception) {
                TraceLogger.error(
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ),
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ) + e.message
                )
            }
            payload.put(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ), encryptedMetadata
            )
            payload.put(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ), timestamp
            )
        } catch (e: Exception) {
            // If a put fails, the fields added so far are kept, and the result may be "{}".
            TraceLogger.error(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ),
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ) + e.message
            )
        }
        TraceLogger.log(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ),
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ) + payload
        )
        return payload.toString()
    }

    fun send(context: Context, url: String, callback: Callback) {
        val logMsg = StringDecoder.decode(
            ByteArray(0),
            ByteArray(0)
        )
        // The same timestamp goes into the payload, a header and the auth hash.
        val timestamp = System.currentTimeMillis()
        // A new random UUID on every call, giving each request its own id.
        val requestId = UUID.randomUUID()
        TraceLogger.log(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ),
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ) + url +
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    ) + logMsg
        )
        // Read once here and checked for emptiness only after the request is built.
        val id: CharSequence = AppInfo.getAppId()
        val json = JSONObject()
        json.put(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ), requestId
        )
        json.put(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ), StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            )
        )
        json.put(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ), context.packageName
        )
        json.put(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ), id
        )
        json.put(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ), AppInfo.getVersion()
        )
        // The metadata is serialized to a string first because RequestSigner.encrypt takes a
        // string.
        val metadata = json.toString()
        val requestData = buildPayload(metadata, timestamp)
        val requestBody = RequestBody.create(
            (
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                )
            ).toMediaTypeOrNull(),
            requestData
        )
        // Stays null if the URL cannot be parsed or the header lookup throws, and then no extra
        // headers are added.
        var headers: Map<String, String>? = null
        try {
            val parsedUrl = URL(url)
            val host = parsedUrl.host
            headers = RequestSigner.headersFor(host, logMsg)
            TraceLogger.log(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ),
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ) + logMsg +
                        StringDecoder.decode(
                            ByteArray(0),
                            ByteArray(0)
                        ) + headers
            )
        } catch (e: Exception) {
            TraceLogger.error(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ),
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ) + e.message
            )
        }
        // Stays "" when retrieval throws, which makes the token header skipped below.
        var token = ""
        try {
            token = RequestSigner.getToken(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                )
            )
        } catch (e2: GeneralSecurityException) {
            e2.printStackTrace()
        }
        val timestampStr = timestamp.toString()
        // With delimiter d, body B and timestamp 1234 the input is d+B+d+1234+d; hash turns it
        // into a 32-character hex string, tying the header to this exact body and timestamp.
        val auth =
            DigestHex.getDelimiter() + requestData + DigestHex.getDelimiter() + timestamp + DigestHex.getDelimiter()
        val authToken = DigestHex.hash(auth)
        val builder = Request.Builder()
            .url(url)
            .addHeader(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ), timestampStr
            )
            .addHeader(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ), StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                )
            )
            .addHeader(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ), authToken
            )
            .post(requestBody)
        if (token.length > 0) {
            builder.addHeader(
                StringDecoder.decode(
                    ByteArray(0),
                    ByteArray(0)
                ), token
            )
        }
        // addHeader appends, so a name that is already present gets a second value rather than
        // being replaced.
        if (headers != null) {
            for (k in headers.entries) {
                builder.addHeader(k.key, k.value)
            }
        }
        val request = builder.build()
        TraceLogger.log(
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ),
            StringDecoder.decode(
                ByteArray(0),
                ByteArray(0)
            ) + request.headers
        )
        // The Call is created even when it will not run, since onFailure takes a Call argument.
        val call = client.newCall(request)
        // Without an app id the request is reported as failed instead of being sent.
        if (id.isEmpty()) {
            // This runs at once on the caller's thread, whereas enqueue delivers its result later
            // from OkHttp's dispatcher threads.
            callback.onFailure(
                call,
                IOException(
                    StringDecoder.decode(
                        ByteArray(0),
                        ByteArray(0)
                    )
                )
            )
        } else {
            call.enqueue(callback)
        }
    }

    init {
        // Connecting may take up to 10 seconds; each read or write may wait up to 30.
        client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
