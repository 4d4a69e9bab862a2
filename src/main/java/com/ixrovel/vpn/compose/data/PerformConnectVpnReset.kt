/*
 * Puts the model back in a disconnected state, neither connected nor connecting, with the byte-in
 * text set to a single space, then calls onStopVpn.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel

fun performConnectVpnReset(bodySetViewModel : BodySetViewModel,context : Activity,interstitialAdsManager: FullScreenAdsManager){
    bodySetViewModel.isServerConnected(false)
    bodySetViewModel.isServerConnecting(false)
    bodySetViewModel.byteIN(" ")
    onStopVpn(bodySetViewModel,context,interstitialAdsManager)
}
