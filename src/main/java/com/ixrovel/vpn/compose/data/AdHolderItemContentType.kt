/*
 * Gives the content type for the item at a list index; any index within the list yields null.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.ServerItem
import kotlin.jvm.internal.Lambda

class AdHolderItemContentType(private val items: List<ServerItem>) : Lambda<Any?>(1),
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
