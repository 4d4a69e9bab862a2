/*
 * Handles a tap on a recent-connection row. It logs the tap and saves the server in the
 * background. It then either opens the add-time popup or starts connecting to that server, and
 * returns to the start screen either way. Connecting also resets the connection timer and the
 * saved connection flags.
 */
package com.ixrovel.vpn.compose.data

import eligibility.AdEligibility
import android.content.Context
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.database.ServerEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RecentConnectClick(
    private val bodySetViewModel: BodySetViewModel,
    private val context: Context,
    private val serverEntity: ServerEntity,
    private val vpnServerConnector: VpnServerConnector,
    private val interstitialAdsManager: FullScreenAdsManager,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        bodySetViewModel.logHomePageFirebaseEvent(context, "Recent_Connections")
        // Saving runs on an IO coroutine that is not awaited, so it may finish after the steps
        // below.
        CoroutineScope(Dispatchers.IO).launch {
            setServerSet(bodySetViewModel,serverEntity.toServerItem(),context)
        }



        bodySetViewModel.isNetworkEnable = context.isNetworkConnected()
        if (bodySetViewModel.isNetworkEnable) {
            // A stored add-time of zero, for a user who is not ad-free, opens the add-time popup
            // and skips connecting.
            if (SharedPreference.getTime(context, Utils.ADD_TIME_KEY) == 0L && !AdEligibility.isAdFree(
                    context
                )
            ) {
                bodySetViewModel.addTimePopUp = true
                bodySetViewModel.targetValue = 0.9f
                bodySetViewModel.changeValue = 1f
            } else {
                setFunction(
                    bodySetViewModel,
                    serverEntity.toServerItem(),
                    context,
                    vpnServerConnector,
                    true,
                    interstitialAdsManager
                )
                // An exception from Server is swallowed, so the timer reset, the flags and the
                // analytics below still run.
                runCatching {
                    bodySetViewModel.Server(serverEntity.toServerItem())
                }

                bodySetViewModel.vpnConnectedTime.value = 0L
                SharedPreference.setConnectedToFastServer(context, false)
                SharedPreference.isConnected(context, false)
                EventLogger.sendEvent(
                    context, "Server_select", "Server_select_From_Recent",
                    serverEntity.countryName
                )
            }
        }

        // Navigation runs whether or not the network is up, and any failure is swallowed. Popping
        // inclusive of the start destination leaves StartScreen as the only back-stack entry.
        runCatching {
            navController.navigate("StartScreen") {
                // Clear the back stack up to the start destination
                popUpTo(navController.graph.startDestinationId) {
                    inclusive = true
                }
            }
        }
    }
}
