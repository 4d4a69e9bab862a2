/*
 * Begins a VPN connection: marks the model as connecting, asks the connector to prepare the VPN
 * for the chosen server, then resets the connected-time counter.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.VpnServerConnector

fun performConnectVpnPrepare(
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector : VpnServerConnector,
    context: Activity,
    currentServerItem : ServerItem,
    interstitialAdsManager : FullScreenAdsManager,
){
    bodySetViewModel.isServerConnecting(true)
    vpnServerConnector.prepareVpn(context,currentServerItem,interstitialAdsManager,bodySetViewModel, true)
    // The counter is zeroed after prepareVpn is called, so the new session's time starts from 0.
    bodySetViewModel.vpnConnectedTime.value = 0L
}
