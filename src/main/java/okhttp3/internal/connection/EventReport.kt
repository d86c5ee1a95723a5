package okhttp3.internal.connection

import androidx.room.Entity
import androidx.room.PrimaryKey

// 事件上报记录
@Entity(tableName = "event_report")
data class EventReport(
    @PrimaryKey(autoGenerate = true)
    val eventId: Long = 0L,
    val eventType: Int,
    val message: String,
    val timestampMillis: Long
)
