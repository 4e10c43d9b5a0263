package com.zenvovex.crash.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO over lg_crash; Delete matches rows by the primary key id only.
 */
@Dao
public interface CrashDao {

    @Insert
    void insert(Crash crash);

    @Delete
    void delete(List<Crash> list);

    @Query("SELECT * FROM lg_crash")
    List<Crash> queryAll();
}
