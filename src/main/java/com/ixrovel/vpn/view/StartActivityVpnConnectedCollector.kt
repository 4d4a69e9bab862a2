/*
 * Creates a collector that shows the VPN-connected screen on each true emission and ignores false
 * ones. When that screen finishes, it clears the home-button connect flag and the connected-sheet
 * flag.
 */
package com.ixrovel.vpn.view
import ads.AdPlacementHelper

import app.ads.AdUnitIdProvider
import com.ixrovel.vpn.compose.data.showVpnConnectedScreen
import kotlinx.coroutines.flow.FlowCollector

fun VpnConnectedAdCollector(activity: StartActivity) = FlowCollector<Boolean> { connected ->
    if (connected) {
        showVpnConnectedScreen(activity, activity.bodySetViewModel, StartActivity.interstitialAdsManager) {

            activity.bodySetViewModel.updateIsisConnectFromHomeBtn(false)
            activity.bodySetViewModel.updateIsShowConnectedSheet(false)

            // Any error from the foreground-change call is caught and dropped.
            runCatching {
                if(it){
                    StartActivity.interstitialAdsManager.onForegroundChanged(AdPlacementHelper.getPlacement(activity), activity.bodySetViewModel.isServerConnected)
                }
            }

        }
    }
}
