/*
 * Turns a key function that takes an index and a server into a lazy-list key lookup by index.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.database.ServerEntity

class RecentConnectItemKey(
    private val key: (Int, ServerEntity) -> Any,
    private val items: List<ServerEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
