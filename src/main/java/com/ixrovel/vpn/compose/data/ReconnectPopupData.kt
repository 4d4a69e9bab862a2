/*
 * Holds reconnect popup settings that getReconnectPopupData fills from remote config JSON.
 */
package com.ixrovel.vpn.compose.data

data class ReconnectPopupData(
    val showCountPopUp: Int = 0,
    val isVisiblePopUp: Boolean = false,
    val minsTime: Int = 15,
    val minsAdsShowCount: Int = 1,
)
