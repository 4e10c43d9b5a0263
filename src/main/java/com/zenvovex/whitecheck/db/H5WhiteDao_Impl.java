/*
 * Implements H5WhiteDao with Room adapters and cursor reads over lg_white_check. The insertion and
 * deletion adapters are built once in the constructor and reused, and each write runs in its own
 * transaction. The two reads acquire a pooled query, map the cursor, and release both in finally
 * blocks. Every method first checks that it is not inside a suspending transaction.
 */
package com.zenvovex.whitecheck.db;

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

public final class H5WhiteDao_Impl implements H5WhiteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<H5WhiteDb> __insertionAdapterOfH5WhiteDb;

  private final EntityDeletionOrUpdateAdapter<H5WhiteDb> __deletionAdapterOfH5WhiteDb;

  public H5WhiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfH5WhiteDb = new EntityInsertionAdapter<H5WhiteDb>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id; a
        // nonzero id that already exists makes the insert abort with a constraint error.
        return "INSERT OR ABORT INTO `lg_white_check` (`id`,`json`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, H5WhiteDb value) {
        stmt.bindLong(1, value.id);
        // A null json is stored as SQL NULL, which the nullable json column allows.
        if (value.json == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.json);
        }
      }
    };
    this.__deletionAdapterOfH5WhiteDb = new EntityDeletionOrUpdateAdapter<H5WhiteDb>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so the json field of the passed entities plays no part.
        return "DELETE FROM `lg_white_check` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, H5WhiteDb value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void addH5White(H5WhiteDb h5WhiteDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfH5WhiteDb.insert(h5WhiteDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteH5White(List<H5WhiteDb> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside this one transaction, so either all
      // the rows go or none do; an id with no matching row simply deletes nothing.
      __deletionAdapterOfH5WhiteDb.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long getCount() {
    final String _sql = "select count(*) from lg_white_check";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // count(*) always yields exactly one non-null row, so in practice the value is read from the
      // cursor; the null branches only guard a missing row or a NULL first column.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<H5WhiteDb> getH5White() {
    final String _sql = "SELECT * FROM lg_white_check";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // The list is presized from the cursor's row count; an empty table gives an empty list, not
      // null.
      final List<H5WhiteDb> _result = new ArrayList<H5WhiteDb>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final H5WhiteDb _item;
        _item = new H5WhiteDb();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item.json = _tmpJson;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
