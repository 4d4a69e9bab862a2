/*
 * Starts a premium connect attempt. If remote config marks the how-to-connect dialog visible, the
 * dialog is started; otherwise the add-time pop-up flag is raised. The dialog's connect callback
 * runs the same three steps as performConnectVpnPrepare, and its buy callback navigates to
 * "PremiumScreen".
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.VpnServerConnector
import rateus.HowToConnectDialog

fun performConnectVpnPremium(
    context: Activity,
    bodySetViewModel: BodySetViewModel,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
    vpnServerConnector: VpnServerConnector,
    currentServerItem : ServerItem,
    navController: NavHostController,
){
    // The dialog data is read from remote config on each call, so its visibility can change
    // between attempts.
    if (RemoteConfigUtils.getHowToConnectDialogData(context).isVisible) {
        HowToConnectDialog.start(
            activity = context,
            bodySetViewModel = bodySetViewModel,
            rewardedVideoAdManager = rewardedVideoAdManager,
            interstitialAdsManager = interstitialAdsManager,
            onConnect = {
                bodySetViewModel.isServerConnecting(true)
                vpnServerConnector.prepareVpn(context,currentServerItem,interstitialAdsManager,bodySetViewModel, true)
                bodySetViewModel.vpnConnectedTime.value = 0L
            },
            onBuyPremium = {
                navController.navigate("PremiumScreen")
            })
    } else {
        bodySetViewModel.addTimePopUp = true
    }
    // These two assignments run on both branches and are not inside the dialog's callbacks.
    bodySetViewModel.targetValue = 0.9f
    bodySetViewModel.changeValue = 1f
}
