package com.ixrovel.vpn.compose.data

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.getTimeArray

@Composable
fun SelectTimeIncresBody(model: BodySetViewModel,
                         manager: RewardedVideoAdManager,
                         interstitialAdsManager : FullScreenAdsManager)
{
    val context = LocalContext.current
    val list = getTimeArray(RemoteConfigUtils.getAddTimeToConnected(context))
    val adType = RemoteConfigUtils.AdTypeForAddTime(context)
    // Created once with the first changeValue; later changeValue writes don't reset it, only
    // animateTo moves it.
    val scale = remember {
        Animatable(model.changeValue)
    }

    // Animates both boxes to the target scale, then resets the values for the next change
    LaunchedEffect(model.changeValue,model.targetValue){
        // animateTo suspends for the full 500 ms, so the resets below run only after it finishes;
        // if either key changes first, this effect is cancelled and the resets are skipped.
        scale.animateTo(model.targetValue, tween(500, easing = LinearEasing))
        model.targetValue = 1f
        model.changeValue = .9f
    }

    // Written on every recomposition, before the boxes read it.
    model.adType = adType

        Row(
            Modifier
                .padding(start = 20.dp, end = 20.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            // Both halves read the same scale so they pulse together; equal weights split the
            // width left after the 20 dp spacer.
            Row (modifier = Modifier
                .weight(1.0f, fill = true)
                .scale(scale.value), Arrangement.Start, Alignment.Top){
                FirstBox(model,list,manager,interstitialAdsManager, adType){  }
            }
            Spacer(Modifier.padding(start = 20.dp))
            Row (modifier = Modifier
                .weight(1.0f, fill = true)
                .scale(scale.value), Arrangement.Start, Alignment.Top){
                SecondBox(model,list,manager,interstitialAdsManager, adType){  }
            }
        }


}
