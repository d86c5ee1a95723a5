/*
 * Extension functions with readable names over the ad classes p and TaskRequest, plus subclasses
 * that fix an AdType for an ad unit id. Every call that takes params first builds a request
 * through withParams, then hands it to b or d. The container variants also attach a ViewGroup and
 * an index to that request before handing it on.
 */
package unnamed

import android.view.ViewGroup
import com.applovin.impl.sdk.utils.AdType
import com.applovin.impl.sdk.utils.TaskRequest
import com.applovin.impl.sdk.utils.banner
import com.applovin.impl.sdk.utils.interstitial
import com.applovin.impl.sdk.utils.native
import com.applovin.impl.sdk.utils.p
import com.applovin.impl.sdk.utils.rewarded
import com.applovin.impl.sdk.utils.y
import com.applovin.impl.sdk.utils.z

/**
 * Calls f(), applies params with a, finishes with a(), and passes the result to e before returning
 * it.
 */
private fun p.withParams(params: Map<String, Any>): y = f().a(params).a().also { e(it) }

fun p.bind(listener: AdListener3) = a(listener)

fun p.destroy() = b(e())

/**
 * focus chooses whether a or b is applied to d().
 */
fun p.isReady(focus: Boolean): Boolean = if (focus) a(d()) else b(d())

fun p.applyParams(params: Map<String, Any>) = b(withParams(params))

fun p.processUpdate(params: Map<String, Any>) = d(withParams(params))

fun p.updateParams(params: Map<String, Any>) = a(params)

fun p.updateAdState(params: Map<String, Any>) = b(params)

fun p.release() = a(e())

private fun TaskRequest.inContainer(container: ViewGroup, index: Int, params: Map<String, Any>): y {
    // The cast needs the request built here to be a z, or a ClassCastException is thrown.
    val request = withParams(params) as z
    z.a(request, container)
    z.a(request, index)
    return request
}

/**
 * -1 is the index used when no layer is given, as in updateInContainer; showInGroup and showAt
 * pass a caller's layer id instead.
 */
fun TaskRequest.loadIntoContainer(container: ViewGroup, params: Map<String, Any>) = b(inContainer(container, -1, params))

fun TaskRequest.updateInContainer(container: ViewGroup, params: Map<String, Any>) = d(inContainer(container, -1, params))

fun TaskRequest.showInGroup(container: ViewGroup, layerId: Int, params: Map<String, Any>) = d(inContainer(container, layerId, params))

fun TaskRequest.showAt(layerId: Int, container: ViewGroup, params: Map<String, Any>) = b(inContainer(container, layerId, params))

fun TaskRequest.isAttached(): Boolean = b(d())

class RewardedAdapter(adUnitId: String) : p(adUnitId, AdType.rewarded)

class InterstitialAdapter(adUnitId: String) : p(adUnitId, AdType.interstitial)

class NativeAdapter(adUnitId: String) : TaskRequest(adUnitId, AdType.native)

class BannerView(adUnitId: String) : TaskRequest(adUnitId, AdType.banner)

/**
 * Uses the same native AdType as NativeAdapter.
 */
class LayerAdapter(adUnitId: String) : TaskRequest(adUnitId, AdType.native)
