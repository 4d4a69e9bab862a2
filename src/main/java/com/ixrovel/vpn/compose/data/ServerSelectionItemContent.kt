/*
 * Renders one row of the server selection list, which may insert a native ad card before the
 * server and then draws a ServerCard for it. The list, view model, connector, ad manager and
 * shared state are all passed in by the caller, and favoriteServers is also handed to the
 * FavoriteToggleClick handler.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.VpnServerConnector
import eligibility.AdEligibility

    /**
     * Holds the row dependencies once so that the lazy list can call invoke for each index; items
     * must cover every index the list requests.
     */
    private class ServerSelectionItemContent(
        private val items: List<ServerItem>,
        private val context: Context,
        private val bodySetViewModel: BodySetViewModel,
        private val vpnServerConnector: VpnServerConnector,
        private val interstitialAdsManager: FullScreenAdsManager,
        private val navController: NavHostController,
        private val listOfSeverItems: MutableState<Pair<com.ixrovel.vpn.vpnServers?, String>>,
        private val favoriteServers: SnapshotStateList<String>
    ) {
        @Composable
        operator fun invoke(scope: LazyItemScope, index: Int) {
            // Throws IndexOutOfBoundsException when index is outside items, so the list's item
            // count has to match items.size.
            val item = items[index]
            // A native ad is shown before every fifth server, except the first one
            if (
                !AdEligibility.isAdsDisabled(context) &&
                RemoteConfigUtils.shouldNativeAdOnScreen(context, 3) &&
                index > 0 && index % 5 == 0
            ) {
                // Ads are checked for screen id 3, and only when ads are not disabled. remember
                // keeps the ad polled for this row across recompositions, so the pool is polled
                // once while the row stays composed.
                val nativeAd = remember { AdHolder.pollNativeAd(context) }
                // When the pool is empty nothing extra is drawn, and the row shows only its server
                // card.
                if (nativeAd != null) {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 4.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(28.dp))
                            .background(color = Color(0xFF211D44))
                            .border(
                                width = 1.dp,
                                color = Color.White.copy(alpha = 0.1f),
                                shape = RoundedCornerShape(28.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ComposeNativeAd(nativeAd, isListing = true)
                    }
                }
            }

            // Reading listOfSeverItems.value and favoriteServers here subscribes the row to them,
            // so it recomposes when the JSON or the favorites change; the click handler is
            // remembered per context and item.
            ServerCard(
                context = context,
                item = item,
                viewModel = bodySetViewModel,
                connector = vpnServerConnector,
                adsManager = interstitialAdsManager,
                navController = navController,
                json = listOfSeverItems.value.second,
                isFavorite = favoriteServers.contains(item.id),
                onFavoriteClick = remember(context, item) { FavoriteToggleClick(context, item, favoriteServers) }
            )
        }
    }
