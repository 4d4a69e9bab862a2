/*
 * Decides whether a banner ad appears in a Compose layout by checking premium status, then the
 * showAds and showBanner flags. Only when all three checks allow it is ComposeBannerAd placed in a
 * full-width, top-aligned, horizontally centred column.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixrovel.vpn.ads.ComposeBannerAd
import com.ixrovel.vpn.iap.Utils

@Composable
fun bannersAds(bannerAdId:String,showAds:Boolean,context: Context,showBanner:Boolean,adPosition:Int = 0){
    // Premium users get an empty placeholder instead of a banner
    if(Utils.isPremiumUser(context)){
        Spacer(modifier = Modifier.height(1.dp))
        return
    }
    // Either flag being false suppresses the banner and falls back to the same 1 dp spacer used
    // for premium users.
    if (!showAds || !showBanner){
        Spacer(modifier = Modifier.height(1.dp))
        return
    }

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // adPosition defaults to 0 and is passed unchanged as the banner's screen position.
        ComposeBannerAd(screenPosition = adPosition)
    }
}
