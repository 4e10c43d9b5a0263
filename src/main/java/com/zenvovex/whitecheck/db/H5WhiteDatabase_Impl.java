/*
 * Sets up H5WhiteDatabase for Room through an open helper callback that creates, drops, validates
 * and opens the lg_white_check schema. It also builds the invalidation tracker for that table,
 * clears the table on request, and creates the DAO lazily. On first creation createAllTables
 * builds the table and stores the schema identity hash; on each open Room checks that hash, and
 * onValidateSchema compares the live table with the expected columns. Callbacks registered on the
 * builder are forwarded on create, open and destructive migration.
 */
package com.zenvovex.whitecheck.db;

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

public final class H5WhiteDatabase_Impl extends H5WhiteDatabase {
  /**
   * Created lazily in h5WhiteDao; volatile so that the unlocked first read sees a fully built
   * instance.
   */
  private volatile H5WhiteDao _h5WhiteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused; json is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lg_white_check` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the identity hash passed to RoomOpenHelper below, or opening
        // fails Room's schema identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '725983607835517c63f4bbe1aec67393')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only for destructive migrations: the table is dropped and each registered callback
        // is told.
        _db.execSQL("DROP TABLE IF EXISTS `lg_white_check`");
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
        // The database handle is stored and the invalidation tracker set up before the registered
        // callbacks see the opened database.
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
        // Expected shape: id is INTEGER, not null, primary key position 1; json is TEXT, nullable,
        // not a key; neither has a default.
        final HashMap<String, TableInfo.Column> _columnsLgWhiteCheck = new HashMap<String, TableInfo.Column>(2);
        _columnsLgWhiteCheck.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLgWhiteCheck.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLgWhiteCheck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLgWhiteCheck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLgWhiteCheck = new TableInfo("lg_white_check", _columnsLgWhiteCheck, _foreignKeysLgWhiteCheck, _indicesLgWhiteCheck);
        final TableInfo _existingLgWhiteCheck = TableInfo.read(_db, "lg_white_check");
        // Any difference from the table read from disk yields a failed result whose message lists
        // both the expected and the found definitions.
        if (! _infoLgWhiteCheck.equals(_existingLgWhiteCheck)) {
          return new RoomOpenHelper.ValidationResult(false, "lg_white_check(com.zenvovex.whitecheck.db.H5WhiteDb).\n"
                  + " Expected:\n" + _infoLgWhiteCheck + "\n"
                  + " Found:\n" + _existingLgWhiteCheck);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "725983607835517c63f4bbe1aec67393", "34f7316dca74eae7a96909046d91c955");
    // The helper comes from the configured factory and uses the Room configuration's context, its
    // file name and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so only lg_white_check is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lg_white_check");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lg_white_check`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the commit the WAL is checkpointed, and VACUUM runs only outside a transaction
      // because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public H5WhiteDao h5WhiteDao() {
    // Double-checked creation: the fast path skips the lock once the DAO exists, and the locked
    // check keeps two threads from building two instances.
    if (_h5WhiteDao != null) {
      return _h5WhiteDao;
    } else {
      synchronized(this) {
        if(_h5WhiteDao == null) {
          _h5WhiteDao = new H5WhiteDao_Impl(this);
        }
        return _h5WhiteDao;
      }
    }
  }
}
