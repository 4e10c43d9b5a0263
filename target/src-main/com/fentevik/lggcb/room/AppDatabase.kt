package com.fentevik.lggcb.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.fentevik.lggcb.room.dao.H5ErrorDao
import com.fentevik.lggcb.room.dao.H5TrackingDao
import com.fentevik.lggcb.room.entity.H5ErrorBean
import com.fentevik.lggcb.room.entity.Tracking

/**
 * Raising version needs a matching Migration in addMigrations, or opening an upgraded database
 * fails.
 */
@Database(entities = [Tracking::class, H5ErrorBean::class], version = 2)
abstract class AppDatabase : RoomDatabase() {

    abstract fun trackingDao(): H5TrackingDao

    abstract fun h5ErrorDao(): H5ErrorDao

    companion object {

        private var instance:AppDatabase? = null

        /**
         * Synchronized so concurrent first calls build one instance. The application context keeps
         * an Activity from being retained.
         */
        @Synchronized
        fun getDatabase(context: Context):AppDatabase{
            instance?.let {
                return it
            }
            return Room.databaseBuilder(context.applicationContext,
                AppDatabase::class.java,
                "app_database_new"
                ).addMigrations(MIGRATION_1_2)
                .build().apply {
                    instance = this
                }
        }

        /**
         * An upgrade from version 1 creates H5ErrorBean. Its columns, NOT NULL flags and primary
         * key must match the entity, or Room's schema check fails.
         */
        val MIGRATION_1_2 = object : Migration(1,2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.run {
                    execSQL("CREATE TABLE H5ErrorBean(event TEXT NOT NULL, _id INTEGER NOT NULL,PRIMARY KEY(_id))")
                }
            }
        }
    }


}
