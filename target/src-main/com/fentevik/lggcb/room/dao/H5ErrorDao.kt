package com.fentevik.lggcb.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.fentevik.lggcb.room.entity.H5ErrorBean

/**
 * loadLastRaws returns newest first. deleteRange(3, 5) deletes ids 3, 4 and 5 and returns the
 * number removed; start above end matches nothing.
 */
@Dao
interface H5ErrorDao {

    /**
     * _id is left at 0, so SQLite assigns it on insert.
     */
    @Insert
    fun insert(h5Error: H5ErrorBean)

    /**
     * 获取最后count条记录
     */
    @Query("select * from H5ErrorBean order by _id desc limit :count")
    fun loadLastRaws(count:Long):List<H5ErrorBean>

    /**
     * 获取所有
     */
    @Query("select * from H5ErrorBean")
    fun loadAll():List<H5ErrorBean>?

    /**
     * 删除某条数据
     */
    @Delete
    fun delete(h5Error: H5ErrorBean)

    /**
     * 删除多条数据
     */
    @Delete
    fun delete(trackingList:List<H5ErrorBean>)

    /**
     * 删除开始结束之间的数据(含开始和结束)
     */
    @Query("delete from H5ErrorBean where _id between :start and :end")
    fun deleteRange(start:Long,end:Long):Int

    /**
     * 获取总行数
     */
    @Query(" select count(*) from H5ErrorBean")
    fun getCount():Long

    /**
     * Empties the table without loading any entities first.
     */
    @Query("delete from H5ErrorBean")
    fun delete()
}
