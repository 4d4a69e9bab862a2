package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.database.ServerEntity
import w5.F_2

@Composable
fun GetRecentConnectServer(
    bodySetViewModel: BodySetViewModel,
    navController: NavHostController,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
) {
    interstitialAdsManager.loadInterstitialAd(bodySetViewModel.isServerConnected) { }
    val context = LocalContext.current
    // Keep only the first recent server of each country
    val recentServers = run {
        val unique = mutableSetOf<String>()
        val result = mutableListOf<ServerEntity>()
        bodySetViewModel.recentServerList.forEach { server ->
            if (unique.add(server.countryName)) {
                result.add(server)
            }
        }
        result
    }
    // The header check and the row below both read this same list, so they always agree on whether
    // anything is shown.
    val workingServer = F_2.e1(recentServers)
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The header appears only when there is at least one server; with none, the row below
        // still composes but shows nothing.
        if (workingServer.size > 0) {
            Text(
                modifier = Modifier.padding(top = 0.dp, end = 16.dp, start = 16.dp, bottom = 4.dp),
                text = stringResource(R.string.recent_connections),
                color = Color(Color.White.value),
                fontSize = 14.sp,
                fontStyle = FontStyle(R.font.satoshi_medium),
                fontFamily = FontFamily.fontSansFamily,
            )
        }
    }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // Each item gets its index and the whole list, so it can refer to its neighbours
            // without recomputing the list.
            itemsIndexed(workingServer) { index, server ->
                RecentServerItem(
                    index = index,
                    server = server,
                    servers = workingServer,
                    bodySetViewModel = bodySetViewModel,
                    context = context,
                    vpnServerConnector = vpnServerConnector,
                    interstitialAdsManager = interstitialAdsManager,
                    navController = navController,
                )
            }
        }
    }
    // The padding gives this otherwise empty Spacer a height of 4dp below the row.
    Spacer(modifier = Modifier.padding(bottom = 4.dp))


}

@Composable
fun LocationSetUi(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.wrapContentSize().fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
    }
}
