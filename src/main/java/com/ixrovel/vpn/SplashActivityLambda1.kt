/*
 * Draws the splash screen as a Compose content object: a full-screen gradient column whose
 * weighted upper box centers a 140 dp Lottie animation with the app name, above a 100 dp bottom
 * strip for a banner ad. The ad strip follows BannerAdsManager's loaded flag, recomposing when it
 * changes, and calls bannersAds only once that flag is true.
 */
package com.ixrovel.vpn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixrovel.vpn.ads.BannerAdsManager
import com.ixrovel.vpn.compose.com.LottieSet
import com.ixrovel.vpn.compose.com.bannersAds
import com.ixrovel.vpn.compose.com.getGradientBrush
import com.ixrovel.vpn.compose.data.RemoteConfigUtils

import app.ads.AdUnitIdProvider

object SplashActivityLambda1 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val gradientBrush = getGradientBrush()

        // collectAsState subscribes during composition, and reading .value below makes the ad
        // strip recompose when the loaded flag changes.
        val isBannerAdLoaded = BannerAdsManager.isBannerAdLoaded.collectAsState()

        Surface(
            modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(gradientBrush),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this box all height left after the fixed 100 dp strip, and the
                // 150 dp bottom padding lifts its centered content above the middle.
                Box(
                    modifier = Modifier
                        .fillMaxSize().weight(1f)
                        .padding(bottom = 150.dp),

                    contentAlignment = Alignment.Center
                ) {
                    // remember keeps the raw resource id, an Int rather than a parsed composition,
                    // across recompositions.
                    val composition = remember { R.raw.main_screen_rotating_icon }
                    LottieSet(composition, 140.dp, 140.dp)

                    val splashText = stringResource(id = R.string.app_name)
                    // Text overlapping the Lottie animation
                    Text(splashText,
                        modifier = Modifier
                            .padding(top =220.dp),

                        color =Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.satoshi_medium)),
                        textAlign = TextAlign.Center)
                }


            // The 100 dp strip is laid out even while empty, so the upper box keeps the same size
            // when a banner appears.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(
                    Color.Transparent
                ),
                contentAlignment = Alignment.BottomCenter){

                    // Until the manager reports a loaded banner, nothing is composed here and the
                    // strip stays blank.
                    if(isBannerAdLoaded.value==true){
                        // The ad unit id and the remote config flag passed as showAds are both
                        // read through the current composition's Context.
                        bannersAds(
                            AdUnitIdProvider.bannerAdUnitId(LocalContext.current),
                            showAds = RemoteConfigUtils.isBannerAdShow(LocalContext.current),
                            context = LocalContext.current,
                            showBanner = true )
                    }
                }

            }


        }

    }

}
