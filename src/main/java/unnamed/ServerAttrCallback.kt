/*
 * Receives the KeyedRecord built from a successful server result body.
 */
package unnamed

interface ServerAttrCallback {
    fun onServerAttrSuccess(record: KeyedRecord)
}
