package com.ixrovel.vpn.compose.data

import android.content.Context
import android.util.Log

import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.toFormatInSec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun setFunctionNew(
    bodySetViewModel: BodySetViewModel,
    context: Context,
    isFastestServer: Boolean,
    item: ServerItem,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager
) {
    CoroutineScope(Dispatchers.Main).launch {

        // These resets run on every call, even when the time check below skips the connection.
        bodySetViewModel.isServerConnected(false)
        bodySetViewModel.isServerConnecting(false)
        bodySetViewModel.byteIN(" ")
        bodySetViewModel.setServerDisConnecting(false)
        ConnectionReportActivity.duration = bodySetViewModel.vpnConnectedTime.value.toLong()
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickedTime = SharedPreference.getServerClickedTime(context)

        val currentTimeInSeconds = (currentTimeMillis - lastClickedTime).toFormatInSec()

        // Connects only if the elapsed time since the last stored click converts to more than zero
        // seconds.
        if (currentTimeInSeconds > 0) {
            // The click time is stored before connecting, so a repeat call inside that window is
            // skipped.
            SharedPreference.setServerClickedTime(context)
            try {
                SharedPreference.setConnectedToFastServer(context, isFastestServer)
                bodySetViewModel.byteIN(" ")

                // Save additional time to shared preferences
                SharedPreference.setAddTime(
                    context,
                    bodySetViewModel.setAddMinute,
                    Utils.ADD_TIME_KEY
                )

                bodySetViewModel.setClickable(true)
                bodySetViewModel.isServerConnecting(true)
                // A non-numeric id throws here. Flags set above, such as connecting being true,
                // stay set.
                SharedPreference.putSharedPreference(context, Integer.parseInt(item.id))

                // Save selected server to shared preferences
                SharedPreference.putServerObject(context, item)
                // This must come before prepareVpn, which reads the server back through
                // getServer().
                bodySetViewModel.Server(item)
                SharedPreference.isConnected(context, false)

                // Increment ad show counter
                bodySetViewModel.setShowCounter(bodySetViewModel.adShowCounter + 1)
                bodySetViewModel.setServerInPref(item)
                // Prepare VPN connection
                vpnServerConnector.prepareVpn(
                    context, bodySetViewModel.getServer(),
                    interstitialAdsManager, bodySetViewModel, false
                )

                bodySetViewModel.updateIsisConnectFromHomeBtn(true)
                bodySetViewModel.updateIsShowConnectedSheet(false)
                Log.d("VpnLog", "ServerListingScreen  " + bodySetViewModel.isConnectFromHomeBtn)

            } catch (e: Throwable) {
                // Any failure ends the sequence without reporting. Steps that already ran are not
                // undone.
                e.toString()
            }
        }

    }
}
