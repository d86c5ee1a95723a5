/*
 * Room-style implementation of EventReportDao over one RoomDatabase. The constructor builds an
 * insertion adapter and a deletion adapter whose SQL text comes from J.a. The insert adapter binds
 * id, type, message and timestamp to placeholders 1 to 4, and the delete adapter binds only the
 * id. insert and delete each run in their own transaction. getOldest and countByType run a bound
 * query, read the cursor, and release both cursor and statement in finally. The column names in
 * getOldest also come from the decoder, so they must match the table or getColumnIndexOrThrow
 * throws.
 */
package okhttp3.internal.connection;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.StringDecoder2;

public final class EventReportDao_Impl implements EventReportDao {
    /**
     * The database that every method checks, opens transactions on, or queries.
     */
    public final RoomDatabase a;
    public final EntityDeletionOrUpdateAdapter<EventReport> c;
    public final EntityInsertionAdapter<EventReport> b;

    public EventReportDao_Impl(@NonNull RoomDatabase database) {
        this.a = database;
        this.b = new EntityInsertionAdapter<EventReport>(database) {
            @Override
            @NonNull
            public String createQuery() {
                return J.a(new byte[0], new byte[0]);
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull EventReport entity) {
                // Bind positions must follow the column order in the insert SQL returned above.
                statement.bindLong(1, entity.getEventId());
                statement.bindLong(2, entity.getEventType());
                String eventMessage = entity.getMessage();
                // A null message is bound as SQL NULL explicitly, because bindString cannot take
                // null.
                if (eventMessage == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, eventMessage);
                }
                statement.bindLong(4, entity.getTimestampMillis());
            }
        };
        this.c = new EntityDeletionOrUpdateAdapter<EventReport>(database) {
            @Override
            @NonNull
            public String createQuery() {
                return J.a(new byte[0], new byte[0]);
            }

            @Override
            public void bind(@NonNull SupportSQLiteStatement statement, @NonNull EventReport entity) {
                // Rows are matched by id alone, so the other fields of the passed entity do not
                // affect deletion.
                statement.bindLong(1, entity.getEventId());
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int delete(List<EventReport> events) {
        // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the deletes back.
        this.a.assertNotSuspendingTransaction();
        this.a.beginTransaction();
        try {
            // Returns the number of rows removed; an entity whose id is not in the table adds 0.
            int result = this.c.handleMultiple(events);
            this.a.setTransactionSuccessful();
            return result;
        } finally {
            this.a.endTransaction();
        }
    }

    @Override
    public long insert(EventReport event) {
        this.a.assertNotSuspendingTransaction();
        this.a.beginTransaction();
        try {
            // Returns the row id; under the REPLACE strategy an existing row with the same key is
            // replaced rather than causing a failure.
            long result = this.b.insertAndReturnId(event);
            this.a.setTransactionSuccessful();
            return result;
        } finally {
            this.a.endTransaction();
        }
    }

    @Override
    public List<EventReport> getOldest(int limit) {
        J.a(new byte[0], new byte[0]);
        byte[] decode = new byte[0];
        StringDecoder2 decoder = J.a;
        String decode2 = decoder.decode(decode, new byte[0]);
        // The statement has one argument slot, filled with limit at position 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(decode2, 1);
        _statement.bindLong(1, limit);
        this.a.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.a;
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, decoder.decode(new byte[0], new byte[0]));
            int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, decoder.decode(new byte[0], new byte[0]));
            int _cursorIndexOfEventMessage = CursorUtil.getColumnIndexOrThrow(_cursor, decoder.decode(new byte[0], new byte[0]));
            int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, decoder.decode(new byte[0], new byte[0]));
            // The list is presized to the cursor's row count.
            ArrayList<EventReport> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                long eventId = _cursor.getLong(_cursorIndexOfEventId);
                int eventType = _cursor.getInt(_cursorIndexOfEventType);
                // A NULL message column stays null in the EventReport.
                String eventMessage = _cursor.isNull(_cursorIndexOfEventMessage) ? null : _cursor.getString(_cursorIndexOfEventMessage);
                long timestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
                _result.add(new EventReport(eventId, eventType, eventMessage, timestampMillis));
            }
            return _result;
        } finally {
            // Closing and releasing in finally frees the statement even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByType(int srcType) {
        J.a(new byte[0], new byte[0]);
        byte[] decode = new byte[0];
        String decode2 = J.a.decode(decode, new byte[0]);
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(decode2, 1);
        _statement.bindLong(1, srcType);
        this.a.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.a;
        Cursor _cursor = DBUtil.query(roomDatabase, _statement, false, null);
        try {
            // COUNT(*) yields one row; 0 is returned only if that row is absent.
            int _result = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
