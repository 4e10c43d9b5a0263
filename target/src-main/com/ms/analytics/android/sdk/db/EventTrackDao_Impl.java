package com.ms.analytics.android.sdk.db;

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
 * Room DAO for lg_event_analytics. Every write runs in its own transaction, so a failure rolls
 * back only that call.
 */
public final class EventTrackDao_Impl implements EventTrackDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<EventTrack> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<EventTrack> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<EventTrack> updateAdapter;

    public EventTrackDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EventTrack>(database) {
            public String createQuery() {
                // nullif(?, 0) turns id 0 into NULL, so SQLite assigns the next autoincrement id.
                // A nonzero id is stored as given, and OR ABORT fails on a duplicate id.
                return "INSERT OR ABORT INTO `lg_event_analytics` (`id`,`json`) VALUES (nullif(?, 0),?)";
            }

            // Bind indexes are 1-based and must follow the column order in the INSERT above.
            public void bind(SupportSQLiteStatement stmt, EventTrack value) {
                stmt.bindLong(1, value.getId());
                if (value.getJson() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJson());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<EventTrack>(database) {
            public String createQuery() {
                // Rows are matched by id only, so json is ignored. An id that is not in the table
                // deletes nothing.
                return "DELETE FROM `lg_event_analytics` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, EventTrack value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<EventTrack>(database) {
            public String createQuery() {
                // The id is bound twice: index 1 sets the column and index 3 selects the row.
                return "UPDATE OR ABORT `lg_event_analytics` SET `id` = ?,`json` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, EventTrack value) {
                stmt.bindLong(1, value.getId());
                if (value.getJson() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJson());
                }
                stmt.bindLong(3, value.getId());
            }
        };
    }

    /**
     * Returns the rowid SQLite assigned. If the insert throws, endTransaction rolls it back.
     */
    public long addEventTrack(EventTrack eventTrack) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertedId;
        try {
            insertedId = this.insertionAdapter.insertAndReturnId(eventTrack);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertedId;
    }

    public void deleteEventTracks(List<EventTrack> eventTracks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows are deleted in one transaction, so either all go or none do.
            this.deletionAdapter.handleMultiple(eventTracks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public Long getCount() {
        String sql = "select count(*) from lg_event_analytics";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        // The cursor and the pooled statement are released in finally, even when reading throws.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        Long long1;
        try {
            // count(*) always yields one row, so null comes back only if the cursor is empty.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                long1 = cursor.getLong(0);
                return long1;
            }

            long1 = null;
        } finally {
            cursor.close();
            statement.release();
        }

        return long1;
    }

    public List<EventTrack> getEventTracks() {
        String selectSql = "SELECT * FROM lg_event_analytics order by id desc";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(selectSql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        List<EventTrack> eventTrackLists;
        try {
            // Column indexes are looked up by name once, so the column order of SELECT * does not
            // matter.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndex_1 = CursorUtil.getColumnIndexOrThrow(cursor, "json");
            // Presized to the row count to avoid regrowing the list.
            eventTrackLists = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                EventTrack eventTrackItem = new EventTrack();
                eventTrackItem.setId(cursor.getLong(columnIndex));
                eventTrackItem.setJson(cursor.getString(columnIndex_1));
                eventTrackLists.add(eventTrackItem);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return eventTrackLists;
    }

    public void updateEventTrack(EventTrack eventTrack) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(eventTrack);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


}
