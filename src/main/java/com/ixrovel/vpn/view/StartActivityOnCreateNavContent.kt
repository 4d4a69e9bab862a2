/*
 * Composable content for the start destination. It builds a rate-us listener once and may show the
 * rate-us layer on first composition. It then renders the main screen with the activity's view
 * model, VPN connector, service and ad managers. While the rating dialog is showing, the listener
 * suppresses the home collapsible banner. When the dialog is not showing, the listener hands off
 * to the activity's festive dialog.
 */
package com.ixrovel.vpn.view

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.dialogs.RateUsListener
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.data.MainScreen
import com.ixrovel.vpn.hasNotification
import com.ixrovel.vpn.rateusnew.RateUsNew

class StartActivityOnCreateNavContent(
    private val context: Context,
    private val activity: StartActivity,
    private val navController: NavHostController,
    private val drawerState: DrawerState
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Because of remember, the rate-us layer gets the same listener object across
        // recompositions.
        val rateusListener = remember {
            object : RateUsListener {
                override fun onClickRemindMeLatter() {

                }

                fun onClickNothanks() {

                }

                override fun isDialogShowing() {
                    HomeCollapsibleBannerState.suppressCollapsibleBanner("rating_layer")
                }

                override fun isDialogNotShowing() {
                    activity.showChristimasFestDialog(navController)
                }
            }
        }
        // The constant key runs this once per entry into composition. The layer shows only when a
        // notification is present and no server connection is in progress. The cast requires the
        // context to be an Activity.
        LaunchedEffect("StartScreen") {
            if (context.hasNotification() && !activity.bodySetViewModel.isServerConnecting) {
                RateUsNew.User_IS_HAPPY_FLAG = true
                RateUsNew.showRateUsLayer(context as Activity, rateusListener)
            }
        }
        // Positional: navController, view model, connector, service, interstitial manager,
        // activity, rewarded manager, drawer state.
        MainScreen(
            navController,
            activity.bodySetViewModel,
            activity.vpnServerConnector,
            activity.vpnService,
            StartActivity.interstitialAdsManager,
            activity,
            activity.rewardedVideoAdManager,
            drawerState
        )
    }

}
