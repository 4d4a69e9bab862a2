/*
 * Shows one of two server-selection screens as a navigation destination, chosen by a version
 * number from remote config. Both screens get the same nav controller, view model, VPN connector
 * and ad managers.
 */
package com.ixrovel.vpn.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ixrovel.vpn.compose.data.NewServerSelectionScreen
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.compose.data.ServerSelectionScreen

internal class StartActivityServerSelectionContent(
    private val activity: StartActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This is fetched on each composition rather than cached here, so the choice follows
        // whatever this call returns at that time.
        val version = RemoteConfigUtils.getServerSelectionScreenVersion(activity)
        // Only exactly 1 picks the new screen. Any other value, such as 0 or a higher number,
        // falls back to the older screen.
        if (version == 1) {
            NewServerSelectionScreen(
                navController = navController,
                bodySetViewModel = activity.bodySetViewModel,
                vpnServerConnector = activity.vpnServerConnector,
                rewardedVideoAdManager = activity.rewardedVideoAdManager,
                interstitialAdsManager = StartActivity.interstitialAdsManager,
            )
        } else {
            // Keep these arguments in step with the branch above. The interstitial manager comes
            // from StartActivity's companion, while the others come from the activity instance.
            ServerSelectionScreen(
                navController = navController,
                bodySetViewModel = activity.bodySetViewModel,
                vpnServerConnector = activity.vpnServerConnector,
                rewardedVideoAdManager = activity.rewardedVideoAdManager,
                interstitialAdsManager = StartActivity.interstitialAdsManager,
            )
        }
    }

}
