package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.zenlalin.monetization.SmallNativeAdManager
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.VpnServerConnector
import eligibility.AdEligibility

// Main body screen: the network branch, the native ad card, the offer card, the time selection,
// the banner and the recent servers list.
@Composable
fun BodySet(
    bodySetViewModel: BodySetViewModel,
    context: Context,
    navController: NavHostController,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    timeArray: List<String>,
    rewardedVideoAdManager: RewardedVideoAdManager
) {
    // Without network, only the network layer is shown; no ads, offers or server list are
    // composed.
    if (bodySetViewModel.isNetworkEnable()) {


        val currentContext = LocalContext.current
        val activity = currentContext as ComponentActivity

        // Ad-free users get the premium lower body in place of the one that takes the time
        // options.
        if (AdEligibility.isAdFree(context)) {
            SetLowerBodyPremimum(bodySetViewModel)
        } else {
            SetLowerBody(bodySetViewModel, timeArray)
        }

        // The native ad needs both a non-ad-free user and the remote config allowing it for slot
        // 1.
        if (!AdEligibility.isAdFree(context) && RemoteConfigUtils.shouldNativeAdOnScreen(context, 1)) {
            // The ad is taken once and kept across recompositions.
            val liveNativeAd: NativeAd? = remember { SmallNativeAdManager.pollNativeAd(context) }
            // A null poll is also remembered, so no ad is requested again on recomposition, and
            // the bordered card is left out rather than drawn empty.
            if (liveNativeAd != null) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .border(
                            width = 2.dp,
                            color = Color(0xFF119B01),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    ComposeNativeAd(liveNativeAd)
                }
            }

        }
        LtoOfferCard(bodySetViewModel)

        // Time selection is offered only to users who are not ad-free, and only while no server is
        // connected.
        if (!AdEligibility.isAdFree(LocalContext.current) && !bodySetViewModel.isServerConnected()) {
            Spacer(modifier = Modifier.height(4.dp))
           SelectTimeIncresBody(bodySetViewModel,rewardedVideoAdManager,interstitialAdsManager)
        }

        if (!AdEligibility.isAdFree(LocalContext.current)){
            FestBanner()
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The recent servers list is drawn here only when the remote config position is 0.
        if(RemoteConfigUtils.getRecentConnectionsPos(context)==0){
            GetRecentConnectServer(bodySetViewModel,navController,vpnServerConnector,interstitialAdsManager)
        }
    }
    else{
        ShowNetworkLayer()

    }
}
