/*
 * Zeroes the view model's in-memory connected time; stored preferences untouched.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.BodySetViewModel

fun clearVpnConnectedTime(bodySetViewModel: BodySetViewModel) {
    bodySetViewModel.vpnConnectedTime.value = 0L
}
