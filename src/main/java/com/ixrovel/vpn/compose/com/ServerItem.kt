package com.ixrovel.vpn.compose.com

import com.google.gson.Gson
import com.ixrovel.vpn.database.ServerEntity
import java.io.Serializable

/**
 * One VPN server as the lists, the preferences (as JSON) and the connector use it. The positional
 * order is the one ServerEntity.toServerItem and getserverList() pass.
 */
data class ServerItem(
    val city: String = "",
    val id: String = "",
    val countryName: String = "",
    val icon: String = "",
    var opvn: String = "",
    var isExist: Boolean = false,
    val password: String = "",
    val isPremium: Boolean = false,
    val serverUrl: String = "",
    val type: Int = 0,
    val username: String = "",
    val isSelected: Boolean = false,
    val connectionType: String = "",
    val sortOrder: Int = 0
) : Serializable {

    fun toJson(): String = Gson().toJson(this)

    fun toServerEntity() = ServerEntity(
        city, id, countryName, icon, opvn, isExist, password, isPremium, serverUrl, type, username, sortOrder
    )

    companion object {
        fun fromJson(json: String?): ServerItem = Gson().fromJson(json, ServerItem::class.java) ?: ServerItem()
    }
}
