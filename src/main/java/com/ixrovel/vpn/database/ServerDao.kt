/*
 * Room access to connected_servers_v2: inserts that skip an id already stored, deletes, and a
 * LiveData list that re-emits whenever the table changes.
 */
package com.ixrovel.vpn.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ServerDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
     suspend fun addServer(server: ServerEntity)

    @Query("SELECT * from connected_servers_v2")
    fun getRecentServerList(): LiveData<List<ServerEntity>>

    @Delete
   suspend fun deleteServer(server: ServerEntity)

}
