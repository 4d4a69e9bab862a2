package com.zenlalin.core_pulgin.core.base

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.CoreDao
import entity.CoreEntity

/**
 * Changing CoreEntity means raising this version and giving Room a migration.
 */
@Database(entities = [CoreEntity::class], version = 1)
abstract class CoreDatabase : RoomDatabase() {

    abstract fun getDao(): CoreDao

    companion object
}
