package com.ixrovel.vpn.compose.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.TriangleEdge
import kotlinx.coroutines.launch

fun adlistener(
    context: Context?,
    userViewModel: BodySetViewModel,
    timerDiff: String?,
    adD: RewardedVideoAdManager
) {
    // type selects which ad to load, and ids is passed as the second argument to showRewardedAd.
    val (type, ids) = userViewModel.checkForApDAPID()

    userViewModel.updatePendingConsent(true)
    // The first callback reports whether the rewarded ad loaded; the second receives the error
    // flag. Pending consent is set to true before loading and is cleared only when the ad is
    // dismissed.
    adD.loadRewarded(type,
        { IoDis ->
            userViewModel.IoDisConnectAdLoaded = !IoDis
                            // Showing is always posted to the main looper, whichever thread
                            // delivers the load result.
                            Handler(Looper.getMainLooper()).post {
                                adD.showRewardedAd(
                                    "Connect",
                                    ids,
                                    { AdWasDismissed ->
                                        if (AdWasDismissed) {

                                            // Only a true dismissal clears pending consent. A
                                            // false result leaves it set.
                                            userViewModel.updatePendingConsent(false)
                                        }

                                    }, { AdWasLoaded ->
                                        if (AdWasLoaded) {
                                            // A null context skips this whole block, so neither
                                            // the flags nor the paid listener change. Inside the
                                            // block, this@runCatching is the Context that
                                            // FirebaseAnalytics needs.
                                            context?.runCatching {

                                                Handler(Looper.getMainLooper()).post {
                                                    // Any Throwable raised here is swallowed, so a
                                                    // failure leaves the flags as they were.
                                                    try {
                                                        if (timerDiff != null) {
                                                            userViewModel.apply {
                                                                // The flags and the paid listener change only when
                                                                // timerDiff is non-null. The listener goes on the ad
                                                                // registered under "Home", not under the "Connect"
                                                                // placement shown above.
                                                                userViewModel.updateIsisConnectFromHomeBtn(
                                                                    true
                                                                )
                                                                updateIsShowConnectedSheet(
                                                                    true
                                                                )

                                                                //handle if null impressionListener
                                                                RewardedVideoAdManager.getRewardedAd(
                                                                    "Home"
                                                                )
                                                                    ?.let { rewardedVideoAd ->
                                                                        rewardedVideoAd.onPaidEventListener =
                                                                            OnPaidEventListener { adValue: AdValue ->
                                                                                logAdImpressionEvent(
                                                                                    FirebaseAnalytics.getInstance(
                                                                                        this@runCatching
                                                                                    ), adValue
                                                                                )
                                                                            }
                                                                    } ?: (logFirebaseEvent(
                                                                    TAG,
                                                                    "connect_adImp_null",
                                                                    "imp_null"
                                                                ))

                                                            }
                                                        }
                                                    } catch (ignored: Throwable) {

                                                    }
                                                }
                                            }
                                        } else {

                                            // When the ad does not load, both home connect flags
                                            // are forced to false and the failure is logged.
                                            userViewModel.apply {
                                                updateIsisConnectFromHomeBtn(
                                                    false
                                                )
                                                updateIsShowConnectedSheet(
                                                    false
                                                )
                                                logFirebaseEvent(
                                                    TAG,
                                                    "adfailed_connectBtn",
                                                    "click"
                                                )
                                            }
                                        }

                                    })
                            }

        },
        { AdError ->
            if (AdError) {
                userViewModel.apply {
                    updateIsisConnectFromHomeBtn(
                        false
                    )
                    updateIsShowConnectedSheet(
                        false
                    )
                    logFirebaseEvent(TAG, "adfailed_connectBtn", "click")
                    try {
                        context?.runCatching {
                            Handler(Looper.getMainLooper()).post {
                                if (timerDiff != null) {
                                    // The flags were set to false just above, but this posted
                                    // block runs later on the main thread. When timerDiff is
                                    // non-null, they end up true again and the paid listener is
                                    // attached.
                                    userViewModel.apply {
                                        updateIsisConnectFromHomeBtn(
                                            true
                                        )
                                        updateIsShowConnectedSheet(
                                            true
                                        )

                                        RewardedVideoAdManager.getRewardedAd(
                                            "Home"
                                        )?.let { rewardedVideoAd ->
                                            rewardedVideoAd.onPaidEventListener =
                                                OnPaidEventListener { adValue: AdValue ->
                                                    logAdImpressionEvent(
                                                        FirebaseAnalytics.getInstance(
                                                            this@runCatching
                                                        ), adValue
                                                    )
                                                }
                                        } ?: (logFirebaseEvent(
                                            TAG,
                                            "connect_adImp_null",
                                            "imp_null"
                                        ))

                                    }
                                }
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            } else {

                // A false error flag takes the same reset-and-log path as a failed load, without
                // the delayed re-enable.
                userViewModel.apply {
                    updateIsisConnectFromHomeBtn(
                        false
                    )
                    updateIsShowConnectedSheet(
                        false
                    )
                    logFirebaseEvent(
                        TAG,
                        "adfailed_connectBtn",
                        "click"
                    )
                }
            }

        })
}


// Hides the add-time pop-up
fun BodySetViewModel.hideAddTimePopUp() {
    addTimePopUp = false
}

// Shows a rewarded ad when the ad type is "Rewarded", otherwise an interstitial ad
fun ColumnScope.addTimeAd(
    userViewModel: BodySetViewModel,
    rewardedVideoAdManager: RewardedVideoAdManager,
    rewardedAddAdId: List<String>,
    context: Context, FullScreenAdsManager: FullScreenAdsManager
) {
    // clickedType is set before either ad is shown, so it stays "First" even if showing throws.
    userViewModel.clickedType = "First"

    // This is an exact, case-sensitive match. Any other adType value falls through to the
    // interstitial.
    if (userViewModel.adType == "Rewarded") {
        runCatching {
            // runCatching catches only what showRewardedAd throws while it runs. Exceptions from
            // its callbacks, which may fire later, are not caught here.
            rewardedVideoAdManager.showRewardedAd("Home", "15", {
                userViewModel.onConnectBtn(it)
            }, {
                userViewModel.onFirstAddBack(it, rewardedAddAdId, context)
            }, {
                ignoreAdBack(it)
            })
        }
    } else {
        kotlin.runCatching {
            FullScreenAdsManager.showInterstitialAd({
                userViewModel.onSecondAddBack(it, rewardedAddAdId, context)
            }, {
                ignoreAdBack(it)
            })

        }

    }

}

// Resets the home connect flags when the result is true
fun BodySetViewModel.onConnectBtn(result: Boolean) {
    // A false result leaves both flags unchanged.
    if (result) {
        updateIsisConnectFromHomeBtn(false)
        updateIsShowConnectedSheet(false)
    }

}

// On first ad result: if true call adShow, otherwise close the pop-up and flag the failure
fun BodySetViewModel.onFirstAddBack(
    result: Boolean,
    rewardedAddAdId: List<String>,
    context: Context
) {
    if (result) {
        // rewardedAddAdId must be non-empty. An empty list throws IndexOutOfBoundsException when
        // the result is true.
        adShow(this, rewardedAddAdId[0], context)
    } else {
        // Unlike onSecondAddBack, a failed first ad closes the pop-up and records adFail.
        addTimePopUp = false
        adFail = true
    }

}

// Ignores the ad result
fun ignoreAdBack(result: Boolean) {

}

// On second ad result: if true call adShow
fun BodySetViewModel.onSecondAddBack(
    result: Boolean,
    rewardedAddAdId: List<String>,
    context: Context
) {
    // A false result changes no state here, so the pop-up stays as it was.
    if (result) {
        adShow(this, rewardedAddAdId[0], context)
    }

}


@Composable
fun ShowNetworkLayer() {
    val mContext = LocalContext.current
    // This throws ClassCastException if the composition is not hosted in a ComponentActivity.
    val activity = (mContext as ComponentActivity)
    val coroutineScope = rememberCoroutineScope()

    //initializing the AnimationState by setting initial value 0f
    val offsetX: Animatable<Float, AnimationVector1D> =
        remember { Animatable(initialValue = 0f) }
    // offsetX stays at 0 because only offsetY is animated.
    val offsetY: Animatable<Float, AnimationVector1D> =
        remember { Animatable(initialValue = 0f) }

    // Slides the layer down by 100px
    coroutineScope.launch {
        // This runs from the composition body, so each recomposition launches another animateTo
        // toward the same 100f target.
        offsetY.animateTo(
            targetValue = 100f,
            animationSpec = tween(durationMillis = 1000, easing = LinearEasing)
        )
    }

    Column(
        modifier = Modifier
            .offset {
                // The offset lambda is read during layout, and its values are pixels, not dp. A
                // 100f target moves the layer by 100 px whatever the screen density.
                IntOffset(
                    offsetX.value.toInt(),
                    offsetY.value.toInt()
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The width is fixed at 20.dp first, so the fillMaxWidth that follows can only fill those
        // 20.dp. This pointer uses the same red as the box below so the two read as one shape.
        Column(
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
                .fillMaxWidth()
                .background(
                    color = Color(
                        red = 255,
                        green = 92,
                        blue = 92,
                        alpha = 255
                    ),
                    shape = TriangleEdge()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

        }

        // No Internet Connection
        Text(
            text = stringResource(R.string.no_internet_connections),
            Modifier
                .width(225.dp)
                .height(50.dp)
                .background(
                    color = Color(
                        red = 255,
                        green = 92,
                        blue = 92,
                        alpha = 255
                    ), shape = RoundedCornerShape(12.dp)
                )
                .padding(top = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontStyle = FontStyle(R.font.satoshi_bold),
            fontFamily = FontFamily.fontSansFamily,
            textDecoration = TextDecoration.None,
            textAlign = TextAlign.Center
        )
        // Padding applies on every side, so this spacer takes 60.dp vertically (30.dp above plus
        // 30.dp below).
        Spacer(modifier = Modifier.padding(30.dp))
        // The link text receives the activity, not the raw context.
        Text(
            text = stringResource(R.string.go_to_network_settings),
            modifier = Modifier.clickable { openWifi(activity) },
            color = Color(
                red = 17,
                green = 155,
                blue = 1,
                alpha = 255
            ),
            fontSize = 20.sp,
            fontStyle = FontStyle(R.font.satoshi_regular),
            fontFamily = FontFamily.fontSansFamily,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )

    }
}
