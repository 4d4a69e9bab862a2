/*
 * Builds a list key by passing an index and its item to the key function.
 */
package com.ixrovel.vpn.compose.data

class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items : List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}
