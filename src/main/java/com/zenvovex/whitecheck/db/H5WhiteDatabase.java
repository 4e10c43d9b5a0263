/*
 * Declares the Room database at version 1, with H5WhiteDb as its only entity and schema export
 * turned off, exposing one DAO.
 */
package com.zenvovex.whitecheck.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = H5WhiteDb.class,version = 1,exportSchema = false)
public abstract class H5WhiteDatabase extends RoomDatabase {
    public abstract H5WhiteDao h5WhiteDao();
}
