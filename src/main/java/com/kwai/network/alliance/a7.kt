package com.kwai.network.alliance

import android.text.TextUtils
import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig
import com.kwai.network.framework.adRequest.info.DeviceInfo
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * SharedPreferences name:        "alliance_sp_config"
 * current hosts key:        "net_idc_key_current_using"
 * record list of ad api hosts, cdn hosts.
 */
object a7 {

    @JvmField
    val a = listOf(
        "api-one.example",
        "api-two.example",
        "api-three.example"
    )

    @JvmField
    val b = listOf(
        "https://cdn-config.example/livelist.json",
    )

    /**
     * 得到当前使用域名
     */
    fun a(): Map<String, String> {
        var map = ConcurrentHashMap<String, String>()
        try {
            val jsonStr = o8.a(
                "alliance_sp_config",
                "net_idc_key_current_using",
                ""
            )
            val result: MutableMap<String, String> = HashMap()
            try {
                val jsonObject = JSONObject(jsonStr)
                for (key in jsonObject.keys()) {
                    var value = jsonObject.optString(key, "")
                    if (TextUtils.isEmpty(value) || TextUtils.equals("null", value)) {
                        value = ""
                    }
                    result[key] = value
                }
            } catch (e: JSONException) {
                // ignore
            }
            map = ConcurrentHashMap<String, String>(result)
        } catch (e: Exception) {
            nd.b("NetIdcStore", "readCurrentUsingHost error", e)
        }
        nd.a("NetIdcStore", "readCurrentUsingHost = $map")
        return map
    }

    /**
     * 根据IDC配置列表，返回当前国家或者全球的api配置详细信息。
     *
     * @param idcConfig
     * @return 当前国家或者全球的api配置详细信息
     */
    fun a(idcConfig: AllianceColdConfig.CdnDomainsConfig?): Map<String, AllianceColdConfig.CdnConfigItem> {
        val deviceInfo = DeviceInfo.a()
        val countryKey = deviceInfo.a?.c?.uppercase(Locale.getDefault()) ?: "GLOBAL"
        var defaultIdcConfigItem: AllianceColdConfig.CdnConfigItem? = null
        val countryConfigMap =
            ConcurrentHashMap<String, AllianceColdConfig.CdnConfigItem>()
        if (idcConfig != null && idcConfig.b != null) {
            for (configItem in idcConfig.b!!) {
                if (configItem != null &&
                    configItem.a != null &&
                    configItem.a!!.contains(countryKey) &&
                    configItem.b != null && configItem.b!!.isNotEmpty()) {
                    countryConfigMap["api"] = configItem
                    nd.d("NetIdcStore", "getCurrentCountryConfig use $countryKey")
                }
                if (configItem.a != null && configItem.a!!.contains("GLOBAL")) {
                    defaultIdcConfigItem = configItem
                }
            }
        }
        if (countryConfigMap.isEmpty() && defaultIdcConfigItem != null) {
            countryConfigMap["api"] = defaultIdcConfigItem
            nd.d("NetIdcStore", "getCurrentCountryConfig use Global")
        }
        return countryConfigMap
    }

    fun b(): Map<String, AllianceColdConfig.CdnConfigItem> {
        val idcConfig = AllianceColdConfig.CdnDomainsConfig()
        try {
            val ipsJson = o8.a(
                "alliance_sp_config",
                "key_alliance_sp_cdn_domains_config",
                "{}"
            )
            val jsonObject = JSONObject(ipsJson)
            idcConfig.a = jsonObject.optInt("version")
            idcConfig.b = mutableListOf()
            val jsonArray = jsonObject.optJSONArray("configs")
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    val idcConfigItem = AllianceColdConfig.CdnConfigItem()
                    idcConfigItem.parseJson(jsonArray.optJSONObject(i))
                    idcConfig.b!!.add(idcConfigItem)
                }
            }
        } catch (e: Exception) {
            nd.b("NetIdcStore", "readIDCConfig error", e)
        }
        val currentCountryConfig =
            a(idcConfig) as ConcurrentHashMap<String, AllianceColdConfig.CdnConfigItem>
        nd.a("NetIdcStore", "readIDCConfig = $currentCountryConfig")
        nd.d(
            "NetIdcStore", "checkAndUpdateCdnDomainsConfig: API hosts:" +
                "${currentCountryConfig["api"]?.b}" + "${currentCountryConfig["api"]?.c}"
        )
        if (currentCountryConfig["api"] == null) {
            val apiConfig = AllianceColdConfig.CdnConfigItem()
            apiConfig.a = mutableListOf("GLOBAL")
            currentCountryConfig["api"] = apiConfig
        }

        if (currentCountryConfig["api"]?.b.isNullOrEmpty()) {
            nd.d("NetIdcStore", "checkAndUpdateCdnDomainsConfig: API hosts using default config")
            currentCountryConfig["api"]?.b = mutableListOf<String>().apply { addAll(a7.a) }
        }

        if (currentCountryConfig["api"]?.c.isNullOrEmpty()) {
            nd.d("NetIdcStore", "checkAndUpdateCdnDomainsConfig: API cdn using default config")
            currentCountryConfig["api"]?.c = mutableListOf<String>().apply { addAll(a7.b) }
        }

        if (currentCountryConfig["white"]?.b.isNullOrEmpty()) {
            nd.d("NetIdcStore", "checkAndUpdateCdnDomainsConfig: WHITE_HOST hosts using default config")
            currentCountryConfig["white"] = AllianceColdConfig.CdnConfigItem().apply {
                a = mutableListOf("GLOBAL")
                b = mutableListOf("ad-web-beta.test.example")
                c = mutableListOf("https://cdn-config.example/livelist.json")
            }
        }

        return currentCountryConfig
    }
}
