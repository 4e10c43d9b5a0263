package com.zenvovex.crash.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Schema version 1 with the single lg_crash table.
 */
@Database(entities = Crash.class, version = 1, exportSchema = false)
public abstract class CrashDatabase extends RoomDatabase {
    public abstract CrashDao crashDao();
}
