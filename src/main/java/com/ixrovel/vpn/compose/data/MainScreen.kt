package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.view.TimeAddedBottomSheet

var isConnectAdPendingOnPermission = false

var isShowCachedAds: Boolean = true


// Shows the time-added sheet whenever the increased time changes and reacts to the user's choice.
@Composable
fun AdEarned(
    model: BodySetViewModel,
    activity: Activity,
    connector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    navController: NavHostController
) {
    // Read during composition. The callbacks keep the value from the composition that started the
    // effect.
    val serverInPref = model.getServerInPref()

    // The State object is passed, not its value, so connectVpn reads the connected time current at
    // click time.
    val state = model.vpnConnectedTime.collectAsState()
    val increaseTime = model.increaseTime
    // Keyed on increaseTime, so the sheet shows once per distinct value. Recomposing with the same
    // value does not show it again.
    LaunchedEffect(increaseTime) {
        // An empty value means no time was added, so no sheet is shown.
        if (model.increaseTime.isNotEmpty()) {
            TimeAddedBottomSheet.show(
                activity,
                model.increaseTime,
                onShareButtonClicked = {
                    val bundle = Bundle()
                    EventLogger.sendEvent(activity, "connect_bottom_sheet", bundle)
                    model.setAdEarned(false)

                    connectVpn(
                        model = model,
                        activity,
                        connector,
                        interstitialAdsManager,
                        rewardedVideoAdManager,
                        state = state,
                        serverInPref,
                        navController
                    )
                },
                onLaterButtonClicked = {
                    val bundle = Bundle()
                    EventLogger.sendEvent(activity, "add_more_time_b", bundle)
                    model.setAdEarned(false)

                    if (model.clickedType == "First"){
                        // The other box is cleared first, so both boxes are never true at once.
                        model.updateOnClickSecondBox(false)
                        model.updateOnClickFirstBox(true)

                    }else if (model.clickedType == "Second"){
                        model.updateOnClickFirstBox(false)
                        model.updateOnClickSecondBox(true)

                    }
                },
                onDismiss = {
                    model.setAdEarned(false)
                    model.updateOnClickFirstBox(false)
                    model.updateOnClickSecondBox(false)

                }
            )
        }
    }
}
