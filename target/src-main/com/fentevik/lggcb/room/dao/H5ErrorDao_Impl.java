package com.fentevik.lggcb.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentevik.lggcb.room.entity.H5ErrorBean;

import java.util.ArrayList;
import java.util.List;

public final class H5ErrorDao_Impl implements H5ErrorDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<H5ErrorBean> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<H5ErrorBean> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteRangeStatement;

  public H5ErrorDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<H5ErrorBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL so SQLite assigns the next rowid. A nonzero _id
        // is used as given, and ABORT fails the insert if that id already exists.
        return "INSERT OR ABORT INTO `H5ErrorBean` (`_id`,`event`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, H5ErrorBean value) {
        stmt.bindLong(1, value.get_id());
        // A null event is stored as SQL NULL rather than rejected.
        if (value.getEvent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<H5ErrorBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id alone. A bean whose _id is still 0 deletes no row.
        return "DELETE FROM `H5ErrorBean` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, H5ErrorBean value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from H5ErrorBean";
        return _query;
      }
    };
    this.deleteRangeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // BETWEEN is inclusive on both ends: deleteRange(5, 9) targets ids 5 through 9. If fromId
        // is greater than toId, nothing is deleted.
        final String _query = "delete from H5ErrorBean where _id between ? and ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(H5ErrorBean logInfo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(logInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(H5ErrorBean logInfo) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapter.handle(logInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteRange(long fromId, long toId) {
    db.assertNotSuspendingTransaction();
    // The statement comes from a shared slot and must be released in the finally block, or later
    // calls cannot reuse it.
    final SupportSQLiteStatement _stmt = deleteRangeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fromId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, toId);
    db.beginTransaction();
    try {
      // Counts rows actually removed. This can be less than the range width when ids have gaps,
      // e.g. 3 for range 5..9 holding ids 5, 7, 9.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteRangeStatement.release(_stmt);
    }
  }

  @Override
  public void delete(List<H5ErrorBean> logInfoList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All deletions run in one transaction, so an exception leaves every row in place.
      deletionAdapter.handleMultiple(logInfoList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<H5ErrorBean> loadLastRaws(long limit) {
    // Newest first by descending _id: with ids 1..10 and limit 3 the result is 10, 9, 8. SQLite
    // treats a negative limit as no limit.
    final String _sql = "select * from H5ErrorBean order by _id desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final List<H5ErrorBean> _result = new ArrayList<H5ErrorBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        // Event goes through the constructor and _id is set afterwards, so returned beans carry
        // their stored ids for later deletes.
        final H5ErrorBean _item = new H5ErrorBean(_tmpEvent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<H5ErrorBean> loadAll() {
    // No ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "select * from H5ErrorBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final List<H5ErrorBean> _result = new ArrayList<H5ErrorBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        final H5ErrorBean _item = new H5ErrorBean(_tmpEvent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.set_id(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getCount() {
    final String _sql = " select count(*) from H5ErrorBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      // count(*) always yields one row. The 0 fallback only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
