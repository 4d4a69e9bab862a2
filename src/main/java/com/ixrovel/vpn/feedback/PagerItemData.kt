/*
 * Holds one feedback topic, whose isSelected flag the adapter changes in place.
 */
package com.ixrovel.vpn.feedback

data class PagerItemData(
    val title: String,
    val img: Int,
    val info: String,
    var isSelected:Boolean
)
