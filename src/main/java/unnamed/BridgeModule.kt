/*
 * Answers the layer-id query, ignoring case, with a layout id; every other query gets null.
 */
package unnamed

import com.aldetro.goldg.R

class BridgeModule : EventHandler {
    override fun queryInt(name: String, id: Int, param: String): Int? =
        if (name.equals(ConstantsHolder.QUERY_LAYER_ID, true)) R.layout.native_ad_layer else null
}
