package com.ixrovel.vpn

import com.google.gson.annotations.SerializedName

@h6.l_2
data class vpnServers(
    @SerializedName("server")
    val server: List<Server>
)
