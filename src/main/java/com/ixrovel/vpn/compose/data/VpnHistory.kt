/*
 * Data holder for one history entry; fields default to empty or zero.
 */
package com.ixrovel.vpn.compose.data

data class VpnHistory(
    val location: String = "",
    val timestamp: Long = 0L,
    val date: String = ""
)
