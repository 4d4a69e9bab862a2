/*
 * Runs a rewarded-ad step around a connect action and sets view-model flags from how that step
 * turns out. It gets an ad type and ids from the view model, marks a pending consent as true, and
 * asks the RewardedVideoAdManager to load an ad with two boolean callbacks. The first callback
 * shows the ad. When the ad reports loaded, it sets the connect-from-home and connected-sheet
 * flags and attaches impression logging to the "Home" rewarded ad. Failure branches clear both
 * flags and log "adfailed_connectBtn". Flag changes made after the show go through a main-looper
 * Handler, so they run on the main thread in queue order.
 */
package com.ixrovel.vpn.compose.data

// Parked: adlistener (nothing calls it; needs BodySetViewModel.checkForApDAPID/updatePendingConsent/IoDisConnectAdLoaded, RewardedVideoAdManager.loadRewarded/getRewardedAd, logAdImpressionEvent, logFirebaseEvent, TAG).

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

/**
 * A null context skips every runCatching block, so neither flag is ever set to true and no
 * paid-event listener is attached. timerDiff is only tested for null; its contents are never read.
 */
fun adlistener(
    context: Context?,
    userViewModel: BodySetViewModel,
    timerDiff: String?,
    adD: RewardedVideoAdManager
) {
    // Destructures the pair from the view model: type goes to loadRewarded and ids goes to
    // showRewardedAd.
    val (type, ids) = userViewModel.checkForApDAPID()

    // Set before loading so the pending state covers both load and show. Only a dismissed callback
    // with true resets it; none of the failure branches here do.
    userViewModel.updatePendingConsent(true)
    // Two callbacks follow. The first receives a boolean and stores its negation in
    // IoDisConnectAdLoaded, so true becomes false, then shows the ad. The second receives a
    // boolean whose true and false branches both start by clearing the flags.
    adD.loadRewarded(type,
        { IoDis ->
            userViewModel.IoDisConnectAdLoaded = !IoDis
                            // The IoDisConnectAdLoaded assignment above runs on whatever thread
                            // invokes the callback; only the show call is moved to the main
                            // looper.
                            Handler(Looper.getMainLooper()).post {
                                // Shows the ad under the "Connect" label with the ids from
                                // checkForApDAPID. The first lambda handles dismissal and the
                                // second handles the loaded result.
                                adD.showRewardedAd(
                                    "Connect",
                                    ids,
                                    { AdWasDismissed ->
                                        if (AdWasDismissed) {

                                            // This is the only place in this function that sets
                                            // pending consent back to false.
                                            userViewModel.updatePendingConsent(false)
                                        }

                                    }, { AdWasLoaded ->
                                        if (AdWasLoaded) {
                                            // Any exception thrown while scheduling is caught into
                                            // a Result that is thrown away. The receiver
                                            // `this@runCatching` is the Context used later for
                                            // FirebaseAnalytics.
                                            context?.runCatching {

                                                // Posting again queues the flag updates behind work
                                                // already waiting on the main thread, rather than
                                                // running them inside the show callback.
                                                Handler(Looper.getMainLooper()).post {
                                                    // The posted block runs later, outside the enclosing
                                                    // runCatching, so this catch is what swallows any
                                                    // Throwable raised while updating flags or attaching
                                                    // the listener.
                                                    try {
                                                        // With a null timerDiff nothing happens here, and
                                                        // both flags keep whatever values they had before.
                                                        if (timerDiff != null) {
                                                            userViewModel.apply {
                                                                userViewModel.updateIsisConnectFromHomeBtn(
                                                                    true
                                                                )
                                                                // After both flags become true, the ad fetched by
                                                                // the "Home" key (not "Connect") gets a paid-event
                                                                // listener that logs each AdValue. If that lookup
                                                                // returns null, "connect_adImp_null" is logged
                                                                // instead.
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

                                            // A false loaded result clears both flags and logs the
                                            // same failure event as the error callback.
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
                // On true, both flags are first cleared and the failure event is logged, then a
                // main-thread post may set them back. For example, with a non-null context and
                // timerDiff "5", the flags go false now and true when the post runs. With a null
                // timerDiff they stay false.
                userViewModel.apply {
                    updateIsisConnectFromHomeBtn(
                        false
                    )
                    updateIsShowConnectedSheet(
                        false
                    )
                    logFirebaseEvent(TAG, "adfailed_connectBtn", "click")
                    // This try covers only the posting. The posted block runs later, outside both
                    // the try and the runCatching.
                    try {
                        context?.runCatching {
                            Handler(Looper.getMainLooper()).post {
                                if (timerDiff != null) {
                                    userViewModel.apply {
                                        updateIsisConnectFromHomeBtn(
                                            true
                                        )
                                        updateIsShowConnectedSheet(
                                            true
                                        )

                                        // This is the same "Home" paid-event hookup as the loaded
                                        // path, with the same null-ad log.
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

                // On false, only the flags and the log change. The pending consent set to true
                // earlier stays true.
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
