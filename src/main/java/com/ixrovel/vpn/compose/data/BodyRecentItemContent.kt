/*
 * Wraps GetRecentConnectServer as a composable item lambda that takes a LazyItemScope. A lazy list
 * can then render the recent-servers section with the view model, navigation controller, connector
 * and ad manager captured at construction.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector

internal class BodyRecentItemContent(
    private val bodySetViewModel: BodySetViewModel,
    private val navController: NavHostController,
    private val vpnServerConnector: VpnServerConnector,
    private val interstitialAdsManager: FullScreenAdsManager,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
    ) {
        // The item scope is not used, so every call renders with the same four collaborators.
        GetRecentConnectServer(
            bodySetViewModel = bodySetViewModel,
            navController = navController,
            vpnServerConnector = vpnServerConnector,
            interstitialAdsManager = interstitialAdsManager
        )
    }
}
