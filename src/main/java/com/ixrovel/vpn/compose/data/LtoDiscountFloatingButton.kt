/*
 * Draws a floating limited-time-offer badge in Compose by hosting an inflated Android layout that
 * holds a Lottie crown and a close icon. Excluded builds or users get a 2 dp spacer instead. A
 * one-shot effect first fetches the badge animation URL and then asks LimitedTimeOfferUtils
 * whether to show the button, storing both in remembered state that drives recomposition. Crown
 * clicks open LimitedTimeOfferActivity and close clicks hand the view to LimitedTimeOfferUtils,
 * each logging an event.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import network.ConnectivityChecker
import eligibility.AdEligibility

@Composable
fun LtoDiscountFloatingButton(
    bodySetViewModel: BodySetViewModel,
    modifier: Modifier = Modifier,
    offText: String = "-60%"
) {
    val context = LocalContext.current
    // The cast assumes the composable is hosted in an Activity context; any other context throws
    // ClassCastException here.
    val activity = context as Activity
    // Excluded cases return right after the 2 dp spacer, so none of the state or effects below are
    // created.
    if(RemoteConfigUtils.isHuwaiBuild() || RemoteConfigUtils.isUserInRussiaIran(activity) || AdEligibility.isLtoRestricted(context)){
        Spacer(Modifier.height(2.dp))
        return
    }

    //lottie url
    val ltoBadgeUrl = remember { mutableStateOf("") }
    val showFab = remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once per entry into composition; the URL is assigned before the
    // FAB check, so it is already set when showFab can turn true.
    LaunchedEffect(Unit) {
        ltoBadgeUrl.value = RemoteConfigUtils.fetchLtoBadgeLottieUrl(context)
        LimitedTimeOfferUtils.shouldShowLtoFab(context) { show ->
            showFab.value = show
        }
    }

    // Nothing is drawn until the callback reports true.
    if (showFab.value) {
        val paidLtoType = RemoteConfigUtils.getLtoType(context)
        // Only LTO types 0 and 2 get the badge; for example, type 1 returns here with nothing
        // drawn.
        if (paidLtoType != 0 && paidLtoType != 2) return


        Box(
            modifier = modifier
                .padding(end = 4.dp, bottom = 136.dp),
            contentAlignment = Alignment.TopStart
        ) {
            runCatching {
                AndroidView(
                    factory = { ctx ->
                        val view = LayoutInflater.from(ctx)
                            .inflate(R.layout.custom_fab_button, null, false)

                        val crownIcon = view.findViewById<LottieAnimationView>(R.id.crown)
                        val closeIcon = view.findViewById<ImageView>(R.id.close_icon)
                        var config: Configuration = ctx.resources.configuration
                        if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            // Negating the layout's offsets mirrors them for right-to-left
                            // layouts, so a translationX of 12 becomes -12.
                            crownIcon.translationX = -crownIcon.translationX
                            closeIcon.translationX = -closeIcon.translationX
                        }


                        try {
                            val hasInternet = ConnectivityChecker.isConnected(ctx)

                            // The animation is loaded only when online and the activity is alive;
                            // any exception is swallowed, leaving the crown without the remote
                            // animation.
                            if (hasInternet && AppUtils.isActivityAlive(ctx as Activity)) {
                                val url = ltoBadgeUrl.value
                                if (!TextUtils.isEmpty(url)) {
                                    crownIcon.setAnimationFromUrl(url)
                                }
                            }
                        } catch (e: Throwable) {
                            //ignore
                        }

                        // Crown click listener for navigation
                        crownIcon.setOnClickListener {
                            // ctx is cast to Activity again to start the offer screen before the
                            // badge click is logged.
                            LimitedTimeOfferActivity.launch(ctx as Activity)
                            bodySetViewModel.logHomePageFirebaseEvent(ctx, "LTO_OFFER_BADGE")
                        }


                        // Close icon click listener for hiding
                        closeIcon.setOnClickListener {
                            // Log the cross-click analytics
                            bodySetViewModel.logHomePageFirebaseEvent(ctx, "LTO_BADGE_CLOSE")

                            // The whole inflated view is passed on after the close event is
                            // logged.
                            LimitedTimeOfferUtils.onLtoCrossButtonClick(view)
                        }


                        view

                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .focusable()
                        .wrapContentHeight()
                )
            }
        }

    }
}
