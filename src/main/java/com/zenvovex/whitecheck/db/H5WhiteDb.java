package com.zenvovex.whitecheck.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One queued white-screen event: the event JSON built by WebCheckApi, stored in lg_white_check
 * until it is written to a track file.
 */
@Entity(tableName = "lg_white_check")
public class H5WhiteDb {

    /**
     * 0 until inserted; the insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
