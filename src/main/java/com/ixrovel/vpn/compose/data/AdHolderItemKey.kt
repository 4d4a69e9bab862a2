/*
 * Turns a key function that takes an index and an item into one that takes only the index, by
 * first looking up the item.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.ServerItem
import kotlin.jvm.internal.Lambda

class AdHolderItemKey(
    private val key: (Int, ServerItem) -> Any,
    private val items: List<ServerItem>
) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
