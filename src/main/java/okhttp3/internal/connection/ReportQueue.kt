/*
 * Buffers timed connection events and, on completion, turns each into an EventReport that goes to
 * ConnectionCache.checkRoute with the event's key, while the copy-on-write list lets events keep
 * arriving during a drain.
 */
package okhttp3.internal.connection

import java.util.concurrent.CopyOnWriteArrayList

class ReportQueue: ConnectionCallback {

    val records by lazy {
        createList()
    }

    override fun onEvent(event: TimedValue) {
        records.add(event)
    }

    override fun onCompleted() {
        if (records.isEmpty()) return
        // Snapshot first, then remove those entries, so events added during the drain stay queued
        // for the next call.
        ArrayList(records).also { records.removeAll(it) }
            .forEach { checker ->
                val source = checker.source
                source.initBasicData()
                EventReport(
                    eventType = ConnectionVariant.fromCode(source.src).value,
                    message = source.getMetaDataJson().toString(),
                    timestampMillis = checker.timestamp,
                ).run {
                    ConnectionCache.checkRoute(checker.key, this)
                }
            }
    }

    companion object {
        private fun createList(): CopyOnWriteArrayList<TimedValue> {
            return CopyOnWriteArrayList()
        }
    }
}
