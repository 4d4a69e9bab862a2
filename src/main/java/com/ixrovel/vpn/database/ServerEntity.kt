/*
 * Room row for connected_servers_v2, keyed by a caller-supplied server id. Because the key is not
 * generated, addServer's IGNORE strategy keeps the first row stored for each id.
 */
package com.ixrovel.vpn.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.ixrovel.vpn.compose.com.ServerItem

import java.io.Serializable

@Entity(tableName = "connected_servers_v2")
class ServerEntity(
    @ColumnInfo(name = "city") val city: String,
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = false) val id: String,
    @ColumnInfo(name = "countryName") val countryName: String,
    @ColumnInfo(name = "icon") val icon: String,
    @ColumnInfo(name = "opvn") var opvn: String,
    @ColumnInfo(name = "isExist") var isExist: Boolean,
    @ColumnInfo(name = "password") val password: String,
    @ColumnInfo(name = "premium") val premium: Boolean,
    @ColumnInfo(name = "serverUrl") val serverUrl: String,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "username") val username: String,
    @ColumnInfo(name = "sortOrder") val sortOrder: Int

): Serializable {
    /**
     * Maps the columns back in ServerItem constructor order, filling the two arguments that have
     * no column with false and an empty string.
     */
    fun toServerItem() = ServerItem(city, id, countryName, icon, opvn, isExist, password, premium, serverUrl, type, username,false, "", sortOrder)
}
