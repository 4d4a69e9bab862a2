package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.ads.AdUnitIdProvider
import app.ads.CollapsibleBannerManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.LottieSet
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.getGradientBrush
import com.ixrovel.vpn.compose.com.getTimeArray
import com.ixrovel.vpn.view.StartActivity
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.delay

@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun MainScreen(
    controller: NavHostController,
    model: BodySetViewModel,
    connector: VpnServerConnector,
    service: OpenVPNService,
    interstitialAdsManager: FullScreenAdsManager,
    activity: StartActivity, manager: RewardedVideoAdManager, state: DrawerState
) {
    // Throws ClassCastException if the composition's context is not an Activity. The banner calls
    // need an Activity.
    val context = (LocalContext.current as Activity)
    val gradientColors = remember { getGradientBrush() }
    // Runs once when this screen enters composition. The 2000 ms delay is cancelled if the screen
    // leaves before it ends, so no banner is requested then. runCatching swallows any exception
    // from the config checks or the request.
    LaunchedEffect(Unit) {
        delay(2000)
        runCatching {
            // The banner is requested only when all three config flags are true.
            if (
                RemoteConfigUtils.isCollapsibleBannerEnabled(context)
                && RemoteConfigUtils.isAllBannerAdShow(context)
                && RemoteConfigUtils.isBannerAdShow(context)
            ) {
                CollapsibleBannerManager.requestBanner(
                    screenType = "server_selection",
                    activity = context,
                    bannerId = AdUnitIdProvider.bannerAdUnitId(context),
                    needApplyBlackBackground = RemoteConfigUtils.isUserInRussiaIran(context)
                )
            }
        }
    }

    DisposableEffect(Unit) {
        // The callback gets its own activity, so the home banner uses shownActivity rather than
        // this screen's context.
        HomeCollapsibleBannerState.onHomeShown(context) { shownActivity ->
            CollapsibleBannerManager.requestBanner(
                screenType = "home",
                activity = shownActivity,
                bannerId = AdUnitIdProvider.bannerAdUnitId(shownActivity),
                needApplyBlackBackground = RemoteConfigUtils.isUserInRussiaIran(shownActivity)
            )
        }
        // Dismisses only the "server_selection" banner requested in the LaunchedEffect above.
        onDispose {
            CollapsibleBannerManager.dismissBanner(
                screenType = "server_selection",
                activity = context
            )
        }
    }

    val scope = rememberCoroutineScope()

    ModalNavigationDrawer(drawerContent = {
        SideDrawerSet()
    }, drawerState = state) {

        // Dims the content while the drawer is open.
        val scrimColor = if (state.isClosed) Color.Transparent else Color(0, 0, 0, 128)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(gradientColors)
                .pointerInput(Unit) { detectTapGestures { } },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(AppResources.drawable.group_130),
                contentDescription = stringResource(AppResources.string.cd_background)
            )
            val premiumAnim = remember { AppResources.raw.animation_lnsw8zt5 }
            LottieSet(premiumAnim, 300.dp, 300.dp)

            Column(modifier = Modifier.fillMaxSize()) {
                TopBarSet(state, scope, controller, model = model)
                Body(
                    state,
                    controller,
                    model,
                    connector,
                    service,
                    interstitialAdsManager,
                    manager
                )
            }

            // Box stacks its children in order, so each overlay below draws above the Column and
            // above earlier overlays.
            if (model.adEarned)
                AdEarned(
                    model = model,
                    activity = context,
                    connector = connector,
                    interstitialAdsManager = interstitialAdsManager,
                    manager = manager,
                    controller = controller
                )

            // Built on every recomposition and shared by both the failure popup and the add-time
            // popup.
            val list = getTimeArray(RemoteConfigUtils.getAddTimeToConnected(context))
            if (model.adFail) {
                // Alpha 200 of 255 (about 78%) dims the screen behind the failure popup.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0, 14, 43, 200)))

                AddFail(
                    model,
                    list,
                    interstitialAdsManager = interstitialAdsManager,
                    manager = manager,
                    context = context
                )
            }

            if (model.addTimePopUp) {
                // The empty clickable takes clicks on the dimmed area, so the content underneath
                // cannot be tapped while the popup is open.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {

                        }
                        .background(color = Color(0, 14, 43, 200)))
                runCatching {
                    ShowAddTimePopUp(
                        model,
                        list,
                        interstitialAdsManager = interstitialAdsManager,
                        manager = manager,
                        context = context
                    )
                }
            }

            if (model.isNotNetBottomSheet) BottomSheet(model, context)

            // Drawn last, so the drawer scrim (alpha 128 of 255, about 50%) also covers the popups
            // and bottom sheet.
            Box(
                modifier = Modifier
                    .background(scrimColor)
                    .fillMaxSize()
            )
        }
    }
}
