/*
 * Handles one VPN status broadcast: its traffic and duration extras go to the view model on the
 * main thread, and then the persisted time allowance is checked. If almost none remains and
 * AdEligibility rejects the context, the OpenVPN thread is stopped and the disconnect is tracked.
 * After three seconds, connection flags and stored times are cleared before the receiver builds a
 * notification.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import android.content.Intent

import eligibility.AdEligibility
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils

import de.blinkt.openvpn.core.OpenVPNThread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun handleVpnBroadcast(intent: Intent, context: Context, bodySetViewModel: BodySetViewModel, receiver: OnReceiveBroadcastReceiver) {
    // Missing extras fall back to a zero duration and single-space byte text, so the view model
    // never receives null.
    val duration = intent.getStringExtra("duration") ?: "00:00:00"
    val lastPacketReceive = intent.getStringExtra("lastPacketReceive")
    val byteIn = intent.getStringExtra("byteIn") ?: " "
    val byteOut = intent.getStringExtra("byteOut") ?: " "

    // Perform UI state update on the main thread
    withContext(Dispatchers.Main) {
        setByteAndDuration(bodySetViewModel, byteIn, byteOut, duration)
    }

    val vpnConnectedTime = SharedPreference.getVpnConnectedTime(context)
    val addTime = SharedPreference.getTime(context, Utils.ADD_TIME_KEY)
    val currentTime = System.currentTimeMillis()

    // Milliseconds left of the allowance since connecting; e.g. addTime 60000 with 58000 ms
    // elapsed gives 2000, so timeRemaining is 2.
    val remaining = addTime - (currentTime - vpnConnectedTime)
    val timeRemaining = remaining / 1000
    val seconds = timeRemaining.toInt()

    // Stop the VPN when the remaining time has nearly run out or is negative
    if (((seconds != 0 && timeRemaining <= 5) || seconds < 0) && !AdEligibility.isEligible(context)) {
        OpenVPNThread.stop()

        if (SharedPreference.isConnectedToFastServer(context)) {
            SharedPreference.setConnectedToFastServer(context, false)
        }

        // Perform tracking on the main thread
        withContext(Dispatchers.Main) { trackVpnDisconnect(bodySetViewModel, context) }

        delay(3000)

        // Zeroing comes after tracking, so the disconnect event still receives the session's
        // connected time.
        withContext(Dispatchers.Main) { resetVpnConnectedTime(bodySetViewModel) }

        bodySetViewModel.isServerConnected(false)

        SharedPreference.isConnected(context, false)

        bodySetViewModel.isServerConnecting(true)

        bodySetViewModel.isServerConnecting(false)

        bodySetViewModel.byteIN(" ")

        bodySetViewModel.setVpnStatus(" ")

        SharedPreference.setVpnConnectedTime(context, 0L)

        SharedPreference.setAddTime(context, 0L, Utils.ADD_TIME_KEY)

        SharedPreference.OpenAppFirstTime(
            context,
            Utils.NOTIFICATION_ALERT_TIME,
            false
        )
        // Perform state reset on the main thread

        withContext(Dispatchers.Main) {clearVpnConnectedTime(bodySetViewModel) }

        SharedPreference.setVpnConnectedTime(context, 0L)
        SharedPreference.setAddTime(context, 0L, Utils.ADD_TIME_KEY)
        SharedPreference.getTime(context, Utils.ADD_TIME_KEY)
        receiver.createNotification(context, bodySetViewModel)
    }

    // Checked on every broadcast, whether or not the session was stopped.
    if (bodySetViewModel.isConnectFromHomeBtn){
        bodySetViewModel.updateIsShowConnectedSheet(true)
    }
}
