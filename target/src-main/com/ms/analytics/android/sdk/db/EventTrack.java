package com.ms.analytics.android.sdk.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONObject;

/**
 * Each row holds one whole event serialized as JSON text.
 */
@Entity(tableName = "lg_event_analytics")
public class EventTrack {

    public EventTrack() {

    }

    /**
     * jsonObject must not be null.
     */
    public EventTrack(JSONObject jsonObject) {
        this.json = jsonObject.toString();
    }

    /**
     * An id of 0 marks an unsaved row; on insert SQLite replaces it with a generated id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String json;

    public long getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return "EventTrack{" +
                "id=" + id +
                ", json='" + json + '\'' +
                '}';
    }
}
