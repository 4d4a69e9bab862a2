package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.ServerItem

internal class ServerListItemsTypeLambda(
    private val items: List<ServerItem>
) : (Int) -> Any? {
    override fun invoke(index: @ParameterName(name = "index") Int): Any? {
        // The item is only read; no content type is given.
        items[index]
        // Null for every index, so all rows share one content type.
        return null
    }
}
