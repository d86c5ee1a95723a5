package okhttp3.internal.connection

import androidx.room.Entity
import androidx.room.PrimaryKey

// 事件上报记录
@Entity(tableName = "event_report")
data class y(
    @PrimaryKey(autoGenerate = true)
    val eventId: Long = 0L,
    val eventType: Int,
    val message: String,
    val timestampMillis: Long
)
{
    @JvmField
    val a: Long = eventId

    @JvmField
    val b: Int = eventType

    @JvmField
    val c: String = message

    @JvmField
    val d: Long = timestampMillis
}

typealias EventReport = y
