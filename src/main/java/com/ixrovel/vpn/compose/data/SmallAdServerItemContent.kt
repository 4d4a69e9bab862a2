/*
 * Draws one server-list row that may put a small native ad box above the item's ServerCard, the
 * same way as the AdHolder variant, but it polls ads from SmallNativeAdManager. Ad eligibility is
 * checked first, with the same index rule: a positive multiple of five, so row 10 qualifies and
 * rows 0 and 12 do not. The card is always drawn after that. Favorite status comes from
 * favoriteServers by item.id, and toggling is handed to FavoriteToggleClick.
 */
package com.ixrovel.vpn.compose.data

import eligibility.AdEligibility
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.SmallNativeAdManager
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.VpnServerConnector

@Composable
fun SmallAdServerItem(
    item: ServerItem,
    context: Context,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    navController: NavHostController,
    listOfSeverItems: MutableState<Pair<List<ServerItem>, String>>,
    favoriteServers: SnapshotStateList<String>,
    index: Int
) {
    // Computed on every composition of each row, before the index test, so the ad-free and
    // remote-config checks run even for rows that can never show an ad.
    val shouldShowNativeAd = !AdEligibility.isAdFree(context) && RemoteConfigUtils.shouldNativeAdOnScreen(context, 3)

    // Every fifth row after the first gets a small native ad above its server card
    if (shouldShowNativeAd && index > 0 && index % 5 == 0) {
        // Held by remember, so SmallNativeAdManager.pollNativeAd is called once while this branch
        // stays composed. If the condition turns false, the ad is forgotten and polled again when
        // the condition becomes true.
        val ad: NativeAd? = remember { SmallNativeAdManager.pollNativeAd(context) }
        // A null poll result skips the ad box entirely, leaving just the server card.
        ad?.let { nonNullAd ->
            Box(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(28.dp))
                    .background(Color(0xFF211D44))
                    .border(
                        width = 1.dp,
                        color = Color.White.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(28.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                ComposeNativeAd(nativeAd = nonNullAd, isListing = true)
            }
        }
    }
    // The card is drawn whether or not an ad appeared, using the json string held in the second
    // element of listOfSeverItems and a favorite flag read from the snapshot list on each
    // recomposition.
    ServerCard(
        context = context,
        item = item,
        viewModel = bodySetViewModel,
        connector = vpnServerConnector,
        adsManager = interstitialAdsManager,
        navController = navController,
        json = listOfSeverItems.value.second,
        isFavorite = favoriteServers.contains(item.id),
        onFavoriteClick = {
            FavoriteToggleClick(context, item, favoriteServers).invoke()
        }
    )
}
