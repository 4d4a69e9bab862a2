/*
 * Builds the home screen host in Compose, with its ads, notification permission prompts and a
 * toolbar that follows navigation, plus composables for an add-time row and plain functions that
 * react to ad results and connect taps. MainScreen keeps its toolbar title, icon, menu and
 * visibility in remembered variables. A destination listener registered once per controller writes
 * those variables and turns showToolBar on, and the toolbar branch then composes on the next pass.
 * On first entry a one-time effect requests the home banner, releases the "Home" interstitial and
 * loads a rewarded ad, and that ad's load callback resets and reloads the interstitial.
 * SetAddTimeBody lays out makeFrequencyAmmountContainer beside addVPNTime, which picks a
 * NormalAndMedium variant by theme.
 */
package com.ixrovel.vpn.compose.data

// Parked: the second MainScreen (toolbar / ad side effects; built copy is the UI one from MainScreen.8) with its helper showHomeBanner; the SetAddTimeBody duplicate (built copy from MainScreen.11) and the helpers only it used (makeFrequencyAmmountContainer, addVPNTime, NormalAndMedium); the adWatched duplicate (built copy in MainScreenKt.kt); performConnectCallback (nothing calls it; needs BodySetViewModel members vpnStatusDesc, vpnRouteLocation, selectedVpnServerLocation, showVpnConnectToastMessage, updateIsVpnActive, Utils.getFrequentlyUsedConnectionCount, EventLogger.sendAF). Toolbar slip mended here: the destination listener no longer sits inside if (showToolBar).

import app.ads.AdUnitIdProvider
import app.ads.CollapsibleBannerManager
import network.ConnectivityChecker as ConnectivityHelper
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.view.StartActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.RequiresApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityOptionsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import de.blinkt.openvpn.core.OpenVPNService
import java.util.Objects

/**
 * Does nothing unless both remote config flags are on. It releases whatever banner is registered
 * under the "home" key before requesting a new one under the same key, passing the ad unit id and
 * the Russia/Iran flag.
 */
private fun showHomeBanner(hostActivity: Activity) {
    if (RemoteConfigUtils.isCollapsibleBannerEnabled(hostActivity) && RemoteConfigUtils.isHomeBannerAdShow(hostActivity)) {
        CollapsibleBannerManager.releaseIfShown("home")
        CollapsibleBannerManager.requestBanner(
            "home",
            hostActivity,
            AdUnitIdProvider.getAdUnitId(hostActivity),
            RemoteConfigUtils.isUserInRussiaIran(hostActivity)
        )
    }
}

/**
 * The drawer state parameter is the one handed to the toolbar. The local drawerState created below
 * is not passed anywhere in this function.
 */
@RequiresApi(Build.VERSION_CODES.Q)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    controller: NavHostController,
    model: BodySetViewModel,
    connector: VpnServerConnector,
    service: OpenVPNService?,
    fullScreenAdsManager: FullScreenAdsManager,
    activity: StartActivity,
    manager: RewardedVideoAdManager,
    state: DrawerState,
) {
    // These use remember, not rememberSaveable, so they go back to their initial values after a
    // configuration change until the destination listener fires again.
    var isBottomNavigationShow by remember { mutableStateOf(false) }
    var toolBarTitle by remember { mutableStateOf("") }
    var appBarImage by remember { mutableIntStateOf(R.drawable.vpn_logo) }
    var showToolBar by remember { mutableStateOf(false) }
    // Holds a menu resource id for the toolbar, or null when the current destination shows no
    // extra menu.
    var instance by remember { mutableStateOf<Int?>(null) }

    val scopeTest = rememberCoroutineScope()

    val context = LocalContext.current
    val hostActivity = context as Activity
    // Created in the composable body, not remembered. All rewarded loads and shows in this
    // function, including the toolbar's, go through this instance rather than the manager
    // parameter.
    val rewardedManager = RewardedVideoAdManager()
    val isUserInRussiaOrIran = RemoteConfigUtils.isUserInRussiaIran(context)
    // Drawer state
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // The initial strings never reach the screen unchanged, because the assignments below
    // overwrite these states on every composition.
    val logoGreenState = rememberSaveable { mutableStateOf("logoGreenState") }
    val firstBoxState = rememberSaveable { mutableStateOf("firstBoxState") }
    val secondBoxState = rememberSaveable { mutableStateOf("secondBoxState") }

    val rewardedAdWatchedComplete = rememberSaveable { mutableStateOf("rewardedAdWatchedComplete") }

    // Coroutine scope for drawer actions
    val scope = rememberCoroutineScope()

    val showNotificationRationaleDialog = remember { mutableStateOf(false) }
    val shouldShowRationale = remember { mutableStateOf(false) }

    // Runs on every recomposition. The saved values are therefore always recomputed from
    // model.rateConfig and the watch-ad string, not restored from saved state.
    firstBoxState.value = Utils.getFirstBoxMin(model.rateConfig)
    secondBoxState.value = Utils.getSecondBoxMin(model.rateConfig)
    rewardedAdWatchedComplete.value = context.getString(R.string.watch_ad)

    HandleHiltPermission(context = context)
    notificationAccessSheet(
        context,
        activity,
        model,
        notificationPermissionLauncher(context, activity, model),
        showNotificationRationaleDialog,
        shouldShowRationale
    )

    ScreenFunctions(service, isUserInRussiaOrIran)

    // The Unit key makes this run once each time MainScreen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        showHomeBanner(hostActivity)

        fullScreenAdsManager.releaseAdIfNotShown("Home")
        // Only after the rewarded ad has loaded is the "Home" interstitial reset, resumed with
        // reason resetWhenServerLoaded, and then loaded, in that order.
        rewardedManager.loadRewardedAd(hostActivity, isUserInRussiaOrIran) {
            fullScreenAdsManager.resetAdState("Home")
            fullScreenAdsManager.resumeShowAd("Home", "Home", "resetWhenServerLoaded") {}
            fullScreenAdsManager.loadAd(hostActivity, "Home", true)
        }
    }

    // Stays false until the destination listener runs, so no toolbar is drawn before the first
    // destination event.
    if (showToolBar) {
        val packageName = hostActivity.packageName
        val playIcon = painterResource(R.drawable.ic_play)
        val addTimeTitle = stringResource(R.string.add_time)

        NewToolbar(appBarImage, titleText = toolBarTitle, extra = 1,
            onBack = { hostActivity.finish() },
            menuItem3 = instance,
            menuIconType2 = null,
            state = state,
            scope = scope,
            onMenuItemClick = { item, bool ->
                when (item) {
                    "3" -> {
                        // Menu item "3" loads a rewarded ad without the region argument, then
                        // shows it. Both outcomes clear rewardedAd and reload with the region
                        // flag, so a later tap has an ad to load from. Earning sets adEarned and
                        // passes the toolbar's boolean to onReceiveEntryFirst. Dismissing clears
                        // adEarned, refreshes the watched count from prefs and records a failed
                        // entry through addFailEntry.
                        rewardedManager.loadRewardedAd(hostActivity) {
                            rewardedManager.showRewardedAd(
                                "Home",
                                rewardedAdWatchedComplete.value,
                                onEarned = {
                                    rewardedManager.rewardedAd = null
                                    rewardedManager.loadRewardedAd(hostActivity, isUserInRussiaOrIran)

                                    model.adEarned = true
                                    onReceiveEntryFirst(context, model, bool)
                                },
                                onDismiss = {
                                    rewardedManager.rewardedAd = null
                                    rewardedManager.loadRewardedAd(hostActivity, isUserInRussiaOrIran)
                                    model.adEarned = false
                                    model.updateWatchedAd(Utils.getAdsWatchedCountFromPrefs(context))
                                    addFailEntry(
                                        model,
                                        firstBoxState,
                                        fullScreenAdsManager,
                                        manager = rewardedManager,
                                        context = context
                                    )
                                },
                                onShow = {}
                            )
                        }
                    }
                }
            },
            onClickAction = {
                when (it) {
                    "1" -> {
                        // Item "1" builds an explicit launcher intent for the companion package,
                        // using this activity's canonical class name as the target class, and
                        // starts it with a scene transition.
                        val ref = android.content.ComponentName("com.example.companion", activity.javaClass.canonicalName)
                        val i = android.content.Intent(Intent.ACTION_MAIN)
                        i.addCategory(Intent.CATEGORY_LAUNCHER)
                        i.setComponent(ref)
                        try {
                            context.startActivity(i,
                                ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle()
                            )
                        } catch (e: ActivityNotFoundException) {
                            // If that component does not resolve, the catch opens this app's own
                            // store listing with ACTION_VIEW instead.
                            val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=${packageName}"))
                            context.startActivity(intent)
                        }
                    }

                    "2" -> {
                        RattingIntentHelper.launchRateGoToPlayStore(context)
                    }
                }
            }
        )
    }
    // Keyed on the controller, so the listener is added once per controller instance.
    // NavController invokes a new listener right away when a current destination exists, so the
    // toolbar fields are set without waiting for the next navigation.
    LaunchedEffect(controller) {
        controller.addOnDestinationChangedListener { _, destination, _ ->
            toolBarTitle = when (destination.route) {
                "homeScreen" -> {
                    instance = null
                    isBottomNavigationShow = true
                    appBarImage = R.drawable.ic_logo
                    "Home"
                }
                "premiumScreen" -> {
                    instance = null
                    isBottomNavigationShow = true
                    appBarImage = R.drawable.ic_crown_home
                    "Premium"
                }
                "setting" -> {
                    // For example, route "setting" yields the double-item menu, a visible bottom
                    // bar, the settings icon and the title "Settings". Any route not listed gets
                    // no menu, a hidden bottom bar, the back-arrow icon and the title "Home".
                    instance =
                        R.menu.menu_double_item
                    isBottomNavigationShow = true
                    appBarImage = R.drawable.ic_settings_black_24dp
                    "Settings"
                }
                else -> {
                    instance = null
                    isBottomNavigationShow = false
                    appBarImage = R.drawable.ic_arrow_back
                    "Home"
                }
            }
            // Set after every branch, including the fallback, so once any destination has been
            // seen the toolbar stays composed.
            showToolBar = true
        }
    }
}
/**
 * Composes a row with the frequency/amount pill first and the add-time box second, separated by
 * 6dp spacers.
 */
@Composable
fun SetAddTimeBody(
    text: String,
    ammountText: String,
    frequencytext: String,
    getFrequencySecond: String
) {
    val context = LocalContext.current
    Row {
        androidx.compose.animation.AnimatedVisibility(
            updateTransition(
                getFrequencySecond,
                "TransitionAnimation"
            ).targetState == getFrequencySecond
        ) {
            makeFrequencyAmmountContainer(frequencytext, ammountText, getFrequencySecond)
        }
        Spacer(Modifier.width(6.dp))
        // The time shown in the add-time box comes from Utils.getDynamicFirstBoxMin, not from any
        // parameter of this function.
        addVPNTime(text, Utils.getDynamicFirstBoxMin(context), ammountText)
        Spacer(Modifier.width(6.dp))
    }
}
/**
 * The cast requires a non-null time whenever the flag is true, and it throws if time is null. A
 * false flag only clears adEarned and shows no toast.
 */
fun adWatched(bodySetViewModel: BodySetViewModel, time: String?, context: Context, it: Boolean) {
    if (it) {
        bodySetViewModel.showAddTimeToast(context, time as String)
    } else {
        bodySetViewModel.adEarned = false
    }
}
/**
 * Draws a 62dp-high yellow rounded pill. Its text is styled by Utils, in a colour that
 * getDynamicTextColor derives from getSecond.
 */
@Composable
fun makeFrequencyAmmountContainer(frequencytext: String, ammountText: String, getSecond: String) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .padding(top = 6.dp)
            .height(62.dp)
            .wrapContentWidth()
            .padding(horizontal = 6.dp)
            .clip(roundedCornerShape18)
            .background(colorResource(R.color.yellow_rounded_bg))
            .clickable {},
        contentAlignment = Alignment.Center
    ) {
        // This local value shadows the ammountText parameter. The call below passes the styled
        // result to the ammountText composable.
        val ammountText = Utils.getSecondBoxedSpanText(
            frequencytext,
            ammountText,
            getDynamicTextColor(
                context,
                getSecond
            )
        )
        ammountText(ammountText)
    }
}
/**
 * Draws the add-time box on the timeWishContainer gradient. The text rendering is delegated to
 * NormalAndMedium, chosen by the current theme.
 */
@SuppressLint("ClickableViewAccessibility")
@Composable
private fun addVPNTime(
    text: String,
    time: String,
    ammountText: String,
    ) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .height(62.dp)
            .wrapContentWidth()
            .padding(horizontal = 6.dp)
            .clip(roundedCornerShape18)
            .background(
                Brush.linearGradient(
                    colors = timeWishContainer
                )
            )
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {

        Row {
            androidx.compose.animation.AnimatedVisibility(
                updateTransition(
                    time,
                    "TransitionAnimation"
                ).targetState == time,
            ) {
            }
            Spacer(Modifier.width(6.dp))
            // The dark theme gets the span-styled variant and the light theme the plain
            // three-string variant. Both receive the same text, amount and time.
            if (isDarkThemeOn(context)){
                NormalAndMedium(true,text, ammountText, time)
            }else{
                NormalAndMedium(false,text, ammountText, time)
            }
            Spacer(Modifier.width(6.dp))
        }
    }
}
/**
 * When true, builds a single annotated text with Utils.getSanSpanText. Otherwise it hands the
 * three strings straight to the ammountText overload.
 */
@Composable
fun NormalAndMedium(boolean: Boolean,text : String, ammountText :  String, time : String){
    if (boolean){
        val annotatedText = Utils.getSanSpanText(
            text,
            ammountText,
            time
        )
        ammountText(annotatedText)

    }else{
        ammountText(
            text,
            ammountText,
            time)
    }
}

fun performConnectCallback(
    interstitialAdsManager: FullScreenAdsManager,
    activity: Activity,
    model: BodySetViewModel,
    adShown: Boolean
) {
    // The loading toast and the connecting status are set only when no ad was shown.
    if (!adShown) {
        model.showVpnConnectToastMessage(activity, "Loading server")
        model.vpnStatusDesc = activity.getString(R.string.connecting_server)
    }

    // The check is an exact match on API level 18, so no other SDK level marks the VPN active
    // here.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
        model.updateIsVpnActive(true)
    }
    // The count is logged one ahead of the stored value, so a stored count of 4 is sent as "5
    // time".
    EventLogger.sendEvent(activity, "connect_click", "${model.selectedVpnServerLocation} connect", "${Utils.getFrequentlyUsedConnectionCount(activity) + 1} time")
    // String concatenation with a null cityCode produces the event name "Connect_null". The event
    // value is fixed at 5.0.
    EventLogger.sendAF(activity, "Connect_" + model.vpnRouteLocation?.cityCode, 5.0)
}
