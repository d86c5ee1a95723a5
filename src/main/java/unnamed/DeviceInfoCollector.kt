/*
 * Collects device, display, network, clock and remote-config values into one JSON object, and
 * builds the form body and headers for sending a string. Key names come from `J.a` calls and from
 * methods of `h.c.a`; values come from `DeviceInfoManager`, `DisplayUtils`, `NetworkMonitor`,
 * `ClockTracker.TimeSync`, `RemoteConfig` and `RemoteConfig2`. The three methods share no state,
 * so they can be called in any order. `headers` stamps the current time and hands the body to
 * `TimestampedParams`.
 */
package unnamed

import android.content.Context
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.internal.connection.J
import okhttp3.internal.connection.h
import org.json.JSONObject

/**
 * 设备信息收集器
 * 收集各种设备信息并构建上报数据
 */
object DeviceInfoCollector {
    /**
     * 构建上报数据
     * @param context 上下文
     * @return 包含设备信息的JSON对象
     */
    fun buildPayload(context: Context): JSONObject {
        val json = JSONObject()
        // One try covers every put, so if any call throws, all later fields are skipped and the
        // object filled so far is still returned.
        try {
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getIntInfo(J.a(byteArrayOf(), byteArrayOf())))
            
            // 获取显示尺寸
            val size = DisplayUtils.getDisplaySize(context)
            json.put(J.a(byteArrayOf(), byteArrayOf()), size.x)
            json.put(J.a(byteArrayOf(), byteArrayOf()), size.y)
            
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            // A fixed value of 1, not read from any provider.
            json.put(J.a(byteArrayOf(), byteArrayOf()), 1)
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            // Held in `keys` so one object supplies the key names for several fields below.
            val keys = h.c.a
            json.put(keys.advertisingIdKey(), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.isUpdated())
            json.put(J.a(byteArrayOf(), byteArrayOf()), NetworkMonitor.getNetworkTypeName(context))
            // The sync object is fetched once, but each call below takes its own
            // `System.currentTimeMillis()` reading, so the two values may rest on slightly
            // different instants.
            val sync = ClockTracker.TimeSync.get()
            json.put(J.a(byteArrayOf(), byteArrayOf()), sync.serverTime(System.currentTimeMillis()))
            json.put(J.a(byteArrayOf(), byteArrayOf()), sync.elapsed(System.currentTimeMillis()))

            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            json.put(J.a(byteArrayOf(), byteArrayOf()), DeviceInfoManager.getStringInfo(J.a(byteArrayOf(), byteArrayOf())))
            // Read once and written under two keys, so both fields always carry the same name.
            val name = RemoteConfig.appName
            json.put(keys.appNameKey(), name)
            json.put(keys.f(), name)
            json.put(keys.regionCodeKey(), RemoteConfig.regionCode)
            json.put(keys.installIdKey(), RemoteConfig.installId)
            json.put(keys.deviceIdKey(), RemoteConfig.deviceId)
            json.put(J.a(byteArrayOf(), byteArrayOf()), RemoteConfig2.getExperimentName())
            // A null array becomes an empty string, so this field is always present as a string.
            json.put(J.a(byteArrayOf(), byteArrayOf()), RemoteConfig2.getJsonArray()?.toString() ?: "")
        } catch (e: Exception) {
            // The error is only printed, so a caller gets the partial object with no sign that
            // fields are missing.
            e.printStackTrace()
        }
        return json
    }

    /**
     * 构建表单请求体
     * @param args 数据
     * @return 请求体
     */
    fun formBody(args: String): RequestBody {
        // The map holds a single entry, so the loop adds exactly one form field whose value is
        // `args`.
        val map: MutableMap<String, String> = HashMap()
        map[J.a.a(byteArrayOf(), byteArrayOf())] = args
        val builder: FormBody.Builder = FormBody.Builder()
        val iterator = map.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            map[key]?.let { builder.add(key, it) }
        }
        return builder.build()
    }

    /**
     * 构建请求头
     * @param formBody 表单内容
     * @return 请求头
     */
    fun headers(formBody: String): Headers {
        // The time is taken at call time, so each call yields a fresh timestamp header.
        val time = System.currentTimeMillis()
        return TimestampedParams(formBody, time).buildHeaders()
    }
}
