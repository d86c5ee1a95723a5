/*
 * Collects an event's metadata into an ordered map, fills it at construction with process, device,
 * network and remote-config fields, and sends it on once as a JSON report. Callers add fields
 * through put, putJson, putMap and the two fixed-key helpers. All of these go through put's key
 * check and value typing, and they return the subclass type so calls can be chained. commit is the
 * only exit: while the cache is not initialized it passes the builder to ReportUploader, and
 * otherwise it marks the builder deprecated and routes a serialized EventReport to
 * ConnectionCache. After a successful commit, later writes are dropped and commit returns false.
 */
package okhttp3.internal.connection

import android.content.Context
import android.util.Log
import java.util.Date
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppContextHolder
import unnamed.AppInfoUtils
import unnamed.CacheFactory
import unnamed.ClockTracker
import unnamed.DeviceInfoManager
import unnamed.ExceptionUtils
import unnamed.Logger
import unnamed.NetworkMonitor
import unnamed.RemoteConfig
import unnamed.RemoteConfig2

/**
 * 事件构造器
 */
open class EventBuilder<E : EventBuilder<E>>(
    val eventName: String,
    val src: Int,
) {
    /**
     * Insertion order is kept, so the loop in getMetaDataJson reads keys in the order they were
     * first put. Writing an existing key replaces its value but keeps its place.
     */
    private val metaData: MutableMap<String, Any> = LinkedHashMap()
    private val KEY_PATTERN: Pattern = Pattern.compile(Decoder.decode(
        byteArrayOf(), byteArrayOf()),
        Pattern.UNICODE_CASE
    )

    /**
     * Must be declared above the init block, because initBasicData reads createTime.
     */
    private val createTime = System.currentTimeMillis()

    /**
     * Initializers and init blocks run in declaration order, so initBasicData runs before the
     * deprecated and keyCheck initializers below. Those initializers then reset the two flags to
     * false and true, whatever initBasicData left them as.
     */
    init {
        initBasicData()
    }

    private var deprecated = false

    private var keyCheck = true

    // 开启键检查时，匹配 KEY_PATTERN 的键会被拒绝写入
    private fun isValidKey(key: String): Boolean {
        // With keyCheck off, this returns false for every key, so put writes the key without
        // testing it against the pattern.
        return this.keyCheck && KEY_PATTERN.matcher(key).matches()
    }

    fun closeKeyCheck(): E {
        keyCheck = false
        return this as E
    }

    /**
     * Returns true only when the report was handed to ConnectionCache. Both false paths leave the
     * metadata as it is.
     */
    fun commit(): Boolean {
        if (deprecated) {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + eventName
            )
            return false
        }

        if (!CacheFactory.isInitialized()) {
            Logger.warn(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ) + eventName)

            // On this path the builder is not marked deprecated, so a later commit on the same
            // builder can still succeed.
            ReportUploader.onEvent(TimedValue(eventName, this, createTime))

            return false
        }
        // The builder is marked deprecated before serializing. Once this call returns, put drops
        // any new keys that pass the key check, so the snapshot below is final.
        deprecated()

        val type: Int = ConnectionVariant.fromCode(src).value

        // Serializes the map in its current order. Entries after a JSONException are missing from
        // the content.
        val content = getMetaDataJson().toString()
        ConnectionCache.checkRoute(
            this.eventName, EventReport(0L,
                type,
                content,
                createTime
            )
        )

        return true
    }

    /**
     * 将当前事件作废处理
     */
    internal fun deprecated(): E {
        deprecated = true
        return this as E
    }

    /**
     * 将元数据转换为JSON对象
     * @return 返回JSON对象
     */
    internal fun getMetaDataJson(): JSONObject {
        // If JSONObject.put throws partway through, for example on a Double.NaN value, the loop
        // stops there. The object is returned with only the entries added before that key.
        val json = JSONObject()

        try {
            for ((key, value) in metaData) {
                json.put(key, value)
            }
        } catch (e: JSONException) {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) + ExceptionUtils.getStackTrace(e)
            )
        }

        return json
    }

    /**
     * Key checking is turned off so that every fixed field is written whatever the pattern says.
     * Key checking is turned back on at the end.
     */
    fun initBasicData() {
        deprecated = false
        closeKeyCheck()

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), src)

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), eventName)

        val context: Context?

        try {
            context = AppContextHolder.getContext()
        } catch (e: Throwable) {
            put(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
            Log.e(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ) + e)
            // Returning here skips every later field, including the timing and device values, and
            // also skips the openKeyCheck call at the end.
            return
        }

        val timeSync =
            ClockTracker.getInstance()

        // Both timings are measured from createTime and stored as strings rather than numbers.
        put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSync.elapsedSince(createTime)
            .toString())

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), timeSync.remainingSince(createTime)
            .toString())

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getIntInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getStringInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getIntInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), AppContextHolder.getProcessId().toString())

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), AppContextHolder.getLocale())

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getStringInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            NetworkMonitor.getNetworkTypeName(context)
        )

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), createTime)

        // VPN state is stored as the integer 1 or 0, not as a Boolean.
        put(Decoder.decode(byteArrayOf(), byteArrayOf()),
            if (NetworkMonitor.isVpnConnected(context)) 1 else 0)

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), AppInfoUtils.getSourceName(context))

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getStringInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getStringInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getIntInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getRefreshRate().toString()
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getTotalStorageMb()
        )

        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getAvailableStorageMb()
        )

        put(AdSessionBase.Keys.advertisingIdKey(), RemoteConfig.getAdvertisingId())

        put(AdSessionBase.Keys.appNameKey(), RemoteConfig.getAppName())

        put(AdSessionBase.Keys.regionCodeKey(), RemoteConfig.getRegionCode())

        put(AdSessionBase.Keys.installIdKey(), RemoteConfig.getInstallId())

        put(AdSessionBase.Keys.deviceIdKey(), RemoteConfig.getDeviceId())

        put(Decoder.decode(byteArrayOf(), byteArrayOf()),
            RemoteConfig2.getExperimentName())

        put(Decoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getUserId())

        // put takes only non-null values, so a missing array is stored as an empty string.
        put(Decoder.decode(byteArrayOf(), byteArrayOf()),
            RemoteConfig2.getJsonArray() ?: "")
        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            Decoder.decode(byteArrayOf(), byteArrayOf())
        )
        put(
            Decoder.decode(byteArrayOf(), byteArrayOf()),
            DeviceInfoManager.getStringInfo(Decoder.decode(
                byteArrayOf(), byteArrayOf()
            ))
        )
        openKeyCheck()
    }

    /**
     * Matches only when both the source code and the event name are equal.
     */
    internal fun matchReport(src: Int, event: String): Boolean {
        return this.src == src && this.eventName == event
    }

    fun openKeyCheck(): E {
        keyCheck = true
        return this as E
    }

    fun <V : Any> put(key: String, value: V): E {
        // The key-pattern check comes before the deprecated check. A rejected key is logged even
        // after commit, and an accepted key is dropped once the builder is deprecated.
        if (!isValidKey(key)) {
            if (deprecated) {
                Logger.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(
                        byteArrayOf(), byteArrayOf()
                    ) + key
                )
            } else {
                // Values of other types are stored as their toString. For example, put("k",
                // listOf(1, 2)) stores the string "[1, 2]".
                metaData[key] = if (value is String || value is Boolean || value is Number || value is Date) value else value.toString()
            }
        } else {
            Logger.debug(
                Decoder.decode(byteArrayOf(), byteArrayOf()),
                Decoder.decode(
                    byteArrayOf(), byteArrayOf()
                ) + key + Decoder.decode(
                    byteArrayOf(), byteArrayOf()
                ) + value
            )
        }
        return this as E
    }
    /**
     * Both keys are initialized after the init block has run, so initBasicData must not use
     * putEbKey1 or putEbKey2.
     */
    internal val EB_KEY1: String = Decoder.decode(byteArrayOf(), byteArrayOf())

    internal val EB_KEY2: String = Decoder.decode(byteArrayOf(), byteArrayOf())

    fun <V : Any> putEbKey1(value: V): E {
        return put(EB_KEY1, value)
    }

    fun <V : Any> putEbKey2(value: V): E {
        return put(EB_KEY2, value)
    }

    fun putJson(json: JSONObject): E {
        try {
            // Each value goes through put. A nested JSONObject or JSONArray is therefore stored as
            // its string form, and JSONObject.NULL is stored as "null".
            val keys: Iterator<*> = json.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                put(next as String, json.get(next))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this as E
    }

    fun <V : Any> putMap(map: Map<*, V>): E {
        for ((tmpKey, v) in map) {
            // Keys are converted with toString, so a null key becomes "null".
            val key = tmpKey.toString()
            // Unlike put, values of other types are logged and skipped here instead of being
            // stored as strings.
            if (v is String || v is Boolean || v is Number || v is Date) {
                put(key, v)
            } else {

                Logger.debug(
                    Decoder.decode(byteArrayOf(), byteArrayOf()),
                    Decoder.decode(
                        byteArrayOf(), byteArrayOf()
                    ) + v + Decoder.decode(
                        byteArrayOf(), byteArrayOf()
                    )
                )
            }
        }
        return this as E
    }

}
