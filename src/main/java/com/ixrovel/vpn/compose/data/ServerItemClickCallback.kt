/*
 * Handles a tap on a server row through a chain of guards that can each stop it early. It first
 * defers to the activity's auth flow. Next it sends non-subscribers who pick a premium server to
 * the premium screen. It then stores the server and asks for notification permission. Only with
 * VPN permission does it leave the selection screen and load server data. Only with network as
 * well does it either show the add-time popup or connect, log the selection and save the server to
 * recents.
 */
package com.ixrovel.vpn.compose.data

import eligibility.AdEligibility
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import com.ixrovel.vpn.view.VpnBaseComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServerItemClickCallback(
    private val context: Context,
    private val item: ServerItem,
    private val bodySetViewModel: BodySetViewModel,
    private val navController: NavHostController,
    private val vpnServerConnector: VpnServerConnector,
    private val json: String,
    private val interstitialAdsManager: FullScreenAdsManager,
    private val requestLauncher: ManagedActivityResultLauncher<String, Boolean>
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the context is a VpnBaseComponentActivity, and
        // the auth check returns before any view-model or navigation state is touched.
        val act = (context as VpnBaseComponentActivity)
        if (act.isStartAuthFlow()) {
            act.startAuthFlow()
            return
        }
        if (item.isPremium) {
            if (!getUserSubscriptionStatus(context)) {
                // Stores this screen as the return target before going to the premium screen.
                // Subscribers skip this block and continue as if the server were free.
                bodySetViewModel.targetDestinationScreen ="ServerSelectionScreen"
                if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
                    PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
                }
                navController.navigate("PremiumScreen")
                return
            }
        }
        // The server is stored and notification permission requested before the VPN permission
        // check, so both still happen when that check fails and nothing after it runs.
        bodySetViewModel.Server(item)
        checkAndRequestNotificationPermission(context, requestLauncher)
        if (vpnServerConnector.checkPermission(context)) {

            // Pops the selection screen and everything above it. The server-set coroutine runs on
            // IO and is not awaited, so it may finish after the connection below starts. An empty
            // json skips it.
            navController.popBackStack("ServerSelectionScreen", inclusive = true)
            if (json.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    setServerSet(bodySetViewModel, item, context)
                }
            }
            // Network state is read again and kept on the view model. Without network nothing more
            // happens, although the screen has already been popped.
            bodySetViewModel.isNetworkEnable = context.isNetworkConnected()
            if (bodySetViewModel.isNetworkEnable) {
                // A stored add-time of 0 on a device that is not ad-free shows the add-time popup
                // and returns before connecting, logging or saving to recents.
                if (SharedPreference.getTime(context, Utils.ADD_TIME_KEY) == 0L && !AdEligibility.isAdFree(
                        context
                    )
                ) {
                    bodySetViewModel.addTimePopUp = true
                    bodySetViewModel.targetValue = 0.9f
                    bodySetViewModel.changeValue = 1f
                    return
                }
                // Clears the fast-server flag before setFunction runs, then logs the selection and
                // adds the server to the recent list, in that order.
                SharedPreference.setConnectedToFastServer(context, false)
                setFunction(
                    bodySetViewModel,
                    item,
                    context,
                    vpnServerConnector,
                    false,
                    interstitialAdsManager
                )
                bodySetViewModel.logServerSelectEvent(context, item)
                setToRecent(context, item)
            }
        }
    }
}
