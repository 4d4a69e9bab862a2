/*
 * Holds one menu entry: id, title, accessibility description and icon value.
 */
package com.ixrovel.vpn.compose.com

data class MenuItem(val id: String, val title: String, val contentDescription: String, val icon: Int)
