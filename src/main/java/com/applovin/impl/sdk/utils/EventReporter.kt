/*
 * Builds and commits analytics events for ad sessions. Each public method gets a parameter map for
 * one event name from createEditor, which fills process-wide fields. putCommonParams then adds the
 * session's source, payload, request, placement and ad fields, and some methods add error, timing,
 * bundle or extra fields before commit. Timing rests on lastSentTimes, a map shared by all calls
 * and keyed by the session payload joined to a suffix. recordSent, trackAndMark, trackJson and
 * trackFull write the current time there, every track method reads it to report elapsed time, and
 * trackResponse removes its key after reading, so a read only finds a time if a writer ran earlier
 * for the same payload.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AdError3
import unnamed.CacheFactory
import unnamed.Logger
import unnamed.ParamsMap
import unnamed.ResultCode
import unnamed.SdkBootstrap

object EventReporter {
    /**
     * Tag for the log lines written by putValueParam and addFloatValue.
     */
    private val logTag = Decoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Event names for which putValueParam adds its value field; membership is checked by exact
     * string equality against the name passed to putCommonParams.
     */
    private val valueEventNames = listOf(
        Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()),
        Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()),
        Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()),
        Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()),
        Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf())
    )

    /**
     * Event names for which addFloatValue adds the cached float value, checked the same way as
     * valueEventNames.
     */
    private val floatEventNames = listOf<String>()

    /**
     * Maps payload plus suffix to the wall-clock milliseconds when an event was committed. It
     * lives in the object, so it is shared by every session for the life of the process, and only
     * trackResponse ever removes an entry.
     */
    private val lastSentTimes = HashMap<String, Long>()

    /**
     * Sends only createEditor's and putCommonParams' fields, then stamps payload plus this event
     * name so later readers of that key measure from this call.
     */
    fun recordSent(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + eventName
        createEditor(eventName).putCommonParams(session, eventName).commit()
        lastSentTimes[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Reads the time under one key and writes under another, so it both reports time since an
     * earlier step and starts the clock for a later one.
     */
    fun trackAndMark(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + eventName
        // The elapsed time is measured from the time stored for another event of this payload.
        val sinceKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        // The lookup gives null when no earlier call stored this key; what elapsedSince returns
        // then is up to SdkUtils.
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[sinceKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply { putExtraParams(session) }
            .commit()
        lastSentTimes[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Reports error code, message and elapsed time. It reads but never writes or removes its key,
     * so repeated calls for one payload all measure from the same stored time.
     */
    fun trackResult(session: AdSession, error: AdError3) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.code)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.msg)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply {
                // Extra fields are added only when either differs from its default: extraCode -1
                // with an empty message adds neither, while extraCode 3 with an empty message adds
                // both, the message as an empty string.
                if (error.extraCode != -1 || error.extraMessage.isNotEmpty()) {
                    put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.extraCode)
                    put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.extraMessage)
                }
            }
            .commit()
    }

    /**
     * Same error fields as trackResult, plus one bundle string and putExtraParams, and it ends the
     * timing for its key.
     */
    fun trackResponse(session: AdSession, error: AdError3) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.code)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.msg)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply {
                if (error.extraCode != -1 || error.extraMessage.isNotEmpty()) {
                    put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.extraCode)
                    put(Decoder.decode(byteArrayOf(), byteArrayOf()), error.extraMessage)
                }
                putExtraParams(session)
            }
            .commit()
        // Removal comes after the elapsed time was read, so this event still reports it, but a
        // second call for the same payload, or any other reader of this key, finds no stored time.
        lastSentTimes.remove(cacheKey)
    }

    /**
     * Adds one bundle string, elapsed time and putExtraParams; it reads the clock without writing
     * or removing it.
     */
    fun trackDefault(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply { putExtraParams(session) }
            .commit()
    }

    /**
     * Only common fields plus elapsed time, with no bundle string and no putExtraParams.
     */
    fun trackBasic(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .commit()
    }

    /**
     * Carries the most fields of any method, including the config id, parent id and duration, and
     * timeoutMs. With the default null jsonObject nothing is merged.
     */
    fun trackJson(session: AdSession, jsonObject: JSONObject? = null) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + eventName
        val sinceKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[sinceKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.config.adConfigId)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.parentId)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.parentDurationSeconds)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.timeoutMs)
            .apply {
                putExtraParams(session)
                if (jsonObject != null) {
                    // Merged after putExtraParams, so the json is the last thing added before
                    // commit.
                    putJson(jsonObject)
                }
            }
            .commit()
        // Stamps its own key after commit, like trackFull and trackAndMark.
        lastSentTimes[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Same fields as trackJson, except timeoutMs and the optional json.
     */
    fun trackFull(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + eventName
        val sinceKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[sinceKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.config.adConfigId)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.parentId)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.parentDurationSeconds)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply { putExtraParams(session) }
            .commit()
        lastSentTimes[cacheKey] = System.currentTimeMillis()
    }

    /**
     * Adds one bundle string, elapsed time and putExtraParams; the fields are built exactly as in
     * trackDefault and trackEvent.
     */
    fun trackPostback(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply { putExtraParams(session) }
            .commit()
    }

    fun trackEvent(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .apply { putExtraParams(session) }
            .commit()
    }

    /**
     * Like trackEvent but without putExtraParams. Nothing here keeps it from sending more than
     * once: each call commits a new event.
     */
    fun trackEventOnce(session: AdSession) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val cacheKey = session.payload + Decoder.decode(byteArrayOf(), byteArrayOf())
        val timeSince = SdkUtils.elapsedSince(lastSentTimes[cacheKey])
        createEditor(eventName).putCommonParams(session, eventName)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSince)
            .commit()
    }

    /**
     * Runs the caller's lambda on a fresh editor, then commits. No session is involved, so the
     * event holds only createEditor's fields plus what body puts; if body throws, commit is
     * skipped.
     */
    fun edit(body: ParamsMap.() -> Unit) {
        val eventName = Decoder.decode(byteArrayOf(), byteArrayOf())
        val editor = createEditor(eventName)
        body(editor)
        editor.commit()
    }

    private fun createEditor(eventName: String): ParamsMap {
        // When the bridge delegate holds null, a ResultCode built from ResultCode.unset is used,
        // so the result code field is put on every event.
        val resultCode = MobileAdsBridge.instance.delegate.value ?: ResultCode(ResultCode.unset)
        // Every event from this object starts with these fields: the fixed number 73500, two
        // constant strings, and the user token and id read from SdkBootstrap at call time.
        return CacheFactory.editorFor(eventName).closeKeyCheck()
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), 73500)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), SdkBootstrap.userToken)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), SdkBootstrap.userId)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), resultCode.value)
    }

    /**
     * The value and float helpers run first, so their keys go in before the shared fields. With
     * the default empty eventName both helpers add nothing.
     */
    private fun ParamsMap.putCommonParams(session: AdSession, eventName: String = ""): ParamsMap {
        putValueParam(session, eventName)
        addFloatValue(session, eventName)
        // The resolve call passes this.eventName, the map's own property, not the eventName
        // parameter. adSource.name is put under two different keys.
        return put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.adSource.name)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.payload)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.adSource.name)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.loadedAt)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.requestId)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.placement)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), SdkUtils.resolve(session.adSource.type, this.eventName))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.adSource.type.code)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.adType)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.adId)
    }

    /**
     * Example: for a listed event whose placement equals the fixed string and whose timeoutMs is
     * 5000, the value is "5000". Any other placement gives "", so the key is still put for every
     * listed event.
     */
    private fun ParamsMap.putValueParam(session: AdSession, eventName: String) {
        if (eventName.isNotEmpty() && valueEventNames.contains(eventName)) {
            val value = if (session.placement == Decoder.decode(byteArrayOf(), byteArrayOf())) {
                session.timeoutMs.toString()
            } else {
                ""
            }
            put(Decoder.decode(byteArrayOf(), byteArrayOf()), value)
            // Logs source name, event name and the chosen value, so an empty value is visible in
            // the log as well.
            Logger.log(logTag, Decoder.decode(byteArrayOf(), byteArrayOf()) + session.adSource.name + Decoder.decode(byteArrayOf(), byteArrayOf()) + eventName + Decoder.decode(byteArrayOf(), byteArrayOf()) + value)
        }
    }

    /**
     * When SdkSettingsCache has no float for the source name, the value becomes "", so the key is
     * still put.
     */
    private fun ParamsMap.addFloatValue(session: AdSession, eventName: String) {
        if (eventName.isNotEmpty() && floatEventNames.contains(eventName)) {
            val value = SdkSettingsCache.getFloatOrNull(session.adSource.name)?.toString() ?: ""
            put(Decoder.decode(byteArrayOf(), byteArrayOf()), value)
            Logger.log(logTag, Decoder.decode(byteArrayOf(), byteArrayOf()) + session.adSource.name + Decoder.decode(byteArrayOf(), byteArrayOf()) + eventName + Decoder.decode(byteArrayOf(), byteArrayOf()) + value)
        }
    }

    /**
     * Adds durationSeconds and six bundle strings read from the session. What getBundleString
     * gives for a missing key is up to AdSession.
     */
    private fun ParamsMap.putExtraParams(session: AdSession) {
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.durationSeconds)
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), session.getBundleString(Decoder.decode(byteArrayOf(), byteArrayOf())))
    }

    private fun createFallbackEditor(eventName: String): ParamsMap {
        return CacheFactory.fallbackEditorFor(eventName).closeKeyCheck()
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), 73500)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(byteArrayOf(), byteArrayOf()))
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), SdkBootstrap.userToken)
            .put(Decoder.decode(byteArrayOf(), byteArrayOf()), SdkBootstrap.userId)
    }
}
