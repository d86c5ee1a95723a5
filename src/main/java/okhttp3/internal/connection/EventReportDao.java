/*
 * Room access to the event_report table used by ConnectionCache. insert replaces any row with the
 * same primary key. getOldest returns up to limit rows in ascending createTime order. delete
 * returns how many rows it removed, and countByType counts the rows of one type.
 */
package okhttp3.internal.connection;

import androidx.annotation.IntRange;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface EventReportDao {
    @Delete
    int delete(@NotNull List<EventReport> list);

    @Query("SELECT COUNT(*) FROM event_report WHERE type = :srcType")
    int countByType(int srcType);

    @Query("SELECT * FROM event_report ORDER BY createTime ASC LIMIT :limit")
    @NotNull
    List<EventReport> getOldest(@IntRange(from = 1) int limit);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(@NotNull EventReport event);
}
