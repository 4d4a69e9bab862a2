/*
 * Renders one server entry in a lazy list under a bold, grey, uppercased heading. It hands
 * ServerCard the server, its controllers, the raw server JSON held alongside the list, and whether
 * the server's id is among the favorites. A click on the favorite icon flips the id both in stored
 * preferences and in the observable favorites list, so the card's favorite state follows without
 * reloading the list.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.VpnServerConnector

@Composable
fun LazyItemScope.FavoriteServerItem(
    context: Context,
    item: ServerItem,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    navController: NavHostController,
    listOfSeverItems: MutableState<Pair<List<ServerItem>, String>>,
    favoriteServers: SnapshotStateList<String>
) {
    Text(
        text = stringResource(AppResources.string.connected).uppercase(),
        modifier = Modifier.padding(vertical = 16.dp),
        color = Color.Gray,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp
    )
    val raw = listOfSeverItems.value.second
    // Reading the snapshot list during composition subscribes this item, so a later add or remove
    // recomposes it with the new favorite state.
    val isFav = favoriteServers.contains(item.id)
    ServerCard(
        context = context,
        item = item,
        viewModel = bodySetViewModel,
        connector = vpnServerConnector,
        adsManager = interstitialAdsManager,
        navController = navController,
        json = raw,
        isFavorite = isFav,
        onFavoriteClick = remember(context, item) {
            {
                SharedPreference.toggleFavoriteServer(context, item.id)
                // Membership is checked in memory rather than read back from preferences, so the
                // two stay matched only if they agreed before the click.
                if (favoriteServers.contains(item.id)) favoriteServers.remove(item.id)
                else favoriteServers.add(item.id)
            }
        }
    )
}
