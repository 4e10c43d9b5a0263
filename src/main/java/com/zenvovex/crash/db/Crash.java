package com.zenvovex.crash.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored crash report, kept as the JSON text built by CrashApi until it has been flushed.
 */
@Entity(tableName = "lg_crash")
public class Crash {

    /**
     * 0 until inserted; the insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String json;

    public String getJson() {
        return json;
    }
}
