/*
 * Process-wide Room database for the recent-servers table. It is built lazily under a lock and
 * cached in a volatile field, so callers share one instance. A version change recreates the tables
 * instead of migrating.
 */
package com.ixrovel.vpn.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ServerEntity::class],  version = 1, exportSchema = false)
abstract class RoomDataBase : RoomDatabase() {
    abstract fun ServerDao() : ServerDao

    companion object {
        @Volatile
        private var INSTANCE: RoomDataBase? = null

        fun getInstance(context: Context) : RoomDataBase {
            synchronized(this) {
                var instance = INSTANCE
                if(instance == null) {
                   try {
                       instance = Room.databaseBuilder(context.applicationContext, RoomDataBase::class.java,
                           "SERVERS_DATABASE_NEW").fallbackToDestructiveMigration().build()
                   }catch (error: IllegalArgumentException){
                       error.printStackTrace()
                       // If the file-backed build throws IllegalArgumentException, an in-memory
                       // database that allows main-thread queries is cached instead, and its rows
                       // are lost when the process ends.
                       instance = Room.inMemoryDatabaseBuilder(context.applicationContext, RoomDataBase::class.java).allowMainThreadQueries().build()

                   }
                   INSTANCE = instance
                }
                return instance
            }
        }
    }
}
