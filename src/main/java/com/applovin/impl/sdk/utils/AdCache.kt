/*
 * Loads a bid for an ad unit, answering from an ad kept in SharedPreferences when the request is
 * eligible and otherwise from a network POST whose reply is parsed, checked and stored. loadAd
 * reads the stored ad and decides whether to answer the caller at once. It then consults
 * RequestGate, builds the encoded payload and headers, and hands an OkHttp Callback to
 * HttpSender.post. ResponseCallback accepts a reply only when its code equals
 * PrimaryStrings.instance.limit. It then either reuses the stored ad, when the reply token equals
 * the stored token, or decodes and stores the new one, sending events that carry RequestGate's
 * attempt count. The caller's callback sits in a holder shared by both classes and is filled only
 * when no answer was given up front, so a caller answered at once hears nothing from the network
 * result.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.AesCrypto
import com.applovin.impl.sdk.utils.ApiError
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.ExceptionUtils
import unnamed.HttpSender
import unnamed.Logger
import unnamed.PrefKeys
import unnamed.PrefsUtil
import unnamed.RemoteConfig
import unnamed.SdkBootstrap
import unnamed.StringCodec

/**
 * Each instance owns one preferences file and one RequestGate, so instances share stored ads only
 * through that file.
 */
class AdCache {

    /**
     * Application context from the shared holder; it opens the preferences file and is handed to
     * RequestGate.
     */
    val context = AppContextHolder.context
    /**
     * Private preferences file whose name is a hashed key; it holds the stored responses and
     * tokens per ad unit, read by getStoredValue and getCachedValue and written by storeAd.
     */
    val prefs = context.getSharedPreferences(
        PrefKeys.hashKey(
            Decoder.decode(byteArrayOf(), byteArrayOf())
        ),
        Context.MODE_PRIVATE
    )

    /**
     * Shared request state: eligibility, the gate check, the base URL, the attempt count, the
     * retry hook and the failure and reset bookkeeping used by both loadAd and ResponseCallback.
     */
    private val storage = RequestGate(context, prefs)

    /**
     * Handles one POST started by loadAd. urlRef and callbackRef are the same holders loadAd
     * created, so values set there before the call are what this class reads. cacheKey and
     * forceFresh are used only during construction.
     */
    private class ResponseCallback(
        private val requestAd: AdRequest,
        private val replacedKey: String,
        private val urlRef: Ref.ObjectRef<String>,
        private val adCache: AdCache,
        cacheKey: String,
        private val adUnitId: String,
        forceFresh: Boolean,
        private val callbackRef: Ref.ObjectRef<((OperationResult, BidInfo?) -> Unit)?>
    ) : Callback {

        // Random id attached to every event this callback sends, tying the tracked, offer and
        // error events of one request together.
        val requestId = UUID.randomUUID().toString()

        init {
            // Runs while the callback is built as an argument to HttpSender.post, so the tracked
            // event goes out before the request is handed over, carrying the stored token passed
            // in as cacheKey.
            EventReporter.sendTrackedEvent(
                requestAd,
                requestId,
                replacedKey,
                urlRef.element,
                adCache.storage.attemptCount,
                cacheKey
            )

            // Gives RequestGate a closure that reruns loadAd for this same request and forceFresh
            // flag; each new callback replaces the hook with its own request.
            adCache.storage.setCallback {
                retryRequest(adUnitId, adCache, requestAd, forceFresh)
            }
        }

        companion object {
            /**
             * No-op used as the callback for retries, so a retried load refreshes the store but
             * delivers nothing to any caller.
             */
            private fun ignoreResult(result: OperationResult, bidInfo: BidInfo?) {}

            /**
             * Logs the ad unit and starts a new loadAd for the same request. The result is dropped
             * because the original caller was already answered through its own callback holder.
             */
            fun retryRequest(adUnitId: String, adCache: AdCache, adRequest: AdRequest, forceFresh: Boolean): Unit {
                Logger.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    CodecMessageFormatter.finish(
                        Decoder.codec,
                        byteArrayOf(),
                        byteArrayOf(),
                        CodecMessageBuilder.appendPair(
                            Decoder.codec,
                            byteArrayOf(),
                            byteArrayOf(),
                            StringBuilder(),
                            adUnitId
                        )
                    )
                )
                // Passing forceFresh through means a forced retry again takes the
                // immediate-delivery branch in loadAd, which here reaches only ignoreResult.
                adCache.loadAd(adRequest, forceFresh, ::ignoreResult)
            }
        }

        // Network-level failure with no HTTP response. The error is reported first, then recorded
        // in RequestGate, then passed to the caller.
        override fun onFailure(call: Call, e: IOException) {
            Logger.error(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            e
            )
            // Wraps the described IOException as an ApiError so the event and the caller's
            // ServiceException share one message.
            val error: ApiError = SdkErrorCode(ExceptionUtils.describe(e))
            // Sent before onRequestFailed, so the event carries the attempt count as it stood
            // before this failure was recorded; reportError does the opposite.
            EventReporter.sendDetailedErrorEvent(
                requestAd,
                requestId,
                replacedKey,
                urlRef.element,
                adCache.storage.attemptCount,
                error
            )
            // Records the failure in RequestGate, which also owns the attempt count read by later
            // events.
            adCache.storage.onRequestFailed(e)
            // Does nothing when loadAd already answered the caller, because callbackRef.element
            // was then left null.
            callbackRef.element?.invoke(ServiceException(error.msg), null)
        }

        // Any HTTP reply, including error statuses, comes here; acceptance is decided only by the
        // parsed code, not by the HTTP status.
        override fun onResponse(call: Call, response: Response) {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + response
            )
            // Read before reset or onRequestFailed can run below, so the offer event reports the
            // count as it stood when the reply arrived.
            val attemptCount = adCache.storage.attemptCount

            val body = response.body
            // A reply with no body goes straight to the caller with the empty-body error; it is
            // not recorded in RequestGate and no response-error event is sent.
            if (body == null) {
                callbackRef.element?.invoke(ServiceException(SdkErrorCode.emptyBodyError()), null)

                return
            }

            // Starts empty so the catch block can still report whatever text was read; if
            // body.string() itself throws, the error event carries an empty string.
            var responseText = ""

            try {
                // Reads the whole body once; an OkHttp body can be consumed only one time, so
                // every later step uses responseText.
                responseText = body.string()
                val traceTag = Decoder.decode(
                    byteArrayOf(
                        -117,
                        16,
                        59,
                        98,
                        -94,
                        -37,
                        103,
                        126,
                        -74,
                        56,
                        21,
                        65
                    ),
                    byteArrayOf()
                )
                val tracePrefix = Decoder.decode(
                    byteArrayOf(
                        34,
                        53,
                        -17,
                        -49,
                        -35,
                        -66,
                        -4,
                        30,
                        30,
                        116,
                        -2,
                        -62,
                        -37,
                        -92,
                        -45,
                        19,
                        68
                    ),
                    byteArrayOf()
                )
                val traceSeparator = Decoder.decode(
                    byteArrayOf(
                        8,
                        -15,
                        13,
                        104,
                        17,
                        -32,
                        -120,
                        -124,
                        39,
                        -72,
                        1,
                        96,
                        72
                    ),
                    byteArrayOf()
                )
                // Full trace line: prefix, ad unit, separator, then the raw reply text unmodified.
                val traceMessage = tracePrefix + adUnitId + traceSeparator + responseText

                Logger.trace(traceTag, StringBuilder(traceMessage))
                // Parses the raw text into the code, token and data fields used below; a parse
                // failure throws into the catch block.
                val wrapper = ResponseWrapper.parse(responseText)
                Logger.debug(
                    Decoder.decode(
                        byteArrayOf(
                            -116,
                            -61,
                            -31,
                            28,
                            103,
                            34,
                            9,
                            97,
                            -79,
                            -21,
                            -49,
                            63
                        ),
                        byteArrayOf()
                    ),
                    Decoder.decode(
                        byteArrayOf(
                            -54,
                            105,
                            97,
                            22,
                            -58,
                            -98,
                            -68,
                            92,
                            -10,
                            40,
                            112,
                            27,
                            -64,
                            -124,
                            -109,
                            81,
                            -84
                        ),
                        byteArrayOf()
                    ) +
                            adUnitId +
                        Decoder.decode(
                            byteArrayOf(
                                -47,
                                -121,
                                -118,
                                -46,
                                -78,
                                -70,
                                13,
                                -33,
                                -19,
                                -55,
                                -43
                            ),
                            byteArrayOf()
                        ) + wrapper
                )

                val failure: ApiError
                // Only a code equal to PrimaryStrings.instance.limit is accepted. Any other code
                // becomes a failure whose message is the invalid-code text, a colon, then the full
                // reply.
                if (wrapper.code != PrimaryStrings.instance.limit) {
                    failure = ApiError((SdkErrorCode.invalidCodeMessage() + ":" + responseText), SdkErrorCode.invalidCodeValue())
                } else {
                    // An accepted code resets RequestGate and sets the ad unit's expiry before the
                    // ad is checked, so both happen even if the ad then turns out missing.
                    adCache.storage.reset()
                    adCache.storage.setExpiry(adUnitId)

                    // Token saved with the last stored ad for this unit; it defaults to empty when
                    // nothing was stored.
                    val cachedToken = adCache.getCachedValue(adUnitId)
                    // The non-empty check keeps a missing stored token from matching a reply whose
                    // token is also empty. For example, stored "" and reply "" give false, so the
                    // payload is decoded and stored.
                    val tokenMatches = cachedToken.isNotEmpty() && cachedToken == wrapper.token

                    Logger.debug(
                        Decoder.decode(
                            byteArrayOf(
                                32,
                                92,
                                -52,
                                -84,
                                83,
                                106,
                                -32,
                                43,
                                29,
                                116,
                                -30,
                                -113
                            ),
                            byteArrayOf()
                        ),
                        Decoder.decode(
                            byteArrayOf(
                                -56,
                                48,
                                41,
                                91,
                                70,
                                -96,
                                109,
                                39,
                                -12,
                                113,
                                56,
                                86,
                                64,
                                -70,
                                66,
                                42,
                                -82
                            ),
                            byteArrayOf()
                        ) +
                                adUnitId +
                            Decoder.decode(
                                byteArrayOf(
                                    -57,
                                    98,
                                    46,
                                    -107,
                                    78,
                                    -112,
                                    -8,
                                    14,
                                    -18,
                                    35,
                                    37,
                                    -57
                                ),
                                byteArrayOf()
                            ) +
                                cachedToken +
                            Decoder.decode(
                                byteArrayOf(
                                    -12,
                                    2,
                                    -26,
                                    -75,
                                    -23,
                                    127,
                                    1,
                                    41,
                                    -96,
                                    16,
                                    -28,
                                    -6
                                ),
                                byteArrayOf()
                            ) +
                                wrapper.token
                    )

                    val bidInfo: BidInfo?
                    val stored: Boolean
                    // On a matching token the reply's data is ignored and the ad already in the
                    // store is served.
                    if (tokenMatches) {
                        Logger.debug(
                            Decoder.decode(
                                byteArrayOf(
                                    72,
                                    115,
                                    18,
                                    44,
                                    -94,
                                    -45,
                                    121,
                                    -88,
                                    117,
                                    91,
                                    60,
                                    15
                                ),
                                byteArrayOf()
                            ),
                            Decoder.decode(
                                byteArrayOf(
                                    -51,
                                    -33,
                                    -15,
                                    -64,
                                    24,
                                    35,
                                    -70,
                                    -21,
                                    -15,
                                    -98,
                                    -32,
                                    -51,
                                    30,
                                    57,
                                    -107,
                                    -26,
                                    -85
                                ),
                                byteArrayOf()
                            ) +
                                    adUnitId +
                                Decoder.decode(
                                    byteArrayOf(
                                        54,
                                        15,
                                        -109,
                                        111,
                                        -31,
                                        21,
                                        -64,
                                        116,
                                        31,
                                        78,
                                        -104,
                                        61,
                                        -65,
                                        7,
                                        -55,
                                        67,
                                        29,
                                        74,
                                        -115,
                                        69,
                                        -10,
                                        21,
                                        -53,
                                        17,
                                        48,
                                        122,
                                        -116,
                                        101,
                                        -94,
                                        55,
                                        -51,
                                        82,
                                        3,
                                        74,
                                        -94
                                    ),
                                    byteArrayOf()
                                )
                        )
                        // May be null if nothing is stored or the stored entry fails to parse;
                        // that case becomes the missing-ad failure below.
                        bidInfo = adCache.loadCachedAd(adUnitId)
                        // Reported as stored because the ad is already in the store; nothing is
                        // written on this branch.
                        stored = true
                    } else {
                        Logger.debug(
                            Decoder.decode(
                                byteArrayOf(
                                    7,
                                    -32,
                                    -121,
                                    -4,
                                    127,
                                    32,
                                    84,
                                    -111,
                                    58,
                                    -56,
                                    -87,
                                    -33
                                ),
                                byteArrayOf()
                            ),
                            Decoder.decode(
                                byteArrayOf(
                                    -82,
                                    -125,
                                    -67,
                                    107,
                                    106,
                                    85,
                                    85,
                                    -112,
                                    -110,
                                    -62,
                                    -84,
                                    102,
                                    108,
                                    79,
                                    122,
                                    -99,
                                    -56
                                ),
                                byteArrayOf()
                            ) +
                                    adUnitId +
                                Decoder.decode(
                                    byteArrayOf(
                                        -103,
                                        42,
                                        -85,
                                        104,
                                        -46,
                                        115,
                                        17,
                                        102,
                                        -80,
                                        107,
                                        -96,
                                        38,
                                        -116,
                                        97,
                                        24,
                                        81,
                                        -78,
                                        111,
                                        -75,
                                        66,
                                        -59,
                                        115,
                                        26,
                                        15,
                                        -28,
                                        81,
                                        -108,
                                        102,
                                        -57,
                                        119,
                                        93,
                                        102,
                                        -80,
                                        107,
                                        -96,
                                        39,
                                        -48,
                                        124,
                                        25,
                                        3,
                                        -91,
                                        110,
                                        -124,
                                        104,
                                        -33,
                                        116,
                                        20,
                                        68,
                                        -103
                                    ),
                                    byteArrayOf()
                                )
                        )
                        // The reply's data field is decoded as a UTF-8 string holding the ad's
                        // JSON.
                        val decodedData = StringCodec.decodeString(wrapper.data, Charsets.UTF_8.toString())
                        Logger.debug(
                            Decoder.decode(
                                byteArrayOf(
                                    -59,
                                    18,
                                    -125,
                                    16,
                                    100,
                                    50,
                                    86,
                                    -114,
                                    -8,
                                    58,
                                    -83,
                                    51
                                ),
                                byteArrayOf()
                            ),
                            Decoder.decode(
                                byteArrayOf(
                                    100,
                                    -86,
                                    83,
                                    92,
                                    72,
                                    79,
                                    96,
                                    -109,
                                    88,
                                    -21,
                                    66,
                                    81,
                                    78,
                                    85,
                                    79,
                                    -98,
                                    2
                                ),
                                byteArrayOf()
                            ) +
                                    adUnitId +
                                Decoder.decode(
                                    byteArrayOf(
                                        121,
                                        -20,
                                        118,
                                        27,
                                        43,
                                        11,
                                        -108,
                                        -63,
                                        77,
                                        -85,
                                        82,
                                        17,
                                        28,
                                        13,
                                        -114,
                                        -34,
                                        25
                                    ),
                                    byteArrayOf()
                                ) +
                                    decodedData
                        )
                        // Invalid JSON throws here and ends in the catch block. Otherwise fromJson
                        // yields a non-null bid, since storeAd requires one.
                        val parsedBid = BidInfo.fromJson(JSONObject(decodedData))
                        bidInfo = parsedBid
                        // storeAd returns false when an existing entry belongs to a different app
                        // name. The bid is still delivered; only the stored flag in the event
                        // records the refusal.
                        stored = adCache.storeAd(adUnitId, wrapper.token, responseText, parsedBid)
                    }

                    // Only the matching-token branch can reach this, when loadCachedAd found no
                    // usable ad.
                    if (bidInfo == null) {
                        // Failure text is the missing-ad message, a colon, then the full reply,
                        // with the missing-ad code.
                        failure = ApiError((SdkErrorCode.missingAdMessage() + ":" + responseText), SdkErrorCode.missingAdCode())
                    } else {
                        Logger.debug(
                            Decoder.decode(
                                byteArrayOf(
                                    34,
                                    118,
                                    127,
                                    -49,
                                    -108,
                                    -75,
                                    22,
                                    -4,
                                    31,
                                    94,
                                    81,
                                    -20
                                ),
                                byteArrayOf()
                            ),
                            Decoder.decode(
                                byteArrayOf(
                                    -121,
                                    85,
                                    -123,
                                    103,
                                    -38,
                                    -95,
                                    -97,
                                    48,
                                    -69,
                                    20,
                                    -108,
                                    106,
                                    -36,
                                    -69,
                                    -80,
                                    61,
                                    -31
                                ),
                                byteArrayOf()
                            ) +
                                    adUnitId +
                                Decoder.decode(
                                    byteArrayOf(
                                        -50,
                                        29,
                                        30,
                                        48,
                                        -42,
                                        117,
                                        114,
                                        115,
                                        -32,
                                        73,
                                        101,
                                        49,
                                        -58,
                                        103,
                                        100,
                                        115,
                                        -32,
                                        78,
                                        101,
                                        35,
                                        -41,
                                        71,
                                        104,
                                        120,
                                        -11,
                                        84,
                                        34,
                                        7,
                                        -35,
                                        112,
                                        110,
                                        98,
                                        -22,
                                        96
                                    ),
                                    byteArrayOf()
                                )
                        )

                        // The offer event records both branch flags, tokenMatches and stored,
                        // along with the attempt count captured on arrival.
                        EventReporter.sendOfferEvent(
                            requestAd,
                            requestId,
                            bidInfo,
                            replacedKey,
                            urlRef.element,
                            attemptCount,
                            wrapper.token,
                            tokenMatches,
                            stored
                        )

                        // The success result is a fresh SdkErrorException with the bid, the same
                        // shape loadAd uses when it answers from the store. The return skips the
                        // failure reporting below.
                        callbackRef.element?.invoke(SdkErrorException(), bidInfo)
                        return
                    }
                }

                // Reached only when failure was set, either for an unaccepted code or for a
                // missing ad.
                Logger.debug(
                    Decoder.decode(
                        byteArrayOf(
                            16,
                            -119,
                            122,
                            44,
                            73,
                            -125,
                            119,
                            -101,
                            45,
                            -95,
                            84,
                            15
                        ),
                        byteArrayOf()
                    ),
                    StringBuilder().append(
                        Decoder.decode(
                            byteArrayOf(
                                119,
                                46,
                                98,
                                -75,
                                -56,
                                -91,
                                -50,
                                102,
                                75,
                                111,
                                115,
                                -72,
                                -50,
                                -65,
                                -31,
                                107,
                                17
                            ),
                            byteArrayOf()
                        )
                    ).append(adUnitId).append(
                        Decoder.decode(
                            byteArrayOf(
                                55,
                                -77,
                                39
                            ),
                            byteArrayOf()
                        )
                    ).append(failure).append(']').toString()
                )

                // Records the failure in RequestGate and sends the response-error event with the
                // raw text.
                reportError(responseText, failure)

                // The caller receives the failure with no bid; this does nothing if loadAd already
                // answered up front.
                callbackRef.element?.invoke(ServiceException(failure), null)
            } catch (e: Exception) {
                // Any exception while reading, parsing, decoding or storing becomes an ApiError
                // from its description and is handled like a rejected reply.
                val error: ApiError = SdkErrorCode(ExceptionUtils.describe(e))
                Logger.error(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            adUnitId +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            error.msg
                )

                // Same reporting path as a rejected code, so RequestGate counts parsing errors as
                // failed requests.
                reportError(responseText, error)

                callbackRef.element?.invoke(ServiceException(error.msg), null)
            }
        }

        // Shared failure reporting for onResponse. onRequestFailed runs first, so the event's
        // attempt count already includes this failure.
        fun reportError(responseText: String, error: ApiError) {
            adCache.storage.onRequestFailed(Exception(error.msg))
            EventReporter.sendResponseErrorEvent(
                requestAd,
                requestId,
                responseText,
                replacedKey,
                urlRef.element,
                adCache.storage.attemptCount,
                error
            )
        }
    }

    /**
     * Entry point. It answers the caller immediately from the store when allowed or forced, and
     * otherwise holds the callback for a later answer. It then may stop early, or send a POST
     * whose result ResponseCallback handles.
     */
    fun loadAd(adRequest: AdRequest, forceFresh: Boolean = false, element: (OperationResult, BidInfo?) -> Unit) {
        val adUnitId = adRequest.adUnitId
        val adType = adRequest.config
        // Read before the network call, so a stored ad can answer the caller now while the request
        // refreshes the store.
        val cachedAd = loadCachedAd(adUnitId)
        // Per-request eligibility from RequestGate; a stored ad is served immediately only when
        // this is true.
        val eligible = storage.isEligible(adRequest)
        // Holder shared with ResponseCallback; it stays empty when the caller is answered at once,
        // which silences every later delivery.
        val callbackRef = Ref.ObjectRef<((OperationResult, BidInfo?) -> Unit)?>()

        // && binds tighter than ||. A stored ad that is eligible gives true, and forceFresh gives
        // true even with no stored ad, so the caller then receives a null bid. A stored ad that is
        // not eligible, without forceFresh, gives false.
        val deliverNow = cachedAd != null && eligible || forceFresh

        Logger.debug(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            MessageBuilder.appendPair(byteArrayOf(), byteArrayOf(), StringBuilder(), adUnitId)
                .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(deliverNow)
                .toString()
        )

        // Immediate answer; the method still goes on to the gate and network steps, which then
        // only refresh the store.
        if (deliverNow) {
            element(SdkErrorException(), cachedAd)
        } else {
            // Kept for exactly one of the later delivery points in this method or in
            // ResponseCallback.
            callbackRef.element = element
        }

        // A stored ad that is not eligible is handed to the waiting callback and no request is
        // made. For example: stored ad present, eligible false, forceFresh false, so deliverNow is
        // false, callbackRef is set and invoked here.
        if (!forceFresh && cachedAd != null && !eligible) {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId
            )

            callbackRef.element?.invoke(SdkErrorException(), cachedAd)

            return
        }

        // The gate decides whether this request goes out; when the check reports isSuccess, the
        // method stops before any network work.
        val gateResult = storage.checkRequestAllowed()

        // If the callback is still waiting here, cachedAd is null. deliverNow being false means
        // forceFresh is false and there was no eligible stored ad, and the previous check returned
        // for a stored ineligible one.
        if (gateResult.isSuccess) {
            callbackRef.element?.invoke(ServiceException(gateResult.message), cachedAd)

            return
        }

        try {
            // App version code as a string; it goes into both the inner RequestInfo and the outer
            // RequestPayload.
            val versionCode = AppInfo.versionCode(AppContextHolder.context).toString()
            // The target URL comes from RequestGate; the holder is passed to ResponseCallback,
            // which reads it for every event.
            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = storage.baseUrl

            // Copy of the base URL with RequestGate's default suffix replaced; it is passed on as
            // the replacedKey for events.
            val replacedUrl = urlRef.element.replace(storage.defaultSuffix, Decoder.decode(byteArrayOf(), byteArrayOf()))
            // Timestamp taken once and passed into the header builder.
            val currentTimeMillis = System.currentTimeMillis()

            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        deliverNow +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        replacedUrl +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        urlRef.element
            )

            // Inner payload: version code, ad unit and the numeric value of the ad type.
            var payload = RequestInfo(versionCode, adUnitId, adType.value).toString()

            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) + payload)

            // URLs matching the pattern skip the host-derived map, leaving it null for the header
            // builder.
            val isPatternUrl = matchesPattern(urlRef.element)

            // Stays null when the URL matches the pattern or when parsing the URL or host fails
            // below.
            var map: Map<String, String>? = null
            if (isPatternUrl) {
                Logger.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            urlRef.element)
            } else {
                try {
                    // MalformedURLException and any error from parseQuery are caught just below
                    // and only logged, so the request still goes out without the map.
                    val url = URL(urlRef.element)
                    val mapKey = Decoder.decode(byteArrayOf(), byteArrayOf())
                    Logger.debug(
                        Decoder.decode(byteArrayOf(), byteArrayOf()),
                        Decoder.decode(byteArrayOf(), byteArrayOf()) +
                                url +
                            Decoder.decode(byteArrayOf(), byteArrayOf()) +
                                mapKey
                    )

                    // Derived from the URL's host and a fixed key; the result feeds TrackingEvent.
                    map = AesCrypto.parseQuery(url.host, mapKey)
                } catch (e: Exception) {
                    Logger.error(
                        Decoder.decode(byteArrayOf(), byteArrayOf()),
                        Decoder.decode(byteArrayOf(), byteArrayOf()) +
                                e.message)
                }
            }

            // Stored token for this unit, sent in the headers and passed to ResponseCallback,
            // where it appears in the tracked event.
            val cachedValue = getCachedValue(adUnitId)

            // Both start empty. If encoding or header building throws, the exception is kept and
            // headers stay null.
            var headers: Headers? = null
            var failure: Exception? = null
            try {
                // Encodes the UTF-8 bytes of the inner payload. If this throws, the payload stays
                // as the plain RequestInfo text.
                payload = StringCodec.encode(payload.toByteArray(charset = Charsets.UTF_8))
                // Headers carry the encoded payload, timestamp, stored token, pattern flag and
                // host map. If this throws, the payload is already encoded but will not be
                // wrapped.
                headers = TrackingEvent(payload, currentTimeMillis, cachedValue, isPatternUrl, map).build()
            } catch (e: Exception) {
                failure = e
            }

            // The payload is only wrapped when the headers were built
            if (failure == null) {
                try {
                    payload = RequestPayload(
                        payload,
                        versionCode
                    ).toString()

                    Logger.debug(
                        Decoder.decode(byteArrayOf(), byteArrayOf()),
                        Decoder.decode(byteArrayOf(), byteArrayOf()) +
                                adUnitId +
                            Decoder.decode(byteArrayOf(), byteArrayOf()) +
                                payload
                    )
                } catch (e: Exception) {
                    failure = e
                }
            }

            // A build failure is only logged; the POST below still runs, possibly with null
            // headers or an unwrapped payload.
            if (failure != null) {
                Logger.error(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            ExceptionUtils.describe(failure))
            }

            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        adUnitId +
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        headers
            )

            // OkHttp's toMediaTypeOrNull gives null for a string it cannot parse, and the body is
            // then sent without a content type.
            val body = payload.toRequestBody(Decoder.decode(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull())

            // The callback is built before post runs, so its init has already sent the tracked
            // event and registered the retry hook. The last argument is an empty string.
            HttpSender.post(
                urlRef.element,
                body,
                headers,
                ResponseCallback(
                    adRequest,
                    replacedUrl,
                    urlRef,
                    this,
                    cachedValue,
                    adUnitId,
                    forceFresh,
                    callbackRef
                ),
                ""
            )
        } catch (e: Exception) {
            // Any exception from the version lookup through the post call ends here and is logged
            // with the ad unit.
            val tag = Decoder.decode(byteArrayOf(), byteArrayOf())
            ExceptionLogger.logException(
                e,
                MessageBuilder.appendPair(byteArrayOf(), byteArrayOf(), StringBuilder(), adUnitId)
                    .append(Decoder.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                tag
            )

            // The waiting caller, if any, gets the exception description and no bid.
            callbackRef.element?.invoke(ServiceException(ExceptionUtils.describe(e)), null)
        }
    }

    /**
     * Reads the stored entry for an ad unit and rebuilds its bid. Blank or unreadable entries give
     * null, so callers treat a corrupt entry like a missing one.
     */
    fun loadCachedAd(adUnitId: String): BidInfo? {
        Logger.debug(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            MessageFormatter.format(
                Decoder.codec,
                byteArrayOf(),
                byteArrayOf(),
                StringBuilder(),
                adUnitId)
        )

        return try {
            // An empty string when nothing is stored, which the blank check treats as no ad.
            val storedValue = getStoredValue(adUnitId)
            if (storedValue.isBlank()) {
                Logger.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf())
                )

                null
            } else {
                // The stored value is a JSON object whose adResponse field holds the encoded ad
                // JSON.
                val jsonObject = JSONObject(storedValue)

                // optString returns an empty string when the field is absent; any resulting parse
                // failure ends in the catch block.
                val decoded = StringCodec.decodeString(jsonObject.optString(PrimaryStrings.EncodedStrings.adResponse), Charsets.UTF_8.toString())
                val adJson = JSONObject(decoded)

                Logger.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            adUnitId +
                        Decoder.decode(byteArrayOf(), byteArrayOf()) +
                            adJson
                )

                // Parse errors from JSONObject or fromJson are caught below.
                BidInfo.fromJson(adJson)
            }
        } catch (e: Exception) {
            val tag = Decoder.decode(byteArrayOf(), byteArrayOf())
            ExceptionLogger.logException(
                e,
                StringBuilder().append(Decoder.decode(byteArrayOf(), byteArrayOf())),
                Logger,
                tag)

            // Every failure is logged and reduced to null rather than thrown to loadAd or
            // ResponseCallback.
            null
        }
    }

    /**
     * Stored token lookup. The key is a hash of a fixed prefix plus the ad unit, and an empty
     * default is passed for a missing entry.
     */
    private fun getCachedValue(adUnitId: String): String {
        val key = PrefKeys.hashKey(Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId)
        return PrefsUtil.get(prefs, key, "")
    }

    /**
     * Tests whether the URL contains a match anywhere, not whether the whole URL matches; the
     * Regex is compiled on each call.
     */
    fun matchesPattern(url: String): Boolean {
        val pattern = Regex(Decoder.decode(byteArrayOf(), byteArrayOf()))
        return pattern.containsMatchIn(url)
    }

    /**
     * Stored response lookup, built like getCachedValue but from its own prefix; loadCachedAd
     * parses what it returns.
     */
    fun getStoredValue(adUnitId: String): String {
        val key = PrefKeys.hashKey(Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId)
        return PrefsUtil.get(prefs, key, "")
    }

    // Refuses to overwrite a stored ad that belongs to another app
    private fun storeAd(adUnitId: String, token: String, responseText: String, bidInfo: BidInfo): Boolean {
        // Key for the full reply text, hashed from a prefix plus the ad unit.
        val responseKey = PrefKeys.hashKey(Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId)
        // Key for the reply token that getCachedValue compares against on the next reply.
        val tokenKey = PrefKeys.hashKey(Decoder.decode(byteArrayOf(), byteArrayOf()) + adUnitId)
        // The bid's clickUrl value is what is compared with the configured app name and reported
        // below.
        val appName = bidInfo.clickUrl
        // The app-name check applies only when an entry already exists; a first store for an ad
        // unit is always written.
        if (prefs.contains(responseKey)) {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf())
            )
            // Comparison ignores case using Locale.ROOT, so "Foo" and "foo" count as the same app.
            if (appName.lowercase(Locale.ROOT) != RemoteConfig.instance.appName.lowercase(Locale.ROOT)) {
                Logger.warn(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    MessageBuilder.appendPair(
                        byteArrayOf(),
                        byteArrayOf(),
                        StringBuilder(),
                        appName
                    ).append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .append(RemoteConfig.instance.appName)
                        .append(Decoder.decode(byteArrayOf(), byteArrayOf()))
                        .toString()
                )
                // Nothing is written and nothing is reported, so the existing token and response
                // stay in place.
                return false
            }

            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) +
                        appName + "=" + RemoteConfig.instance.appName
            )
        } else {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(byteArrayOf(), byteArrayOf()) + appName
            )
        }

        // Token is written before the reply text; both use the hashed keys built above.
        PrefsUtil.put(
            prefs,
            tokenKey,
            token
        )
        PrefsUtil.put(
            prefs,
            responseKey,
            responseText
        )

        // Reported only after both writes, with the app name, price and currency from the bid.
        SdkBootstrap.reportStoredAd(appName, bidInfo.price, bidInfo.currency)

        // True tells the offer event that the new ad is now the stored one.
        return true
    }
}
