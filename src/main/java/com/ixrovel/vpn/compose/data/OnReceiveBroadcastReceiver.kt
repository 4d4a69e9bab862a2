/*
 * Reacts to each broadcast by reading the VPN status from an OpenVPNService instance into the
 * shared BodySetViewModel, then acting on that status. The first CONNECTED seen while the stored
 * connected flag is false records the connection and its start time in SharedPreference.
 * DISCONNECTED clears the time-increase flag and schedules a delayed status reset on the main
 * looper. While the status is CONNECTED, the intent and this receiver go to handleVpnBroadcast on
 * the IO dispatcher. createNotification builds the time-out notification and posts it only while
 * the NOTIFICATION_ALERT_TIME open-app flag is false.
 */
package com.ixrovel.vpn.compose.data

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.notification.NotificationBuilder
import com.ixrovel.vpn.notification.NotificationData
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnReceiveBroadcastReceiver(private val bodySetViewModel: BodySetViewModel) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val service = OpenVPNService()
            bodySetViewModel.setVpnStatus(service.getStatus())

            val sharedPreference = SharedPreference
            // The stored flag keeps the start time from being rewritten: once it is saved as true,
            // later CONNECTED broadcasts skip this block for as long as the flag stays true.
            if (!sharedPreference.getConnected(context) && bodySetViewModel.status == "CONNECTED") {
                bodySetViewModel.isServerConnected(true)
                sharedPreference.isConnected(context, true)
                sharedPreference.setVpnConnectedTime(context, 0L)
                sharedPreference.setVpnConnectedTime(context, System.currentTimeMillis())
            }

            if (service.status == "DISCONNECTED") {
                bodySetViewModel.isTimeIncreaseShown = false
                // Clear the shown status a few seconds after the disconnect
                Handler(Looper.getMainLooper()).postDelayed({
                    bodySetViewModel.setVpnStatus(" ")
                    // The postDelayed block runs on the main thread, so the reset is moved to IO;
                    // each DISCONNECTED broadcast schedules its own reset, so two within 3000 ms
                    // queue two resets.
                    CoroutineScope(Dispatchers.IO).launch {
                        resetVpnState(context, bodySetViewModel)
                    }
                }, 3000)
            }

            // This runs on every broadcast while the status is CONNECTED, not only the first, so
            // handleVpnBroadcast can run many times per connection.
            if (bodySetViewModel.status == "CONNECTED") {
                CoroutineScope(Dispatchers.IO).launch {
                    handleVpnBroadcast(intent,context,bodySetViewModel,this@OnReceiveBroadcastReceiver)
                }
            }
        } catch (e: Exception) {
            // An Exception from any step is only printed, so onReceive returns normally and later
            // broadcasts are still handled.
            e.printStackTrace()
        }
    }
    /**
     * Builds a time-out notification from string and drawable resources on the notify_user_Id
     * channel, but only posts it if the open-app-time flag checked below is false.
     */
    fun createNotification(context: Context, bodySetViewModel: BodySetViewModel) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "notify_user_Id"
        val vpnLaunchNotification =
            ContextCompat.getString(context, R.string.vpn_time_out)
        val description =
            ContextCompat.getString(context, R.string.vpn_time_end_msg)
        val icon = R.drawable.vpn_thub
        val platformContent = ContextCompat.getString(context, R.string.add_time)
        val dataModelLauncher = NotificationData(
            vpnLaunchNotification,
            description,
            icon, "", platformContent, "ADD_CONNECTION_TIME"
        )
        val builder = NotificationBuilder.getBuilder(
            context, channelId, "notify_user_time",
            notificationManager, dataModelLauncher
        ).setColor(Color.parseColor("#81307d"))
        val isOpenTimeShown =
            SharedPreference.getOpenAppTime(context, Utils.NOTIFICATION_ALERT_TIME)
        if (!isOpenTimeShown) {
            // Posting runs on the IO dispatcher, so the caller returns as soon as the builder is
            // ready.
            CoroutineScope(Dispatchers.IO).launch {
                postNotification(
                    context,
                    bodySetViewModel,
                    notificationManager,
                    builder
                )
            }
        }
    }
}
