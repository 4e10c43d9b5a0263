package com.zenvovex.crash.db;

import android.content.Context;

import androidx.room.Room;

import java.util.List;

/**
 * Process-wide access to the crash table. Calls run on the caller's thread: a crash is stored
 * before the flush that follows it is queued.
 */
public class CrashDbManager {

    private static final String DB_FILE_NAME = "crash_info.db";

    private static volatile CrashDbManager instance;

    private final CrashDatabase database;

    private CrashDbManager(Context appContext) {
        // Main-thread queries are allowed because a crash on the main thread is stored there.
        database = Room.databaseBuilder(appContext, CrashDatabase.class, DB_FILE_NAME)
                .allowMainThreadQueries().build();
    }

    public static CrashDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashDbManager.class) {
                if (instance == null) {
                    instance = new CrashDbManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void insert(Crash crash) {
        database.crashDao().insert(crash);
    }

    /**
     * Every stored record; an empty list when there are none.
     */
    public List<Crash> queryAll() {
        return database.crashDao().queryAll();
    }

    /**
     * Deletes the given records by id; null or empty does nothing.
     */
    public void delete(List<Crash> crashes) {
        if (crashes == null || crashes.isEmpty()) {
            return;
        }
        database.crashDao().delete(crashes);
    }
}
