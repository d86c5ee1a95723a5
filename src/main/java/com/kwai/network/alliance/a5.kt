package com.kwai.network.alliance

import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject
import unnamed.RewardAdListener

class a5(
    @JvmField val a: w4?,
    @JvmField val b: KNAdInfo?,
    @JvmField val c: String?,
    @JvmField val d: RewardAdListener?,
    playTimeInvoke: () -> Long
) : kp {

    @JvmField
    val e: () -> Long = playTimeInvoke

    override fun a(action: w1) {
        val actionType = f.j(action.a?.get("ACTION_TYPE"))
        val properties: MutableMap<String, String> = mutableMapOf()
        properties["PLAY_TIME"] = e.invoke().toString()
        action.a?.run {
            properties.putAll(this)
        }
        l5.a.a(c, b?.creativeId?.toLong(), actionType, b?.adTrackInfo, properties)
        if (actionType == 400) {
            d?.onRewardEarned()
            val trackId = c
            val creativeId = b?.creativeId
            val params = JSONObject()
            if (trackId != null) {
                params.put("track_id", trackId)
            }
            if (creativeId != null) {
                params.put("creative_id", creativeId)
            }
            (ia.b as ja).a("alliance_ad_earned", params)
        }
        if (actionType == 23) {
            d?.onAdPlayComplete()
        }
        if (actionType == 1) {
            a?.c()
            d?.onAdShow()
        }
    }
}
