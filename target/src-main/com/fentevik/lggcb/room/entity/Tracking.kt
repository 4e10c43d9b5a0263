package com.fentevik.lggcb.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 埋点数据
 */
@Entity
data class Tracking(var event:String) {
    /**
     * The value 0 means unset, and Room lets SQLite assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id:Long = 0
}
