package com.ixrovel.vpn.compose.data

/**
 * Index must be valid; the items[index] read throws when out of range.
 */
class ItemsIndexedContentTypeLambda(
    private val items : List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read, but every item gets the default (null) content type
        items[index]
        return null
    }
}
