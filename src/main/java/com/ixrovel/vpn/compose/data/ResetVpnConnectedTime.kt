/*
 * Sets the view model's connected time to zero; stored preference unchanged.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.BodySetViewModel

fun resetVpnConnectedTime(bodySetViewModel: BodySetViewModel) {
    bodySetViewModel.vpnConnectedTime.value = 0L
}
