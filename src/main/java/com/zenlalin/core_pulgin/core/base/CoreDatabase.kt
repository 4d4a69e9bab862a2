/*
 * Room database with a single entity table, built lazily once and shared; callers reach data
 * through getDao on the instance that getInstance returns.
 */
package com.zenlalin.core_pulgin.core.base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.CoreDao
import entity.CoreEntity

@Database(entities = [CoreEntity::class], version = 1, exportSchema = false)
abstract class CoreDatabase : RoomDatabase() {

    abstract fun getDao(): CoreDao

    companion object {
        @Volatile
        private var INSTANCE: CoreDatabase? = null

        /** One database per process, built on first use. */
        fun getInstance(context: Context): CoreDatabase =
            INSTANCE ?: synchronized(this) {
                // Rechecking inside the lock stops two racing threads from each building a
                // database.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext, CoreDatabase::class.java, "CORE_DATABASE"
                ).build().also { INSTANCE = it }
            }
    }
}
