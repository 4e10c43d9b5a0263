/*
 * Declares the Room queries on the lg_white_check table: single insert, batch delete by entity,
 * row count and full read, implemented by H5WhiteDao_Impl.
 */
package com.zenvovex.whitecheck.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface H5WhiteDao {

    @Insert
    void addH5White(H5WhiteDb h5WhiteDb);
    @Delete
    void deleteH5White(List<H5WhiteDb> list);
    @Query("select count(*) from lg_white_check")
    Long getCount();
    @Query("SELECT * FROM lg_white_check")
    List<H5WhiteDb> getH5White();
}
