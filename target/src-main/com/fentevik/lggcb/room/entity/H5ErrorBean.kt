package com.fentevik.lggcb.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * equals and hashCode compare only event, because _id is declared in the body.
 */
@Entity
data class H5ErrorBean(var event:String) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var _id:Long = 0
}
