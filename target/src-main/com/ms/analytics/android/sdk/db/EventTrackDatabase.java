package com.ms.analytics.android.sdk.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Changing the entity requires raising this version, plus a migration.
 */
@Database(entities = {EventTrack.class}, version = 2, exportSchema = false)
public abstract class EventTrackDatabase extends RoomDatabase {

    public abstract EventTrackDao eventTrackDao();

}
