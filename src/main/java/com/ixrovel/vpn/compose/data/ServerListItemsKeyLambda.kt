/*
 * Turns a key function taking an index and an item into one taking only the index, by looking the
 * item up in the list.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.ServerItem

internal class ServerListItemsKeyLambda(
    private val key: (Int, ServerItem) -> Any,
    private val items: List<ServerItem>
) : (Int) -> Any? {
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: @ParameterName(name = "index") Int): Any? = key.invoke(index, items[index])
}
