/*
 * Callback contract for reporting tracked events and supplying attribution and advertising
 * identifiers.
 */
package unnamed

interface AttributionListener {
    fun onEventTrack512(event: String, data: HashMap<String, String>)

    fun getAttributionId(): String

    fun getGaid(): String
}
