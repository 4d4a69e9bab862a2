/*
 * Reports a disconnect event with the view model's current connected time, so it must run before
 * that value is zeroed.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context

import com.ixrovel.vpn.compose.com.BodySetViewModel

fun trackVpnDisconnect(bodySetViewModel: BodySetViewModel, context: Context) {
    bodySetViewModel.trackVpnDisconnectEvent(
        context,
        bodySetViewModel.vpnConnectedTime.value
    )
}
