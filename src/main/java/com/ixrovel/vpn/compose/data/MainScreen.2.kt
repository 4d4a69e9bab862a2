package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ads.AdPlacementHelper
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.ads.ComposeCollapsibleBannerAd
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.bannersAds
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.VpnServerConnector
import de.blinkt.openvpn.core.OpenVPNService

@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun Body(
    drawerState: DrawerState,
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    vpnService: OpenVPNService,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager
) {
    val context = LocalContext.current

    // 1. Observe banner ad states
    val smallAdState = BannerAdsManager.bannerLoadingFlow.collectAsState()
    val largeAdState = BannerAdsManager.largeBannerLoadingFlow.collectAsState()

    // 2. Whether remote config allows the home banner ad
    val isAdloaded = try {
        // Read again on every recomposition. Any exception counts as "no home banner", so a config
        // failure hides the banner instead of crashing the screen.
        RemoteConfigUtils.isHomeBannerAdShow(context)
    } catch (e: Exception) {
        false
    }
    // Collapsible banner config, read once per composition lifetime
    val isCollapsibleEnabled = remember {
        // Held by remember, so a later config change only takes effect after this composable
        // leaves and re-enters composition.
        try { RemoteConfigUtils.isCollapsibleBannerEnabled(context) } catch (e: Exception) { false }
    }

    // 3. Show Collapsible instead of the fixed banner at bottom
    //    only after the user has returned to home and while it is not suppressed.
    val useCollapsibleForNative = isCollapsibleEnabled &&
        HomeCollapsibleBannerState.hasReturnedToHome &&
        !HomeCollapsibleBannerState.isCollapsibleSuppressed

    if (OpenVPNService().status == "") {
        SharedPreference.isConnected(context, false)
    }

    // The list takes the remaining height through weight(1f), which keeps the ad column pinned
    // under it.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 4. TOP: Scrollable Content Area
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentPadding = PaddingValues(
                top = 16.dp,
                bottom = 36.dp
            ),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
           // Passes this LazyListScope so bodyItems can add its items directly to the list.
           bodyItems(context,bodySetViewModel,navController,vpnServerConnector,interstitialAdsManager,rewardedVideoAdManager,this)
        }

        // 5. BOTTOM: Sticky Ad Container (Stays fixed while content scrolls)
        val isDrawerClosed = drawerState.isClosed
        // True whenever the drawer is closed, even with no ad loaded. The column then composes
        // with nothing in it.
        val shouldShowAds = isDrawerClosed || smallAdState.value || largeAdState.value || isAdloaded

        if (shouldShowAds) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Small or large banner state alone renders nothing. An ad is drawn only when
                // isAdloaded is true.
                if (smallAdState.value || largeAdState.value || isAdloaded) {
                    // Show Collapsible when eligible, otherwise the regular banner
                    if (isAdloaded) {
                        // The condition is recomputed on each recomposition from
                        // HomeCollapsibleBannerState, so it can switch between the collapsible and
                        // the regular banner while this screen is shown.
                        if (useCollapsibleForNative) {
                            // Collapsible pinned at the bottom
                            ComposeCollapsibleBannerAd(
                                delayMillis = 1000L
                            )
                        } else {
                            val adTime = AdPlacementHelper.getAdTime(LocalContext.current)
                            bannersAds(adTime, isAdloaded, context, isAdloaded)
                        }
                    }
                }
            }
        }

    }
}
