/*
 * Receives a bare response signal and server time updates as Long values.
 */
package unnamed

interface RemoteConfigListener {
    fun onResponse()

    fun onServerTimeUpdate(newValue: Long)
}
