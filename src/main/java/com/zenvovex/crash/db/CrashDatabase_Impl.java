/*
 * Supplies the open helper that the Room base class opens the database through: a RoomOpenHelper
 * whose delegate creates, drops and validates the lg_crash table for schema version 1. That helper
 * is wrapped in a SupportSQLiteOpenHelper made by the factory from the configuration. Also
 * registers lg_crash with the invalidation tracker, empties the table on request, and hands out
 * one lazily created CrashDao for each database instance.
 */
package com.zenvovex.crash.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation that creates, validates and clears the lg_crash table.
 */
public final class CrashDatabase_Impl extends CrashDatabase {
  /**
   * volatile so that the double-checked locking in crashDao makes a fully built DAO visible to
   * other threads.
   */
  private volatile CrashDao _crashDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version and must match the version in the @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT matches autoGenerate on the id. The id is NOT NULL and json may be null,
        // which is exactly what onValidateSchema checks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lg_crash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the master table under the fixed id 42. OR REPLACE keeps
        // it a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd56b139b23e68f63ea2cfb9c59f8f742')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only lg_crash is dropped, and then every registered callback hears of the destructive
        // migration. mCallbacks is null when no callbacks were registered.
        _db.execSQL("DROP TABLE IF EXISTS `lg_crash`");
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
        // mDatabase is set before the invalidation tracker is initialised and before the callbacks
        // run, so all of them work on the opened database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLgCrash = new HashMap<String, TableInfo.Column>(2);
        // The arguments are the name, the type, the not-null flag, the position in the primary key
        // (1 for id; 0 means not part of it) and the default value.
        _columnsLgCrash.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLgCrash.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLgCrash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLgCrash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLgCrash = new TableInfo("lg_crash", _columnsLgCrash, _foreignKeysLgCrash, _indicesLgCrash);
        final TableInfo _existingLgCrash = TableInfo.read(_db, "lg_crash");
        // Any difference, such as an extra column, a changed type or a different nullability,
        // fails validation. The message then shows both the expected and the found table.
        if (! _infoLgCrash.equals(_existingLgCrash)) {
          return new RoomOpenHelper.ValidationResult(false, "lg_crash(com.zenvovex.crash.db.Crash).\n"
                  + " Expected:\n" + _infoLgCrash + "\n"
                  + " Found:\n" + _existingLgCrash);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d56b139b23e68f63ea2cfb9c59f8f742", "3467967dcc017ee5bf6a12d4fe39efa0");
    // The file name comes from the configuration, and the configured factory decides which SQLite
    // implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // lg_crash is the only observed table; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lg_crash");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lg_crash`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended so that write-ahead-log content
      // reaches the main file. VACUUM runs only outside an enclosing transaction, because SQLite
      // does not allow VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CrashDao crashDao() {
    // Once the DAO is set, it is returned without taking the lock. The second null check inside
    // the lock stops two threads from each creating a DAO.
    if (_crashDao != null) {
      return _crashDao;
    } else {
      synchronized(this) {
        if(_crashDao == null) {
          _crashDao = new CrashDao_Impl(this);
        }
        return _crashDao;
      }
    }
  }
}
