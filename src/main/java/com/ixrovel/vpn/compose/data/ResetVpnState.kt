/*
 * Resets connection state synchronously: it zeroes the persisted and in-memory connected time,
 * clears the fast-server, connected and connecting flags, blanks the incoming byte text and clears
 * the notification alert flag. It neither suspends nor switches threads, so callers choose the
 * thread.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context

import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils

fun resetVpnState(context: Context, bodySetViewModel: BodySetViewModel) {
    SharedPreference.setVpnConnectedTime(context, 0L)
    if (SharedPreference.isConnectedToFastServer(context)) {
        SharedPreference.setConnectedToFastServer(context, false)
    }
    bodySetViewModel.vpnConnectedTime.value = 0L
    bodySetViewModel.isServerConnected(false)
    SharedPreference.isConnected(context, false)
    bodySetViewModel.isServerConnecting(false)
    bodySetViewModel.byteIN(" ")
    SharedPreference.OpenAppFirstTime(
        context,
        Utils.NOTIFICATION_ALERT_TIME,
        false
    )
}
