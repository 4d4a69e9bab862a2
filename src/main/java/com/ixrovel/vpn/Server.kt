package com.ixrovel.vpn

import androidx.annotation.Keep
import com.ixrovel.vpn.compose.com.ServerItem

/** One server of the remote-config server list (vpnServers.server); Gson fills it by field name. */
@Keep
data class Server(
    val city: String = "",
    val id: String = "",
    val countryName: String = "",
    val icon: String = "",
    val opvn: String = "",
    val password: String = "",
    val isPremium: Boolean = false,
    val serverUrl: String = "",
    val type: Int = 0,
    val username: String = "",
    val connectionType: String = "",
    val sortOrder: Int = 0
) {
    fun toServerItem() = ServerItem(
        city, id, countryName, icon, opvn, false, password, isPremium, serverUrl, type, username, false,
        connectionType, sortOrder
    )
}
