/*
 * Room's concrete database. Its open helper creates the Tracking and H5ErrorBean tables and writes
 * the identity hash into room_master_table. On open it checks the existing tables against the
 * expected shape and forwards create, open and destructive-migration events to the registered
 * callbacks. The invalidation tracker watches both tables. clearAllTables empties them in one
 * transaction off the main thread. Each DAO getter builds its implementation once, on first use.
 */
package com.fentevik.lggcb.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fentevik.lggcb.room.dao.H5ErrorDao;
import com.fentevik.lggcb.room.dao.H5ErrorDao_Impl;
import com.fentevik.lggcb.room.dao.H5TrackingDao;
import com.fentevik.lggcb.room.dao.H5TrackingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation (version 2) that creates, validates and clears the Tracking and H5ErrorBean
 * tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Stored in room_master_table when the tables are created and handed to RoomOpenHelper, which
   * compares it with the stored value to tell whether the schema on disk matches this code.
   */
  private static final String IDENTITY_HASH = "4b1f0d6f2a5e8c3b9d7a6e5f4c3b2a19";

  private volatile H5TrackingDao _trackingDao;

  private volatile H5ErrorDao _h5ErrorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version this helper opens the file at.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tracking` (`event` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `H5ErrorBean` (`event` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, however many times
        // creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Tracking`");
        _db.execSQL("DROP TABLE IF EXISTS `H5ErrorBean`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker works on this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration so that full-text-search sync triggers do not fire while
        // tables change; this schema has none, so the call has nothing to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checking stops at the first mismatching table, and that table's message is the one
        // reported.
        RoomOpenHelper.ValidationResult tracking = validate(_db, "Tracking", "com.fentevik.lggcb.room.entity.Tracking");
        if (!tracking.isValid) {
          return tracking;
        }
        return validate(_db, "H5ErrorBean", "com.fentevik.lggcb.room.entity.H5ErrorBean");
      }

      /** Both tables have the same two columns: the event text and the generated id. */
      private RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table, String entity) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
        _columns.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _id is primary-key position 1, while event's 0 means it is not part of the key; both
        // columns are NOT NULL.
        _columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        // TableInfo equality compares the name, columns, foreign keys and indices. A mismatch
        // yields a message that shows both the expected and the found shape.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, table + "(" + entity + ").\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, "9c2e4d1b7a3f6e8d5c4b3a2f1e0d9c8b");
    // The file name comes from the configuration, and the open callback above handles create, open
    // and migrate for it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both table names must be listed here for observers of either table to be notified after
    // writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Tracking", "H5ErrorBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Tracking`");
      _db.execSQL("DELETE FROM `H5ErrorBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions back into the main
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public H5TrackingDao trackingDao() {
    // Fast path without locking; the volatile field makes a DAO built on another thread visible
    // here fully constructed.
    if (_trackingDao != null) {
      return _trackingDao;
    }
    synchronized (this) {
      // Checked again under the lock so that two threads racing past the first check still build a
      // single instance.
      if (_trackingDao == null) {
        _trackingDao = new H5TrackingDao_Impl(this);
      }
      return _trackingDao;
    }
  }

  @Override
  public H5ErrorDao h5ErrorDao() {
    if (_h5ErrorDao != null) {
      return _h5ErrorDao;
    }
    synchronized (this) {
      if (_h5ErrorDao == null) {
        _h5ErrorDao = new H5ErrorDao_Impl(this);
      }
      return _h5ErrorDao;
    }
  }
}
