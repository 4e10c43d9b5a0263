package com.ms.analytics.android.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class EventTrackDatabase_Impl extends EventTrackDatabase {

    /**
     * volatile so the double-checked locking in eventTrackDao publishes a fully built DAO.
     */
    private volatile EventTrackDao dao;

    public EventTrackDatabase_Impl() {
    }

    /**
     * Not allowed on the main thread. Removes every row.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `lg_event_analytics`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint first moves write-ahead log content into the main file so VACUUM can
            // shrink it. VACUUM fails inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only this one table is watched; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lg_event_analytics");
    }


    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // This version number must equal the @Database version.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (EventTrackDatabase_Impl.this.mCallbacks != null) {
                    int size = EventTrackDatabase_Impl.this.mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) EventTrackDatabase_Impl.this.mCallbacks.get(i)).onCreate(_db);
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before callbacks run so they can already use it.
                EventTrackDatabase_Impl.this.mDatabase = _db;
                EventTrackDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (EventTrackDatabase_Impl.this.mCallbacks != null) {
                    int _i = EventTrackDatabase_Impl.this.mCallbacks.size();

                    for (int _i2 = 0; _i2 < _i; ++_i2) {
                        ((RoomDatabase.Callback) EventTrackDatabase_Impl.this.mCallbacks.get(_i2)).onOpen(_db);
                    }
                }
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the expected table shape with the one on disk. A mismatch fails the open
            // with both shapes in the message.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsEvenTrack = new HashMap<>(2);
                // id: INTEGER, not null, first primary-key column. json: TEXT, nullable.
                _columnsEvenTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEvenTrack.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysEvenTrack = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesEvenTrack = new HashSet<>(0);
                TableInfo _infoEvenTrack = new TableInfo("lg_event_analytics", _columnsEvenTrack, _foreignKeysEvenTrack, _indicesEvenTrack);
                TableInfo _existingEvenTrack = TableInfo.read(_db, "lg_event_analytics");
                if (!_infoEvenTrack.equals(_existingEvenTrack)) {
                    return new RoomOpenHelper.ValidationResult(false, "lg_event_analytics(com.ms.analytics.android.sdk.db.EventTrack).\n Expected:\n" + _infoEvenTrack + "\n Found:\n" + _existingEvenTrack);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            public void createAllTables(SupportSQLiteDatabase _db) {
                // This DDL must match the columns checked in onValidateSchema and the EventTrack
                // entity.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lg_event_analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to RoomOpenHelper below; Room
                // compares them on open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f9ad8d103febfdddcde32765afb97f')");
            }

            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration; registered callbacks are told afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `lg_event_analytics`");
                if (EventTrackDatabase_Impl.this.mCallbacks != null) {
                    int size = EventTrackDatabase_Impl.this.mCallbacks.size();

                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback) EventTrackDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(_db);
                    }
                }

            }
        }, "a3f9ad8d103febfdddcde32765afb97f", "d5279e6d344685e8ffff1cfb4a41dea2");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;

    }


    /**
     * Double-checked locking: at most one DAO is built, and later calls skip the lock.
     */
    public EventTrackDao eventTrackDao() {
        if (this.dao != null) {
            return this.dao;
        } else {
            synchronized (this) {
                if (this.dao == null) {
                    this.dao = new EventTrackDao_Impl(this);
                }

                EventTrackDao result = this.dao;
                return result;
            }
        }
    }
}
