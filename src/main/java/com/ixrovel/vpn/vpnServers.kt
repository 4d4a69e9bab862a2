/*
 * Gson model whose server list is read from the JSON key "server", kept from shrinking by @Keep.
 */
package com.ixrovel.vpn

import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
data class vpnServers(
    @SerializedName("server")
    val server: List<Server>
)
