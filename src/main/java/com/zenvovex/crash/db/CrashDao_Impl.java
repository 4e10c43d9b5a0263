/*
 * Prepares one insertion adapter and one deletion adapter in the constructor, each with its SQL
 * and its binding of a Crash. insert and delete wrap an adapter call in begin, set-successful and
 * end, so a change is committed only when the adapter returns normally. queryAll maps every cursor
 * row to a fresh Crash.
 */
package com.zenvovex.crash.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of CrashDao. Values are bound as statement parameters; each write runs in
 * its own transaction.
 */
public final class CrashDao_Impl implements CrashDao {
  /**
   * All statements and transactions go through this database. CrashDatabase_Impl passes itself in
   * when it creates this DAO.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Crash> __insertionAdapterOfCrash;

  private final EntityDeletionOrUpdateAdapter<Crash> __deletionAdapterOfCrash;

  public CrashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrash = new EntityInsertionAdapter<Crash>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an unsaved id of 0 into NULL so SQLite assigns a new one.
        return "INSERT OR ABORT INTO `lg_crash` (`id`,`json`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Crash value) {
        stmt.bindLong(1, value.id);
        // json is a nullable column, so a null value is bound as SQL NULL instead of being passed
        // to bindString.
        if (value.json == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.json);
        }
      }
    };
    this.__deletionAdapterOfCrash = new EntityDeletionOrUpdateAdapter<Crash>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched. A Crash whose json differs from the stored row still deletes
        // that row, and an id that is not in the table deletes nothing.
        return "DELETE FROM `lg_crash` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Crash value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(Crash crash) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrash.insert(crash);
      // Reached only if the insert did not throw. Otherwise endTransaction rolls the insert back
      // and the exception goes on to the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Crash> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for each element inside this single transaction, so if any delete
      // throws, none of the listed rows are removed.
      __deletionAdapterOfCrash.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Crash> queryAll() {
    final String _sql = "SELECT * FROM lg_crash";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied, which is why it is closed in the finally
    // block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // An empty table gives an empty list, never null.
      final List<Crash> _result = new ArrayList<Crash>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Crash _item = new Crash();
        // The id is read back so that passing these objects to delete later matches the stored
        // rows.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.json = _cursor.getString(_cursorIndexOfJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is returned to its pool even when a column lookup above throws.
      _statement.release();
    }
  }
}
