package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import network.ConnectivityChecker

@Composable
internal fun FestBanner() {
    // The closed state lives only as long as this composition. It is lost when the banner leaves
    // the screen or on a configuration change.
    val showFestBanner = remember { mutableStateOf(true) }
    val context = LocalContext.current
    // The remote config value is read once and reused across recompositions.
    val festImgUrl = remember { RemoteConfigUtils.fetchFestBanner(context) }

    // Only render if banner should be shown, has valid URL, and offer is still valid
    if (showFestBanner.value && !TextUtils.isEmpty(festImgUrl.festImgUrl) && System.currentTimeMillis() < festImgUrl.offerValidityInMillis) {
        Spacer(modifier = Modifier.height(30.dp))
        Box(
            Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth()
                .height(56.dp)) {
            GlideImage(
                model = festImgUrl.festImgUrl,
                contentDescription = stringResource(R.string.festival_banner),
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(onClick = remember(context) { {
                        // This assumes the composable is hosted directly in an Activity, otherwise
                        // the cast throws.
                        LimitedTimeOfferActivity.launch(context as Activity)
                    } }),
                contentScale = ContentScale.FillWidth)

            Icon(
                painter = painterResource(R.drawable.system_uicons_cross_circle),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 6.dp, y = -8.dp)
                    .size(36.dp)
                    .padding(10.dp)
                    .alpha(0.80f)
                    .clickable(onClick = remember { { showFestBanner.value = false } }),
                tint = Color.Gray,
            )
        }
    }
}

@Composable
fun FirstBox(bodySetViewModel: BodySetViewModel,array: List<String>,rewardedVideoAdManager: RewardedVideoAdManager,
             interstitialAdsManager: FullScreenAdsManager,AdType: String,
             rewardTime: () -> Unit
) {

    val context = LocalContext.current
    val onClickFirstBox: Boolean by bodySetViewModel.onClickFirstBox.collectAsState()

    // With no indication set, the row shows no ripple when tapped.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Row(
        modifier = Modifier
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                onClick =
                remember(context, bodySetViewModel) { {
                val connectivityChecker = ConnectivityChecker
                // Without a network, the click only shows a toast. No event is logged and the flag
                // stays unset.
                if (!connectivityChecker.isNetworkAvailable(context)) {
                    Toast.makeText(context, connectivityChecker.getNetworkErrorMessage(context), Toast.LENGTH_SHORT).show()
                } else {
                    bodySetViewModel.logHomePageFirebaseEvent(context,"15_Mins_Offer")
                    // The earned flag is reset before the click flag is raised, so a result left
                    // over from an earlier ad cannot count for this click.
                    bodySetViewModel.setAdEarned(false)
                    bodySetViewModel.updateOnClickFirstBox(true) // goto add
            }}}),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // The counter appears only when more than one watch is needed. For example, with 1 watched
        // out of 3 the label reads "Watch ad 1/3". Otherwise the label keeps a trailing space.
        val adsFrequency =
            if (Utils.firstButtonAdsFrequencyCount > 1) "${bodySetViewModel.watchedAdFirstBox}/${Utils.firstButtonAdsFrequencyCount}" else ""
        SetAddTimeBody(
            array[0],
            stringResource(R.string.watch_ad)+" $adsFrequency",
            AdType,
            "First"
        )
    }
    // Showing the ad is a side effect run from composition, gated on this flag. Line 139 clears it
    // in the same pass so the next recomposition does not show the ad again. Keep that reset after
    // both show calls.
    if (onClickFirstBox) {
        EventLogger.sendEvent(context,"notification_sent_add_time","notification_sent_add_time","First")
        bodySetViewModel.setClickedType("First")
        bodySetViewModel.setCurrentAddTime(array[0])

        // Only the exact string "Rewarded" picks the rewarded ad. Any other value falls through to
        // an interstitial.
        if (AdType == "Rewarded") {
            rewardedVideoAdManager.showRewardedAd("Home",  array.getOrNull(0) ?: "",remember(bodySetViewModel) { { connected: Boolean -> firstBoxConnectReset(bodySetViewModel, connected) } },remember(bodySetViewModel, array, context) { { rewarded: Boolean -> firstBoxAdResultA(bodySetViewModel, array, context, rewarded) } },remember { { rewarded: Boolean -> firstBoxNoOpA(rewarded) } })
        } else {
            interstitialAdsManager.showInterstitialAd(remember(bodySetViewModel, array, context) { { rewarded: Boolean -> firstBoxAdResultB(bodySetViewModel, array, context, rewarded) } },remember { { rewarded: Boolean -> firstBoxNoOpB(rewarded) } })
        }

        bodySetViewModel.updateOnClickFirstBox(false)
    }

}

/**
 * A reward clears the fail flag and credits the first entry of the list. No reward marks the
 * attempt as failed.
 */
private fun firstBoxAdResultA(viewModel: BodySetViewModel,getMilestoneAndLabel: List<String>,context: Context,rewarded: Boolean) {
    if (rewarded) {
        viewModel.setAdFail(false)
        adWatchedFirstButton(viewModel,getMilestoneAndLabel[0],context,rewarded)
    } else {
        viewModel.setAdFail(true)
    }
}

/**
 * This callback's result is ignored on purpose.
 */
private fun firstBoxNoOpA(rewarded: Boolean) = Unit

/**
 * Only a true result resets the connect-from-home and connected-sheet flags. False leaves them
 * unchanged.
 */
private fun firstBoxConnectReset(viewModel: BodySetViewModel,rewarded: Boolean) {
    if (rewarded){
        viewModel.updateIsisConnectFromHomeBtn(false)
        viewModel.updateIsShowConnectedSheet(false)
    }
}

private fun firstBoxAdResultB(viewModel: BodySetViewModel,getMilestoneAndLabel: List<String>,context: Context,rewarded: Boolean) {
    if (rewarded) {
        viewModel.setAdFail(false)
        adWatchedFirstButton(viewModel,getMilestoneAndLabel[0],context,rewarded)
    } else {
        viewModel.setAdFail(true)
    }
}

private fun firstBoxNoOpB(rewarded: Boolean) = Unit
