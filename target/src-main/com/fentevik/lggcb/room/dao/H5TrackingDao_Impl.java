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

import com.fentevik.lggcb.room.entity.Tracking;

import java.util.ArrayList;
import java.util.List;

public final class H5TrackingDao_Impl implements H5TrackingDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Tracking> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Tracking> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteRangeStatement;

  public H5TrackingDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Tracking>(__db) {
      @Override
      public String createQuery() {
        // An _id of 0 becomes NULL through nullif, letting SQLite generate the id. Any other _id
        // is inserted as is, and a duplicate aborts the insert.
        return "INSERT OR ABORT INTO `Tracking` (`_id`,`event`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tracking value) {
        stmt.bindLong(1, value.get_id());
        // A null event is bound as SQL NULL.
        if (value.getEvent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvent());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Tracking>(__db) {
      @Override
      public String createQuery() {
        // Only _id is compared, so a Tracking never given a stored id removes nothing.
        return "DELETE FROM `Tracking` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tracking value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Tracking";
        return _query;
      }
    };
    this.deleteRangeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Inclusive range: deleteRange(1, 3) targets ids 1, 2 and 3. A reversed range matches
        // nothing.
        final String _query = "delete from Tracking where _id between ? and ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Tracking tracking) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(tracking);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Tracking tracking) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapter.handle(tracking);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteRange(long fromId, long toId) {
    db.assertNotSuspendingTransaction();
    // Bound before the transaction opens and released in finally so the shared statement can be
    // reused.
    final SupportSQLiteStatement _stmt = deleteRangeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fromId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, toId);
    db.beginTransaction();
    try {
      // Returns rows actually deleted, which is fewer than toId - fromId + 1 when ids are missing.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      deleteRangeStatement.release(_stmt);
    }
  }

  @Override
  public void delete(List<Tracking> trackings) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part way commits none of the
      // deletions.
      deletionAdapter.handleMultiple(trackings);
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
  public List<Tracking> loadLastRaws(long limit) {
    // Descending _id returns the most recent rows first, e.g. ids 4..8 with limit 2 gives 8, 7.
    final String _sql = "select * from Tracking order by _id desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final List<Tracking> _result = new ArrayList<Tracking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        // _id is applied after construction so each returned Tracking can be passed back to
        // delete().
        final Tracking _item = new Tracking(_tmpEvent);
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
  public List<Tracking> loadAll() {
    // SQLite table names are case-insensitive, so lowercase tracking reads the Tracking table. The
    // order is unspecified without ORDER BY.
    final String _sql = "select * from tracking";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final List<Tracking> _result = new ArrayList<Tracking>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        final Tracking _item = new Tracking(_tmpEvent);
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
    final String _sql = " select count(*) from Tracking";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      // An aggregate count always returns one row. The 0 branch only guards an empty cursor.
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
