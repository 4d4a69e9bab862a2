/*
 * Reports null as the content type for every recent row, after indexing the list.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.database.ServerEntity

class RecentConnectItemContentType(
    private val items: List<ServerEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
