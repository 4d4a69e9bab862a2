/*
 * Handles a server tap raised from a dialog with the same guard chain as the list callback, in the
 * same order. The steps are the auth flow, the premium redirect for non-subscribers, storing the
 * server, the notification permission request, then the VPN permission and network checks. After
 * those come either the add-time popup or the connection with logging and recents. Only the order
 * of the flag reset and the return-target assignment differs, and neither affects the other.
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

class ServerItemDialogClickCallback(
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
        // Throws ClassCastException unless the context is a VpnBaseComponentActivity. A pending
        // auth flow wins over every other step and leaves all state untouched.
        val act = (context as VpnBaseComponentActivity)
        if (act.isStartAuthFlow()) {
            act.startAuthFlow()
            return
        }
        if (item.isPremium) {
            if (!getUserSubscriptionStatus(context)) {
                // For a premium server without a subscription, clears the small-pack flag and
                // records the return target, then navigates away and stops.
                if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
                    PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
                }
                bodySetViewModel.targetDestinationScreen ="ServerSelectionScreen"
                navController.navigate("PremiumScreen")
                return
            }
        }
        // Runs even when VPN permission is missing, so the chosen server is kept and the
        // notification request is made regardless.
        bodySetViewModel.Server(item)
        checkAndRequestNotificationPermission(context, requestLauncher)
        if (vpnServerConnector.checkPermission(context)) {
            // Removes the selection screen inclusively. Server data loads on an unawaited IO
            // coroutine only when json is non-empty.
            navController.popBackStack("ServerSelectionScreen", inclusive = true)
            if (json.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    setServerSet(bodySetViewModel, item, context)
                }
            }
            // The stored network flag decides whether anything past popping the screen happens.
            bodySetViewModel.isNetworkEnable = context.isNetworkConnected()
            if (bodySetViewModel.isNetworkEnable) {
                // A zero add-time outside ad-free mode triggers the popup values and returns, so
                // no connection, log or recent entry follows.
                if (SharedPreference.getTime(context, Utils.ADD_TIME_KEY) == 0L && !AdEligibility.isAdFree(
                        context
                    )
                ) {
                    bodySetViewModel.addTimePopUp = true
                    bodySetViewModel.targetValue = 0.9f
                    bodySetViewModel.changeValue = 1f
                    return
                }
                // Resets the fast-server flag, connects through setFunction, then logs the pick
                // and records it as recent.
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
