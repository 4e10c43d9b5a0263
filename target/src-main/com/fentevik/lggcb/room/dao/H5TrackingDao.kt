package com.fentevik.lggcb.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.fentevik.lggcb.room.entity.Tracking

/**
 * SQLite table names ignore case, so "tracking" and "Tracking" in these queries name the same
 * table.
 */
@Dao
interface H5TrackingDao {

    /**
     * _id is left at 0, so SQLite assigns it on insert.
     */
    @Insert
    fun insert(tracking: Tracking)

    /**
     * 获取最后count条记录
     */
    @Query("select * from Tracking order by _id desc limit :count")
    fun loadLastRaws(count:Long):List<Tracking>

    /**
     * 获取所有
     */
    @Query("select * from tracking")
    fun loadAll():List<Tracking>?

    /**
     * 删除某条数据
     */
    @Delete
    fun delete(tracking: Tracking)

    /**
     * 删除多条数据
     */
    @Delete
    fun delete(trackingList:List<Tracking>)

    /**
     * 删除开始结束之间的数据(含开始和结束)
     */
    @Query("delete from Tracking where _id between :start and :end")
    fun deleteRange(start:Long,end:Long):Int

    /**
     * 获取总行数
     */
    @Query(" select count(*) from Tracking")
    fun getCount():Long

    /**
     * Empties the table without needing loaded entities.
     */
    @Query("delete from Tracking")
    fun delete()
}
