/*
 * Holds the push-notification settings in a singleton, taking them from an AB config JSON string
 * passed to applyJsonConfig. The switches have private setters, so applyJsonConfig is the only
 * thing that changes them. It accepts either an array of param_key/param_value objects or a flat
 * object of keys. The getters turn the stored minutes or seconds into milliseconds. Until a config
 * is applied, the intervals are 30, the install time is 0 and every switch is false.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

object PushConfig {

    /**
     * Each switch is true only when its config value is exactly 1; any other value, including the
     * default 2 used for a missing key, gives false.
     */
    var allPushSwitch = false
        private set
    var coinSwitch = false
        private set
    var pushVpn = false
        private set
    var pushMcc = false
        private set

    /**
     * Units differ: the poll interval and installTime are stored in minutes, while the unlock and
     * home intervals are stored in seconds.
     */
    private var pollIntervalMinutes: Long = 30L
    private var unlockIntervalSeconds: Long = 30L
    private var homeIntervalSeconds: Long = 30L
    private var installTime: Long = 0L

    /**
     * 获取轮询推送时间间隔
     */
    fun getPollIntervalMillis(): Long {
        // The product is computed as a Long because the field is a Long; the default 30 minutes
        // gives 30*60*1000 = 1,800,000 ms.
        return pollIntervalMinutes * 60 * 1000L
    }

    /**
     * 获取解锁推送时间间隔
     */
    fun getUnlockIntervalMillis(): Long {
        return unlockIntervalSeconds * 1000L
    }

    /**
     * 获取HOME键推送时间间隔
     */
    fun getHomeIntervalMillis(): Long {
        return homeIntervalSeconds * 1000L
    }

    /**
     * 获取安装时长允许展示推送的时间间隔
     */
    fun getInstallTimeMillis(): Long {
        // installTime is in minutes, so the default 0 gives 0 ms and 5 gives 300,000 ms.
        return installTime * 60 * 1000L
    }

    /**
     * 解析config json数据
     */
    fun applyJsonConfig(jsonString: String, coinSwitch: Boolean) {

        try {
            AppHub.instance.businessLogger.business("AB配置：$jsonString")
            // nextValue reads only the top-level value to choose a branch. A bare string or number
            // matches neither branch, so every field stays unchanged and only coinSwitch is set.
            val result = JSONTokener(jsonString).nextValue()
            if (result is JSONArray) {
                val jsonArray: JSONArray =
                    JSONArray(jsonString)  //"[{"param_key":"rpush_1","param_value":30}]"
                val size = jsonArray.length()
                if (size > 0) {
                    var i = 0
                    // Array form: a key missing from the array keeps its previous value, and a
                    // duplicate key overwrites the earlier entry. Entries with unknown keys are
                    // ignored.
                    while (i < size) {
                        // If an element is not an object, getJSONObject throws and the catch ends
                        // the loop. Entries already applied stay, and coinSwitch is not updated.
                        when (jsonArray.getJSONObject(i).optString("param_key", "")) {
                            "rpush_1" -> {
                                pollIntervalMinutes =
                                    jsonArray.getJSONObject(i).optInt("param_value", 30).toLong()
                                AppHub.instance.businessLogger.business("轮询推送时间间隔ab配置：${getPollIntervalMillis() / 60 / 1000}分钟，默认配置30分钟")
                            }
                            "rpush_2" -> {
                                unlockIntervalSeconds =
                                    jsonArray.getJSONObject(i).optInt("param_value", 30).toLong()
                                AppHub.instance.businessLogger.business("解锁推送时间间隔ab配置：${getUnlockIntervalMillis() / 1000}秒，默认30秒")
                            }
                            "rpush_3" -> {
                                homeIntervalSeconds =
                                    jsonArray.getJSONObject(i).optInt("param_value", 30).toLong()
                                AppHub.instance.businessLogger.business("HOME键推送时间间隔ab配置：${getHomeIntervalMillis() / 1000}秒，默认30秒")
                            }
                            "install_time" -> {
                                installTime =
                                    jsonArray.getJSONObject(i).optInt("param_value", 0).toLong()
                                AppHub.instance.businessLogger.business("安装时间允许展示通知ab配置：${getInstallTimeMillis() / 60 / 1000}分钟，默认配置0分钟")
                            }
                            "push_vpn" -> {
                                // optInt returns the default 2 for a missing or non-numeric value,
                                // so pushVpn becomes false in that case.
                                pushVpn =
                                    jsonArray.getJSONObject(i).optInt("param_value", 2) == 1
                                AppHub.instance.businessLogger.business("推送开关-VPN检测：${jsonArray.getJSONObject(i).optInt("param_value", 2)}")
                            }
                            "push_mcc" -> {
                                pushMcc =
                                    jsonArray.getJSONObject(i).optInt("param_value", 2) == 1
                                AppHub.instance.businessLogger.business("推送开关-MCC检测：${jsonArray.getJSONObject(i).optInt("param_value", 2)}")
                            }
                            "allpush_switch" -> {
                                allPushSwitch =
                                    jsonArray.getJSONObject(i).optInt("param_value", 2) == 1
                                AppHub.instance.businessLogger.business("通知栏总开关是否打开：$allPushSwitch")
                            }
                        }
                        i++
                    }
                }
            } else if (result is JSONObject) {
                // Object form writes every field: a missing key falls back to its default (30, 0
                // or false), so a partial object resets values set by earlier calls.
                val jsonObject = JSONObject(jsonString) //"{"rpush_1":5, "rpush_2":4, "rpush_3":3}"
                allPushSwitch =
                    jsonObject.optInt("allpush_switch", 2) == 1
                AppHub.instance.businessLogger.business("通知栏总开关是否打开：$allPushSwitch")

                pollIntervalMinutes =
                    jsonObject.optInt("rpush_1", 30).toLong()
                AppHub.instance.businessLogger.business("轮询推送时间间隔ab配置：${getPollIntervalMillis() / 60 / 1000}分钟，默认30分钟")

                unlockIntervalSeconds =
                    jsonObject.optInt("rpush_2", 30).toLong()
                AppHub.instance.businessLogger.business("解锁推送时间间隔ab配置：${getUnlockIntervalMillis() / 1000}秒，默认30秒")

                homeIntervalSeconds =
                    jsonObject.optInt("rpush_3", 30).toLong()
                AppHub.instance.businessLogger.business("HOME键推送时间间隔ab配置：${getHomeIntervalMillis() / 1000}秒，默认30秒")

                installTime =
                    jsonObject.optInt("install_time", 0).toLong()
                AppHub.instance.businessLogger.business("安装时间允许展示通知ab配置：${getInstallTimeMillis() / 60 / 1000}分钟，默认0分钟")

                pushVpn = jsonObject.optInt("push_vpn", 2) == 1
                AppHub.instance.businessLogger.business("推送开关-VPN检测：${jsonObject.optInt("push_vpn", 2)}")

                pushMcc = jsonObject.optInt("push_mcc", 2) == 1
                AppHub.instance.businessLogger.business("推送开关-MCC检测：${jsonObject.optInt("push_mcc", 2)}")

            }

            // The qualifier is needed because the parameter shadows the property. The value comes
            // from the caller, not from the JSON.
            PushConfig.coinSwitch = coinSwitch
            AppHub.instance.businessLogger.business("是否打开网赚/游戏币：${PushConfig.coinSwitch}")
        } catch (e: Exception) {
            // Exceptions are swallowed; a message is logged only when it is non-null.
            e.message?.let { AppHub.instance.businessLogger.business("ab配置获取异常：$it") }
        }
    }

}
