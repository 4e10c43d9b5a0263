package com.ms.analytics.android.sdk.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EventTrackDao {

    /**
     * Newest first: a higher id means a later insert.
     */
    @Query("SELECT * FROM lg_event_analytics order by id desc")
    List<EventTrack> getEventTracks();

    @Insert
    long addEventTrack(EventTrack eventTrack);

    @Update
    void updateEventTrack(EventTrack eventTrack);

    @Delete
    void deleteEventTracks(List<EventTrack> eventTracks);

    /**
     * Number of stored rows.
     */
    @Query("select count(*) from lg_event_analytics")
    Long getCount();
}
