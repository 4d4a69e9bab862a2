/*
 * Adapts the automatic card for use as a lazy-list item: the LazyItemScope extension takes a
 * context, view model, connector, ads manager and navigation controller and passes each, in that
 * order, straight to AutomaticCard without adding state or layout.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector

@Composable
fun LazyItemScope.AutomaticCardItem(
    context: Context,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    navController: NavHostController
) {
    AutomaticCard(
        context,
        bodySetViewModel,
        vpnServerConnector,
        interstitialAdsManager,
        navController
    )
}
