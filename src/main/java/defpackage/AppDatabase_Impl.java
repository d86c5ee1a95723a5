/*
 * Room's generated database class for one table with four non-null columns, accessed through a
 * single lazily created DAO. createOpenHelper wraps a RoomOpenHelper delegate in the platform
 * helper. On first open the helper creates the tables and notifies callbacks. On every open it
 * stores the connection and starts the invalidation tracker. Before the database is used,
 * onValidateSchema compares the live table against the expected shape. clearAllTables and getDao
 * both work on the same database object, so getDao's instance shares its transactions and tracker.
 */
package defpackage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.internal.connection.J;
import okhttp3.internal.connection.EventReportDao;
import okhttp3.internal.connection.EventReportDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
       /**
        * Volatile so the unlocked first read in getDao sees a fully constructed DAO published by
        * another thread.
        */
       private volatile EventReportDao _dao;
   @Override
   public void clearAllTables() {
        // Clearing is blocking disk work, so Room's check rejects calls from the main thread.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only if execSQL does not throw; otherwise
            // endTransaction rolls the statement back.
            beginTransaction();
            _db.execSQL(J.a(new byte[]{}, new byte[]{}));
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // These follow-up statements run after the transaction closes, even if clearing
            // failed. The last one runs only when no outer transaction is still open, because
            // endTransaction of a nested call leaves the connection inside the caller's
            // transaction.
            _db.query(J.a.decode(new byte[]{}, new byte[]{})).close();
            if (!_db.inTransaction()) {
                _db.execSQL(J.a.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
@Override
protected @NonNull
    InvalidationTracker createInvalidationTracker() {
            // Both maps are empty, so the tracker watches only the table names passed as its last
            // argument, with no shadow tables and no views.
            final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
            final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
            return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
            J.a(new byte[]{}, new byte[]{}));
                                               }
                                                @Override
                                                protected @NonNull
    SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version RoomOpenHelper compares with the
        // stored version to choose between create, migrate and open.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables (@NonNull final SupportSQLiteDatabase _db){
                // These three statements run only when the database file is first created; if any
                // of them throws, creation stops there.
                _db.execSQL(J.a(new byte[]{}, new byte[]{}));
                _db.execSQL(J.a.decode(new byte[]{}, new byte[]{}));
                _db.execSQL(J.a.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // Used for destructive migration: the tables are dropped first, then each
                // registered callback is told.
                _db.execSQL(J.a(new byte[]{}, new byte[]{}));
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker initialises, because the tracker works
                // through this connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
                // Dropping sync triggers before migrating keeps migration statements from firing
                // them mid-change.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
            }

            @Override
            public @NonNull
            RoomOpenHelper.ValidationResult onValidateSchema(
            @NonNull final SupportSQLiteDatabase _db) {
                // Capacity 4 matches the four columns. All four are declared not null, and only
                // the first has primary-key position 1; the others use 0, meaning they are not
                // part of the key.
                final HashMap<String, TableInfo.Column> _columnsEventReportRecord = new HashMap<String, TableInfo.Column>(4);
                _columnsEventReportRecord.put(J.a(new byte[]{}, new byte[]{}), new TableInfo.Column(J.a.decode(new byte[]{}, new byte[]{}), J.a.decode(new byte[]{}, new byte[]{}), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventReportRecord.put(J.a.decode(new byte[]{}, new byte[]{}), new TableInfo.Column(J.a.decode(new byte[]{}, new byte[]{}), J.a.decode(new byte[]{}, new byte[]{}), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventReportRecord.put(J.a.decode(new byte[]{}, new byte[]{}), new TableInfo.Column(J.a.decode(new byte[]{}, new byte[]{}), J.a.decode(new byte[]{}, new byte[]{}), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEventReportRecord.put(J.a.decode(new byte[]{}, new byte[]{}), new TableInfo.Column(J.a.decode(new byte[]{}, new byte[]{}), J.a.decode(new byte[]{}, new byte[]{}), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEventReportRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEventReportRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEventReportRecord = new TableInfo(J.a.decode(new byte[]{}, new byte[]{}), _columnsEventReportRecord, _foreignKeysEventReportRecord, _indicesEventReportRecord);
                // TableInfo.read loads the real schema from the database. Any difference in
                // columns, keys or indices makes equals false.
                final TableInfo _existingEventReportRecord = TableInfo.read(_db, J.a.decode(new byte[]{}, new byte[]{}));
                if (!_infoEventReportRecord.equals(_existingEventReportRecord)) {
                    // The failure message concatenates the expected and the found table
                    // descriptions. RoomOpenHelper then refuses to open the database.
                    return new RoomOpenHelper.ValidationResult(false,J.a.decode(new byte[]{}, new byte[]{}) + _infoEventReportRecord + J.a.decode(new byte[]{}, new byte[]{}) + _existingEventReportRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
                 }, J.a(new byte[]{}, new byte[]{}), J.a.decode(new byte[]{}, new byte[]{}));
                // _openHelper is set as the callback so the platform helper's create, upgrade and
                // open events reach the delegate above.
                final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
                final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
                return _helper;
            }
                          @Override
            public @NonNull
            List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
                // No automatic migrations exist, so version changes rely on manually supplied
                // migrations or destructive fallback.
                final List<Migration> _autoMigrations = new ArrayList<Migration>();
                return _autoMigrations;
            }

            @Override
            public @NonNull
            Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
                final Set<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
                return _requiredAutoMigrationSpecs;
            }

            @Override
            protected @NonNull
            Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is listed with an empty list, meaning it needs no type converters supplied at
        // build time.
        _typeConvertersMap.put(EventReportDao.class, Collections.emptyList());
                return _typeConvertersMap;
                 }

@Override
public EventReportDao getDao() {
        // The fast path skips locking once the DAO exists; the second null check under the lock
        // keeps racing threads from creating two instances.
        if (_dao != null) {
        return _dao;
        }
        synchronized(this) {
        if(_dao == null) {
            _dao = new EventReportDao_Impl(this);
        }
        return _dao;
        }
        }
        }
