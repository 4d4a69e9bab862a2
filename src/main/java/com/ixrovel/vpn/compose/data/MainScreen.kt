package com.ixrovel.vpn.compose.data

import ads.AdPlacementHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily as UiFontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextAlign.Companion.Center
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextOverflow.Companion.Ellipsis
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import app.ads.AdUnitIdProvider
import app.ads.CollapsibleBannerManager
import app.dialogs.DisconnectDialog
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.R as RC
import com.ixrovel.vpn.ads.ComposeCollapsibleBannerAd
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.ads.HomeCollapsibleBannerState
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.LottieSet
import com.ixrovel.vpn.compose.com.MenuItem
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.TriangleEdge
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.bannersAds
import com.ixrovel.vpn.compose.com.formatTime
import com.ixrovel.vpn.compose.com.getGradientBrush
import com.ixrovel.vpn.compose.com.getTimeArray
import com.ixrovel.vpn.compose.com.getLocalFlag
import app.dialogs.RatingDialog
import com.ixrovel.vpn.compose.com.getGradientButton
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.database.ServerEntity
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import com.ixrovel.vpn.view.StartActivity
import com.ixrovel.vpn.view.TimeAddedBottomSheet
import com.ixrovel.vpn.view.VpnBaseComponentActivity
import com.ixrovel.vpn.view.VpnConnectionStatusBottomSheet
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.zenlalin.monetization.SmallNativeAdManager
import de.blinkt.openvpn.core.OpenVPNService
import eligibility.AdEligibility
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ConnectivityChecker
import network.ConnectivityChecker as ConnectivityHelper

// ---- from MainScreen.kt ----
// Shows the time-added sheet whenever the increased time changes and reacts to the user's choice.
@Composable
fun AdEarned(
    model: BodySetViewModel,
    activity: Activity,
    connector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    navController: NavHostController
) {
    // The server is read once, when AdEarned composes. The sheet's connect callback uses this
    // captured value, not whatever the view model holds at the moment of the tap.
    val serverInPref = model.serverInPref

    // The connected-time state is passed into connectVpn so that a disconnect started from the
    // sheet can report how long the tunnel was up.
    val state = model.vpnConnectedTime.collectAsState()
    val increaseTime = model.increaseTime
    // The effect is keyed on increaseTime, so a new value shows the sheet again. MainScreen
    // composes AdEarned only while adEarned is true, and an empty value shows nothing.
    LaunchedEffect(increaseTime) {
        if (model.increaseTime.isNotEmpty()) {
            // All three sheet callbacks clear adEarned, which removes AdEarned from MainScreen on
            // the next composition. Connect calls connectVpn with both trailing flags left at
            // false, so the permission-ad path does not apply.
            TimeAddedBottomSheet.show(
                activity,
                model.increaseTime,
                onClickConnect = {
                    val bundle = Bundle()
                    EventLogger.sendEvent(activity, "connect_bottom_sheet", bundle)
                    model.adEarned = false

                    connectVpn(
                        model,
                        activity,
                        connector,
                        interstitialAdsManager,
                        rewardedVideoAdManager,
                        state,
                        serverInPref,
                        navController
                    )
                },
                onClickAddMoreTime = {
                    val bundle = Bundle()
                    EventLogger.sendEvent(activity, "add_more_time_b", bundle)
                    model.adEarned = false

                    if (model.clickedType == "First"){
                        // Add more time replays the box the user last used. Setting that box's
                        // click flag to true makes FirstBox show its ad again on the next
                        // composition. The other box's flag is cleared first so that only one ad
                        // path fires.
                        model.updateOnClickSecondBox(false)
                        model.updateOnClickFirstBox(true)

                    }else if (model.clickedType == "Second"){
                        // The same swap for the second box: clear the first flag, then raise the
                        // second so that SecondBox shows its rewarded ad.
                        model.updateOnClickFirstBox(false)
                        model.updateOnClickSecondBox(true)

                    }
                },
                onDismissBottomSheet = {
                    model.adEarned = false
                    model.updateOnClickFirstBox(false)
                    model.updateOnClickSecondBox(false)

                }
            )
        }
    }
}

// ---- from MainScreen.2.kt ----
@Composable
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
fun Body(
    drawerState: DrawerState,
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    vpnService: OpenVPNService,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager
) {
    val context = LocalContext.current

    // 1. Observe banner ad states
    val smallAdState = BannerAdsManager.bannerLoadingFlow.collectAsState()
    // Both banner flows are observed so that the bottom container recomposes as soon as either
    // banner reports that it has loaded.
    val largeAdState = BannerAdsManager.largeBannerLoadingFlow.collectAsState()

    // 2. Whether remote config allows the home banner ad
    val isAdloaded = try {
        // The remote-config answer is read again on every recomposition rather than remembered.
        // Any exception counts as false, which hides the bottom banner.
        RemoteConfigUtils.isHomeBannerAdShow(context)
    } catch (e: Exception) {
        false
    }
    // Collapsible banner config, read once per composition lifetime
    val isCollapsibleEnabled = remember {
        // The remember has no key, so the collapsible setting is read once each time Body enters
        // composition. It does not change while Body stays on screen.
        try { RemoteConfigUtils.isCollapsibleBannerEnabled(context) } catch (e: Exception) { false }
    }

    // 3. Show Collapsible instead of the fixed banner at bottom
    //    only after the user has returned to home and while it is not suppressed.
    val useCollapsibleForNative = isCollapsibleEnabled &&
        HomeCollapsibleBannerState.hasReturnedToHome &&
        !HomeCollapsibleBannerState.isCollapsibleSuppressed

    if (OpenVPNService().status == "") {
        SharedPreference.isConnected(context, false)
    }

    // The list takes weight 1f, so it gets all the height the ad container leaves over. This keeps
    // the banner pinned at the bottom while the list scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 4. TOP: Scrollable Content Area
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
            contentPadding = PaddingValues(
                top = 16.dp,
                bottom = 36.dp
            ),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
           // The LazyListScope is passed on so that fillBodyList can declare the connect button,
           // the server chip and BodySet as three list items.
           bodyListItems(context,bodySetViewModel,navController,vpnServerConnector,interstitialAdsManager,rewardedVideoAdManager,this)
        }

        // 5. BOTTOM: Sticky Ad Container (Stays fixed while content scrolls)
        val isDrawerClosed = drawerState.isClosed
        // A closed drawer alone makes this true, even with nothing loaded. For example, with the
        // drawer closed and no banner loaded, an empty bottom column is still composed.
        val shouldShowAds = isDrawerClosed || smallAdState.value || largeAdState.value || isAdloaded

        if (shouldShowAds) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only isAdloaded can render a banner. A loaded small or large banner with
                // isAdloaded false passes the outer check but draws nothing.
                if (smallAdState.value || largeAdState.value || isAdloaded) {
                    // Show Collapsible when eligible, otherwise the regular banner
                    if (isAdloaded) {
                        // All three conditions behind useCollapsibleForNative are read at
                        // composition: the config flag, whether the user has returned home, and
                        // that the banner is not suppressed.
                        if (useCollapsibleForNative) {
                            // Collapsible pinned at the bottom
                            ComposeCollapsibleBannerAd(
                                delayMillis = 1000L
                            )
                        } else {
                            // The placement time comes from AdPlacementHelper and goes to
                            // bannersAds together with the config flag, which is passed in two
                            // argument positions.
                            val adTime = AdPlacementHelper.getAdTime(LocalContext.current)
                            bannersAds(adTime, isAdloaded, context, isAdloaded)
                        }
                    }
                }
            }
        }

    }
}

// ---- from MainScreen.3.kt ----
// Main body screen: the network branch, the native ad card, the offer card, the time selection,
// the banner and the recent servers list.
@Composable
fun BodySet(
    bodySetViewModel: BodySetViewModel,
    context: Context,
    navController: NavHostController,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    timeArray: List<String>,
    rewardedVideoAdManager: RewardedVideoAdManager
) {
    // Without a network, only the offline layer is shown. The timer, ads, offers and recent
    // servers are all skipped.
    if (bodySetViewModel.isNetworkEnable) {


        val currentContext = LocalContext.current
        // The composition context must be a ComponentActivity, or this cast throws.
        val activity = currentContext as ComponentActivity

        // Ad-free users get the status circle and speed view. Everyone else gets the
        // remaining-time readout driven by the add-time minutes.
        if (AdEligibility.isAdFree(context)) {
            SetLowerBodyPremimum(bodySetViewModel)
        } else {
            SetLowerBody(bodySetViewModel, timeArray)
        }

        // The native card is shown only to users who see ads and only when remote config enables
        // native slot 1 for this screen.
        if (!AdEligibility.isAdFree(context) && RemoteConfigUtils.shouldNativeAdOnScreen(context, 1)) {
            // The ad is taken once and kept across recompositions.
            val liveNativeAd: NativeAd? = remember { SmallNativeAdManager.pollNativeAd(context) }
            // pollNativeAd runs once inside a keyless remember. If it returns null the first time,
            // the card stays absent until BodySet leaves and re-enters composition.
            if (liveNativeAd != null) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .border(
                            width = 2.dp,
                            color = Color(0xFF119B01),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    ComposeNativeAd(liveNativeAd)
                }
            }

        }
        // The limited-time offer card is composed whenever the network is available, whatever the
        // ad or connection state.
        LtoOfferCard(bodySetViewModel)

        // The two add-time boxes appear only for users who see ads and only while disconnected.
        if (!AdEligibility.isAdFree(LocalContext.current) && !bodySetViewModel.isServerConnected) {
            Spacer(modifier = Modifier.height(4.dp))
           SelectTimeIncresBody(bodySetViewModel,rewardedVideoAdManager,interstitialAdsManager)
        }

        if (!AdEligibility.isAdFree(LocalContext.current)){
            FestBanner()
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Recent servers are placed here only when remote config sets their position to 0.
        if(RemoteConfigUtils.getRecentConnectionsPos(context)==0){
            GetRecentConnectServer(bodySetViewModel,navController,vpnServerConnector,interstitialAdsManager)
        }
    }
    else{
        ShowNetworkLayer()

    }
}

// ---- from MainScreen.4.kt ----
@Composable
fun BottomSheet(bodySetViewModel: BodySetViewModel, context: Context) {


    // Tapping anywhere on the dimmed area clears isNotNetBottomSheet. MainScreen reads that flag
    // to decide whether to compose this sheet at all.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                bodySetViewModel.isNotNetBottomSheet = false
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        val interactionSource1 = remember { MutableInteractionSource() }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    brush = Brush.linearGradient(
                        0.5f to Color(94, 153, 248, 255),
                        50.0f to Color(37, 24, 188, 255),
                        tileMode = TileMode.Mirror
                    ), shape = RoundedCornerShape(
                        topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 0.dp
                    )
                )
                // Swallows clicks so tapping the sheet does not dismiss it
                .clickable(
                    indication = null, interactionSource = interactionSource1
                ) {}
            , verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.padding(top = 20.dp))

            // A 50×3 dp white bar drawn as the sheet's drag handle. It has no gesture attached.
            Row(modifier = Modifier
                .width(50.dp)
                .height(3.dp)
                .background(Color.White, RoundedCornerShape(4.dp)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start) {
            }

            Spacer(modifier = Modifier.padding(top = 30.dp))
            
            Text(text = stringResource(com.ixrovel.vpn.AppResources.string.device_is_offline),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = UiFontFamily(Font(com.ixrovel.vpn.AppResources.font.satoshi_bold)))

            Spacer(modifier = Modifier.padding(top = 20.dp))

            Text(text = stringResource(com.ixrovel.vpn.AppResources.string.internet_connection_not_available),
                color = Color.White,
                fontSize = 14.sp,
                style = TextStyle(lineHeight = TextUnit.Unspecified))

            Spacer(modifier = Modifier.padding(top = 20.dp))

            Text(text = stringResource(com.ixrovel.vpn.AppResources.string.ok),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier
                    .background(getGradientButton(), RoundedCornerShape(6.dp))
                    .clickable {
                        // The OK button clears the same flag as the outer tap, so both paths close
                        // the sheet.
                        bodySetViewModel.isNotNetBottomSheet = false
                    }
                    .padding(start = 80.dp, end = 80.dp, top = 5.dp, bottom = 5.dp))

            Spacer(modifier = Modifier.padding(top = 20.dp))

        }

    }

}



@Composable
fun BottomUi(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager
) {

    val netEnable = bodySetViewModel.isNetworkEnable


    // The server chip is shown only while a network is available, matching BodySet's own branch.
    if (netEnable) {
        LocationSetUi(
            navController,
            bodySetViewModel,
            vpnServerConnector,
            interstitialAdsManager = interstitialAdsManager
        )
    }

}

// ---- from MainScreen.5.kt ----
@Composable
fun Circle(
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    navController: NavHostController,
    shapeType: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val activity = context as Activity
    val currentServerItem = bodySetViewModel.serverInPref
    var vpnConnectedTime = bodySetViewModel.vpnConnectedTime.collectAsState()
    // The flow is remembered so that collectAsState keeps observing the same flow instance across
    // recompositions.
    val vpnPermissionStatus by remember { bodySetViewModel.isSVpnPermissionGranted }.collectAsState()

    // Keyed on true, the effect runs once each time Circle enters composition. It launches on a
    // new IO scope that is not cancelled when Circle leaves, and it picks the connected or
    // disconnected timer from the state at that moment.
    LaunchedEffect(key1 = true) {
        CoroutineScope(Dispatchers.IO).launch {
            if (bodySetViewModel.isServerConnected) {
                bodySetViewModel.executeServerConnectedTimerTask()
            } else {
                bodySetViewModel.executeServerDisconnectedTimer()
            }
        }
    }

    // 1 = permission granted, 2 = permission denied
    LaunchedEffect(vpnPermissionStatus) {
        // The pending flag is read and cleared before connecting, so a later status of 1 cannot
        // replay the ad. It is passed as isAfterPermissionAllowed, which lets connectVpn notify
        // onForegroundChanged when no entry ad was shown.
        when (vpnPermissionStatus) {
            1 -> {
                val shouldShowAd = isConnectAdPendingOnPermission
                isConnectAdPendingOnPermission = false
                connectVpn(
                    bodySetViewModel,
                    context as Activity,
                    vpnServerConnector,
                    interstitialAdsManager,
                    rewardedVideoAdManager,
                    vpnConnectedTime,
                    currentServerItem,
                    navController,
                    true,
                    shouldShowAd
                )
                // Resetting the status to 0 changes the effect key. The next 1 or 2 from a later
                // permission prompt then relaunches the effect, even if it is the same value as
                // before.
                bodySetViewModel.updateVpnPermissionStatus(0)
            }
            2 -> {
                if (isConnectAdPendingOnPermission) {
                    isConnectAdPendingOnPermission = false
                    // The fallback ad shows only when the denied prompt came from connectVpn. A
                    // prompt from anywhere else just resets the state.
                    showAdAfterPermissionDenied(context as Activity, interstitialAdsManager, bodySetViewModel)
                }
                // No tunnel will start, so the connecting indicator is cleared. Otherwise the
                // button would keep showing the connecting label.
                bodySetViewModel.isServerConnecting(false)
                bodySetViewModel.updateVpnPermissionStatus(0)
            }
        }
    }

    // 1 gives a rounded rectangle, 2 a pill and any other value a circle. fillBodyList passes 0,
    // so the home button is round.
    val shape = when (shapeType) {
        1 -> RoundedCornerShape(26.dp)
        2 -> RoundedCornerShape(100.dp)
        else -> CircleShape
    }

    // The click logs Connect or Disconnect from the current state, then leaves the actual decision
    // to connectVpn.
    Column(
        modifier = modifier
            .clip(shape)
            .background(Color.Transparent)
            .clickable {
                if (bodySetViewModel.isServerConnected) {
                    bodySetViewModel.logHomePageFirebaseEvent(context, "Disconnect")
                } else {
                    bodySetViewModel.logHomePageFirebaseEvent(context, "Connect")
                }
                connectVpn(
                    bodySetViewModel,
                    context as Activity,
                    vpnServerConnector,
                    interstitialAdsManager,
                    rewardedVideoAdManager,
                    vpnConnectedTime,
                    currentServerItem,
                    navController,
                    true
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The connection-state receiver lives inside this column, so it is registered exactly as
        // long as Circle is composed.
        OnReceiveBroadCast(context, bodySetViewModel)
    }
}

@Composable
private fun ConnectButtonText(text: String, fontSize: TextUnit, minFontSize: TextUnit, maxLines: Int) {
    // Both real line breaks and the two-character sequence backslash-n become spaces, so the label
    // is laid out as a single string.
    val displayText = text.replace("\n", " ").replace("\\n", " ")
    // The size and draw flag are keyed on the text and base size. A new label, such as Connect
    // changing to Disconnect, restarts fitting from the full size.
    var textSize by remember(displayText, fontSize) { mutableStateOf(fontSize) }
    var readyToDraw by remember(displayText, fontSize) { mutableStateOf(false) }

    Text(
        text = displayText,
        modifier = Modifier.drawWithContent {
            // Drawing is held back until fitting settles, so the oversized first layouts are never
            // shown.
            if (readyToDraw) drawContent()
        },
        color = Color.White,
        fontSize = textSize,
        fontStyle = FontStyle(R.font.satoshi_bold),
        fontFamily = FontFamily.fontSansFamily,
        textAlign = TextAlign.Center,
        lineHeight = textSize * 1.2f,
        overflow = TextOverflow.Ellipsis,
        softWrap = true,
        maxLines = maxLines,
        onTextLayout = { result ->
            // Shrinks the text until it fits, then lets it draw
            if (result.hasVisualOverflow && textSize.value > minFontSize.value) {
                // Each overflowing layout shrinks the size by 10 percent and lays out again. From
                // 22sp with a 12sp minimum the steps are 19.8, 17.82, 16.04, 14.43 and 12.99, then
                // 11.69, because 12.99 is still above the minimum.
                textSize *= 0.9f
            } else {
                // Reached when the text fits or the size is at or below the minimum. Drawing then
                // starts, and further layouts do not change the size.
                readyToDraw = true
            }
        }
    )
}

// ---- from MainScreen.6.kt ----
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun FestBanner() {
    // The dismissal lives only in remember, so a closed banner appears again when FestBanner
    // re-enters composition.
    val showFestBanner = remember { mutableStateOf(true) }
    val context = LocalContext.current
    // The banner data is fetched once per composition entry. The URL and the validity time are
    // both read from this single result.
    val festImgUrl = remember { RemoteConfigUtils.fetchFestBanner(context) }

    // Only render if banner should be shown, has valid URL, and offer is still valid
    if (showFestBanner.value && !TextUtils.isEmpty(festImgUrl.festImgUrl) && System.currentTimeMillis() < festImgUrl.offerValidityInMillis) {
        // Rendering needs three things: the banner not dismissed, a non-empty image URL, and the
        // current time before offerValidityInMillis.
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
                        // Tapping the image opens the limited-time offer. The context must be an
                        // Activity for this cast.
                        LimitedTimeOfferActivity.launch(context as Activity)
                    } }),
                contentScale = ContentScale.FillWidth)

            // The close icon is pushed past the top-right corner and has padding, so its 36dp
            // touch target extends beyond the image edge.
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
    // The click flag comes from the view model. Setting it to true, either here or from the
    // AdEarned sheet, triggers the ad block at the end of FirstBox.
    val onClickFirstBox: Boolean by bodySetViewModel.onClickFirstBox.collectAsState()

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
                // Offline taps only show the connectivity error. No flag is set, so no ad is
                // attempted.
                if (!connectivityChecker.isConnected(context)) {
                    Toast.makeText(context, connectivityChecker.getErrorMessage(context), Toast.LENGTH_SHORT).show()
                } else {
                    bodySetViewModel.logHomePageFirebaseEvent(context,"15_Mins_Offer")
                    bodySetViewModel.adEarned = false
                    // Raising the flag recomposes FirstBox, and the block below shows the ad.
                    // adEarned is cleared first so the earned sheet does not overlap.
                    bodySetViewModel.updateOnClickFirstBox(true) // goto add
            }}}),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // The counter appears only when more than one ad is needed. For example, 1 watched of 3
        // required reads "1/3", while a required count of 1 shows no counter.
        val adsFrequency =
            if (Utils.firstButtonAdsFrequencyCount > 1) "${bodySetViewModel.watchedAdFirstBox}/${Utils.firstButtonAdsFrequencyCount}" else ""
        SetAddTimeBody(
            array[0],
            stringResource(R.string.watch_ad)+" $adsFrequency",
            AdType,
            "First"
        )
    }
    // This block runs during composition. It shows the ad and resets the flag in the same pass, so
    // each true value fires one ad.
    if (onClickFirstBox) {
        EventLogger.sendEvent(context,"notification_sent_add_time","notification_sent_add_time","First")
        bodySetViewModel.clickedType = "First"
        // currentAddTime records the first box's time. setTime compares it with timeArray[0] to
        // route the result.
        bodySetViewModel.currentAddTime = array[0]

        if (AdType == "Rewarded") {
            // The three callbacks, in order, reset the home-connect flags when closed with true,
            // route the reward result to firstBoxAdResultA, and ignore the last callback.
            rewardedVideoAdManager.showRewardedAd("Home",  array.getOrNull(0) ?: "",remember(bodySetViewModel) { { connected: Boolean -> firstBoxConnectReset(bodySetViewModel, connected) } },remember(bodySetViewModel, array, context) { { rewarded: Boolean -> firstBoxAdResultA(bodySetViewModel, array, context, rewarded) } },remember { { rewarded: Boolean -> firstBoxNoOpA(rewarded) } })
        } else {
            // Any type other than "Rewarded" uses an interstitial. Its result goes through
            // firstBoxAdResultB, which treats a completed interstitial like an earned reward.
            interstitialAdsManager.showInterstitialAd(remember(bodySetViewModel, array, context) { { rewarded: Boolean -> firstBoxAdResultB(bodySetViewModel, array, context, rewarded) } },remember { { rewarded: Boolean -> firstBoxNoOpB(rewarded) } })
        }

        // Clearing the flag stops the next recomposition from showing the ad again.
        bodySetViewModel.updateOnClickFirstBox(false)
    }

}

/**
 * A reward counts toward the first box's frequency. A failure sets adFail, which makes MainScreen
 * show the AddFail overlay.
 */
private fun firstBoxAdResultA(viewModel: BodySetViewModel,getMilestoneAndLabel: List<String>,context: Context,rewarded: Boolean) {
    if (rewarded) {
        viewModel.adFail = false
        adWatchedFirstButton(viewModel,getMilestoneAndLabel[0],context,rewarded)
    } else {
        viewModel.adFail = true
    }
}

private fun firstBoxNoOpA(rewarded: Boolean) = Unit

/**
 * Runs when the rewarded ad closes. A true result clears both home-connect flags so the connected
 * sheet does not reopen.
 */
private fun firstBoxConnectReset(viewModel: BodySetViewModel,rewarded: Boolean) {
    if (rewarded){
        viewModel.updateIsisConnectFromHomeBtn(false)
        viewModel.updateIsShowConnectedSheet(false)
    }
}

/**
 * Same routing as the rewarded case. Only the first time in the list is credited.
 */
private fun firstBoxAdResultB(viewModel: BodySetViewModel,getMilestoneAndLabel: List<String>,context: Context,rewarded: Boolean) {
    if (rewarded) {
        viewModel.adFail = false
        adWatchedFirstButton(viewModel,getMilestoneAndLabel[0],context,rewarded)
    } else {
        viewModel.adFail = true
    }
}

private fun firstBoxNoOpB(rewarded: Boolean) = Unit

// ---- from MainScreen.7.kt ----
@Composable
fun GetRecentConnectServer(
    bodySetViewModel: BodySetViewModel,
    navController: NavHostController,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
) {
    // An interstitial load is requested on every composition of this list, with the current
    // connection state passed in.
    interstitialAdsManager.loadInterstitialAd(bodySetViewModel.isServerConnected) { }
    val context = LocalContext.current
    // Keep only the first recent server of each country
    val recentServers = run {
        // Keeps the first server of each country in list order. For example, [US-a, DE, US-b]
        // becomes [US-a, DE].
        val unique = mutableSetOf<String>()
        val result = mutableListOf<ServerEntity>()
        bodySetViewModel.recentServerList.forEach { server ->
            if (unique.add(server.countryName)) {
                result.add(server)
            }
        }
        result
    }
    val workingServer = recentServers.toList()
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The header is shown only when at least one recent server remains after removing
        // duplicates.
        if (workingServer.size > 0) {
            Text(
                modifier = Modifier.padding(top = 0.dp, end = 16.dp, start = 16.dp, bottom = 4.dp),
                text = stringResource(R.string.recent_connections),
                color = Color(Color.White.value),
                fontSize = 14.sp,
                fontStyle = FontStyle(R.font.satoshi_medium),
                fontFamily = FontFamily.fontSansFamily,
            )
        }
    }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // GetRecentConnectServerItem returns an item body, which is invoked with the LazyRow
            // item scope and the index. The deduplicated list is passed for both list parameters.
            itemsIndexed(workingServer) { index, server ->
                GetRecentConnectServerItem(
                    workingServer,
                    workingServer,
                    bodySetViewModel,
                    context,
                    vpnServerConnector,
                    interstitialAdsManager,
                    navController,
                ).invoke(this, index)
            }
        }
    }
    Spacer(modifier = Modifier.padding(bottom = 4.dp))


}

@Composable
fun LocationSetUi(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
) {
    val context = LocalContext.current
    // The saved server (or a random one) becomes the connect button's server when none is chosen yet.
    val chosen = remember { mutableStateOf(bodySetViewModel.serverInPref) }
    LaunchedEffect(Unit) {
        // An empty id means no server is saved yet. A random server is then chosen on the IO
        // dispatcher, once per composition entry.
        if (bodySetViewModel.serverInPref.id.isEmpty()) withContext(Dispatchers.IO) { setRandomServerBackground(context, bodySetViewModel, chosen) }
    }
    Column(
        modifier = Modifier.wrapContentSize().fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The chip reads serverInPref directly rather than the chosen state, so it updates only
        // when the view model's value changes.
        val server = bodySetViewModel.serverInPref
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0xFF1F2457))
                .clickable { navController.navigate("ServerSelectionScreen") }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(getLocalFlag(context, server.countryName)),
                contentDescription = null,
                modifier = Modifier.size(28.dp).clip(CircleShape)
            )
            Text(
                text = server.countryName,
                modifier = Modifier.padding(start = 10.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontFamily = FontFamily.fontSansFamily
            )
        }
    }
}

// ---- from MainScreen.8.kt ----
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun MainScreen(
    navController: NavHostController,
    vpnScreenViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    vpnService: OpenVPNService,
    interstitialAdsManager: FullScreenAdsManager,
    activity: StartActivity, rewardedVideoAdManager: RewardedVideoAdManager, drawerState: DrawerState
) {
    val controller = navController
    val model = vpnScreenViewModel
    val connector = vpnServerConnector
    val service = vpnService
    val manager = rewardedVideoAdManager
    val state = drawerState
    // The composition context must be an Activity. The same value is passed to the overlays, and
    // the config reads use it.
    val context = (LocalContext.current as Activity)
    val gradientColors = remember { getGradientBrush() }
    LaunchedEffect(Unit) {
        // After a 2 second delay, a banner is requested for the server-selection screen, but only
        // if all three banner config flags allow it. runCatching drops any failure.
        delay(2000)
        runCatching {
            if (
                RemoteConfigUtils.isCollapsibleBannerEnabled(context)
                && RemoteConfigUtils.isAllBannerAdShow(context)
                && RemoteConfigUtils.isBannerAdShow(context)
            ) {
                CollapsibleBannerManager.requestBanner(
                    "server_selection",
                    context,
                    AdUnitIdProvider.bannerAdUnitId(context),
                    RemoteConfigUtils.isUserInRussiaIran(context)
                )
            }
        }
    }

    DisposableEffect(Unit) {
        // A callback is registered that requests the home collapsible banner for whichever
        // activity reports home as shown.
        HomeCollapsibleBannerState.onHomeShown(context) { shownActivity ->
            CollapsibleBannerManager.requestBanner(
                "home",
                shownActivity,
                AdUnitIdProvider.bannerAdUnitId(shownActivity),
                RemoteConfigUtils.isUserInRussiaIran(shownActivity)
            )
        }
        // Only the server-selection banner is released when MainScreen leaves composition. The
        // home banner is not released here.
        onDispose {
            CollapsibleBannerManager.release("server_selection")
        }
    }

    val scope = rememberCoroutineScope()

    ModalNavigationDrawer(drawerContent = {
        DrawerContent()
    }, drawerState = state) {

        // Dims the content while the drawer is open.
        val scrimColor = if (state.isClosed) Color.Transparent else Color(0, 0, 0, 128)
        // The empty tap detector consumes taps on the background, so they do not reach anything
        // drawn beneath it.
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

            // The top bar and the body share a full-size column above the background image and the
            // animation.
            Column(modifier = Modifier.fillMaxSize()) {
                TopBarSet(state, scope, controller, model)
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

            // Composed while adEarned is true. Each of the sheet's buttons clears the flag, which
            // removes it again.
            if (model.adEarned)
                AdEarned(
                    model = model,
                    activity = context,
                    connector = connector,
                    interstitialAdsManager = interstitialAdsManager,
                    rewardedVideoAdManager = manager,
                    navController = controller
                )

            // The add-time list comes from remote config and is shared by the failed-ad and
            // add-time overlays.
            val list = getTimeArray(RemoteConfigUtils.getAddTimeToConnected(context))
            // adFail is set by failed rewarded or interstitial results. A dark layer is drawn over
            // the screen before the failure dialog.
            if (model.adFail) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0, 14, 43, 200)))

                AddFail(
                    model,
                    list,
                    interstitialAdsManager = interstitialAdsManager,
                    rewardedVideoAdManager = manager,
                    context = context
                )
            }

            // addTimePopUp is set by showAddTimeFlow when no time is left. The empty click handler
            // stops taps from reaching the screen behind the dim layer.
            if (model.addTimePopUp) {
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
                        rewardedVideoAdManager = manager,
                        context = context
                    )
                }
            }

            // The offline sheet is composed while isNotNetBottomSheet is set and removes itself by
            // clearing that flag.
            if (model.isNotNetBottomSheet) BottomSheet(model, context)

            // The scrim is drawn last, so it covers the overlays while the drawer is open and is
            // transparent when the drawer is closed.
            Box(
                modifier = Modifier
                    .background(scrimColor)
                    .fillMaxSize()
            )
        }
    }
}

// ---- from MainScreen.9.kt ----
fun connectedSheetCallback(model: BodySetViewModel, it: Boolean) {
    // A true result clears both home-connect flags. A false result leaves them unchanged.
    if (it) {
        model.updateIsisConnectFromHomeBtn(false)
        model.updateIsShowConnectedSheet(false)
    }
}
fun watchedCallback(model: BodySetViewModel, list: List<String?>, context: Context, it: Boolean) {
    // Uses the first entry of the list. A null entry becomes an empty string before it reaches
    // adWatched.
    adWatched(model, list[0].orEmpty(), context, it)
}
fun noOpEntry(z:Boolean) { }

@Composable
fun MakeGreen(state: Int, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(
            when (state) {
                // 1 selects the rectangle, 2 the ellipse and anything else the circle.
                // fillBodyList passes 0, so the home button uses the circle.
                1 -> R.drawable.connect_disconnect_rect_shape
                2 -> R.drawable.connect_disconnect_ellipse_shape
                else -> R.drawable.connect_disconnect_circle_shape
            }
        ),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}
@Composable
fun OnReceiveBroadCast(context: Context, bodySetViewModel: BodySetViewModel) {
    // The engine's state broadcasts drive the view model while the home screen is shown.
    DisposableEffect(context, bodySetViewModel) {
        // The effect is keyed on context and view model, so a change to either unregisters the old
        // receiver and registers a new one.
        val broadcastReceiver = OnReceiveBroadcastReceiver(bodySetViewModel)
        val manager = LocalBroadcastManager.getInstance(context)
        // Only local broadcasts with the action "connectionState" reach the receiver. System
        // broadcasts are not delivered to it.
        manager.registerReceiver(broadcastReceiver, IntentFilter("connectionState"))
        // Unregistering on dispose stops the receiver from updating the view model after the home
        // button leaves the screen.
        onDispose { manager.unregisterReceiver(broadcastReceiver) }
    }
}
@Composable
fun SecondBox(
    bodySetViewModel: BodySetViewModel,
    array: List<String>,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
    AdType: String,
    rewardTime: () -> Unit
) {
    // The second box's click flag. Setting it to true, here or from the AdEarned sheet, triggers
    // the ad block below.
    val onClickSecondBox = bodySetViewModel.onClickSecondBox.collectAsState()
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Offline taps show the connectivity error and set no flag.
                if (!ConnectivityHelper.isConnected(context)) {
                    Toast.makeText(context, ConnectivityHelper.getErrorMessage(context), Toast.LENGTH_SHORT).show()
                } else {
                    bodySetViewModel.logHomePageFirebaseEvent(context, "35_Mins_Offer")
                    bodySetViewModel.adEarned = false
                    // Raising the flag recomposes SecondBox, which then shows the rewarded ad.
                    // adEarned is cleared first to close the earned sheet.
                    bodySetViewModel.updateOnClickSecondBox(true)
                }
            }
    ) {
        // Shows how many ads were watched out of the allowed count
        val watchedCount = "${bodySetViewModel.watchedAd}/${Utils.secondButtonAdsFrequencyCount}"
        SetAddTimeBody(
            array[1],
            stringResource(R.string.watch_ad) + " " + watchedCount,
            AdType,
            "Second"
        )
    }
    // Unlike FirstBox, this box always shows a rewarded ad, whatever AdType says.
    if (onClickSecondBox.value) {
        Objects.toString(onClickSecondBox.value)
        EventLogger.sendEvent(context, "notification_sent_add_time", "notification_sent_add_time", "Second")
        bodySetViewModel.clickedType = "Second"
        // currentAddTime records the second box's time so that setTime can route a later result to
        // adWatched.
        bodySetViewModel.currentAddTime = array[1]
        // The callbacks, in order, clear the home-connect flags when closed with true, credit the
        // second time through adWatched, and ignore the last callback.
        rewardedVideoAdManager.showRewardedAd(
            "Home",
            array.getOrNull(1) ?: "",
            {
                if (it) {
                    bodySetViewModel.updateIsisConnectFromHomeBtn(false)
                    bodySetViewModel.updateIsShowConnectedSheet(false)
                }
            },
            { adWatched(bodySetViewModel, array[1], context, it) },
            {}
        )
        // Clearing the flag in the same pass keeps the ad from being shown again on the next
        // recomposition.
        bodySetViewModel.updateOnClickSecondBox(false)
    }
}
val firstBoxColors
    @Composable get() = listOf(
        colorResource(R.color.button_Enable_gradient_one)
    )
val secondBoxColor
    @Composable get() = listOf(
        colorResource(R.color.new_back_color_dark),
        colorResource(R.color.setting_dark_mode)
    )
val logoGradient
    @Composable get() = listOf(
        colorResource(R.color.button_Enable_background_dark),
        colorResource(R.color.setting_dark_mode),
        colorResource(R.color.button_Enable_gradient_one)
    )
val premiumGradient
    @Composable get() = listOf(
        colorResource(R.color.button_Enable_background_dark),
        colorResource(R.color.grey_color),
        colorResource(R.color.black_txtcolor)
    )
val premiumWishGradient
    @Composable get() = listOf(
        colorResource(R.color.black_txtcolor),
        colorResource(R.color.dark_background_color)
    )
val timeWishContainer
    @Composable get() = listOf(
        colorResource(R.color.black_three),
        colorResource(R.color.black_three)
    )
/**
 * The shapes are plain values created once and shared by all callers.
 */
val roundedCornerShape18 = RoundedCornerShape(18.dp)
val roundedCornerShape24 = RoundedCornerShape(24.dp)
val brushYellowBG
    /**
     * The brush is built from premiumGradient, so it follows that list's colors.
     */
    @Composable get() = Brush.linearGradient(colors = premiumGradient)
val roundedCornerShape10 = RoundedCornerShape(10.dp)
val roundedCornerShape8 = RoundedCornerShape(8.dp)

// ---- from MainScreen.10.kt ----
@Composable
fun SelectTimeIncresBody(model: BodySetViewModel,
                         manager: RewardedVideoAdManager,
                         interstitialAdsManager : FullScreenAdsManager)
{
    val context = LocalContext.current
    val list = getTimeArray(RemoteConfigUtils.getAddTimeToConnected(context))
    val adType = RemoteConfigUtils.AdTypeForAddTime(context)
    val scale = remember {
        // The Animatable starts from changeValue as it is at the first composition. Later changes
        // reach it only through animateTo.
        Animatable(model.changeValue)
    }

    // Animates both boxes to the target scale, then resets the values for the next change
    LaunchedEffect(model.changeValue,model.targetValue){
        // For example, showAddTimeFlow sets target 0.9 and change 1. The scale animates to 0.9 in
        // 500 ms, then target 1 and change 0.9 relaunch the effect, which brings it back to 1.
        // Writing the same values again does not relaunch it.
        scale.animateTo(model.targetValue, tween(500, easing = LinearEasing))
        model.targetValue = 1f
        model.changeValue = .9f
    }

    // adType is stored on every composition. addTimeAd and clickedFoAddTime read it later to
    // choose between a rewarded and an interstitial ad.
    model.adType = adType

        Row(
            Modifier
                .padding(start = 20.dp, end = 20.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            // Both boxes take equal width and share one scale value, so they pulse together.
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

// ---- from MainScreen.11.kt ----
@Composable
fun SetAddTimeBody(time: String, watchedTime: String, AdType: String, type: String) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(Color(19, 12, 66, 255), shape = RoundedCornerShape(14.dp))
            .border(1.dp, Color.White, shape = RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.padding(top = 10.dp))
            // For example, the time "15" renders as "+15" followed by the lowercased mins string.
            // AutoResizeText may shrink it from 22sp down to 13sp.
            AutoResizeText(
                text = "+${time} ${stringResource(id = R.string.mins).lowercase(Locale.ROOT)}",
                fontSize = 22.sp,
                minFontSize = 13.sp,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp),
                fontFamily = UiFontFamily(Font(R.font.satoshi_medium)),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.padding(top = 5.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.layer_2__4_),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.padding(start = 6.dp))
                AutoResizeText(
                    text = watchedTime,
                    fontSize = 12.sp,
                    minFontSize = 8.sp,
                    color = Color(248, 186, 15, 255),
                )
            }
            // The first block only shows the ad view for rewarded ads; later blocks show it always
            // unless the Unity ads flag has been fetched and is set.
            val isVisible = if (type == "First") {
                AdType == "Rewarded"
            } else {
                if (RemoteConfigUtils.isUnityAdsEnabledDataFetched == true) {
                    AdType == "Rewarded"
                } else {
                    true
                }
            }

            AnimatedVisibility(visible = isVisible) {
                AdBadge()
            }
            // The spacer keeps the box height steady when the badge is hidden.
            if(isVisible.not())
                Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

// ---- from MainScreen.12.kt ----
@Composable
fun SetLowerBody(bodySetViewModel: BodySetViewModel, timeArray: List<String>) {
    val mContext = LocalContext.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Kotlin's && binds tighter than ||. Please wait is shown while connecting, or while
        // byteIn is a single space and the preference says connected.
        var textStatus = stringResource(R.string.connected_time_remaining)
        if (bodySetViewModel.isServerConnecting || bodySetViewModel.byteIn.equals(" ") && SharedPreference.getConnected(
                mContext
            )
        ) {
            textStatus = stringResource(R.string.please_wait)
        }
        // Once traffic appears on a connected tunnel, the label switches back and the connecting
        // flag is cleared. This is a view-model write made during composition.
        if (!bodySetViewModel.byteIn.equals(" ") && SharedPreference.getConnected(mContext)) {
            textStatus = stringResource(R.string.connected_time_remaining)
            bodySetViewModel.isServerConnecting(false)
        }
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            Text(
                text = textStatus,
                color = Color(248, 186, 15, 255),
                fontSize = 20.sp,
                fontStyle = FontStyle(R.font.satoshi_regular),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.fontSansFamily
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // The button's clickable flag is turned off once traffic appears. performConnectVpn turns
        // it on again at the start of each connect.
        if (!bodySetViewModel.byteIn.equals(" ") && bodySetViewModel.isClickable) {
            bodySetViewModel.isClickable(false)
        }
        if (!bodySetViewModel.byteIn.equals(" ")) {
            // Once traffic shows, the view model's timer refreshes the elapsed time every second
            // (an effect keyed on a clock read relaunched, and recomposed, on every frame).
            LaunchedEffect(key1 = true) {
                bodySetViewModel.executeServerConnectedTimerTask()
            }
        }
        // When no positive connect time is saved, the connected time is reset to 0 once per
        // composition entry.
        if (SharedPreference.getVpnConnectedTime(mContext) <= 0) {
            LaunchedEffect(key1 = true) {
                bodySetViewModel.vpnConnectedTime.value = 0
            }
        }
        val key = Utils.ADD_TIME_KEY
        // Reloaded from preferences on every composition and written once below. setAddMinute is
        // read so that the add-time paths, which raise it and save the total, recompose this
        // readout; written back once, it settles after one more pass.
        bodySetViewModel.setAddMinute
        var addMinute = SharedPreference.getTime(mContext, key)
        var showTime = formatTime(addMinute)
        if (bodySetViewModel.isServerConnected) {
            val vpnConnectedTime = bodySetViewModel.vpnConnectedTime.collectAsState()
            // Remaining time is the saved add-time total minus the connected time. For example,
            // 900 minus 300 gives 600, which is formatted. Zero or below shows 00:00:00.
            val time = addMinute - vpnConnectedTime.value
            if (time > 0) {
                showTime = formatTime(time)
            } else {
                showTime = "00:00:00"
            }
            addMinute = time
        }
        bodySetViewModel.setAddMinute = addMinute
        Text(
            text = showTime,
            color = Color(255, 255, 255, 255),
            fontSize = 30.sp,
            fontStyle = FontStyle(R.font.satoshi_bold),
            fontFamily = FontFamily.fontSansFamily
        )
        // Speed is shown only while connected and once byteIn is no longer a single space.
        if (bodySetViewModel.isServerConnected) {
            if (!bodySetViewModel.byteIn.equals(" ")) {
                SetNetworkSpeed(bodySetViewModel)
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

// ---- from MainScreen.13.kt ----
@Composable
fun SetPremiumIcon(navController:NavHostController,bodySetViewModel: BodySetViewModel,@DrawableRes icon:Int = RC.drawable.group_10__1_,size:Dp=48.dp) {
    val context = LocalContext.current
    // When either config check is true, the icon is replaced by a 50dp spacer that holds its
    // place. The context must be an Activity.
    if(!RemoteConfigUtils.isHuwaiBuild() && !RemoteConfigUtils.isUserInRussiaIran(context as Activity))
    {
        Image(
            painter = painterResource(icon),
            contentDescription = stringResource(RC.string.toggle_drawer),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(
                    top = 4.dp,
                    end = 20.dp
                )
                .size(size)
                .clickable(onClick = {
                    bodySetViewModel.logHomePageFirebaseEvent(context,"PremiumIconClick")
                    if (ConnectivityChecker.isConnected(context))
                    {
                        // The flag is cleared before navigating, so PremiumPacksBottomSheet starts
                        // again from its not-shown state.
                        if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
                            PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
                        }
                        navController.navigate("PremiumScreen")
                        EventLogger.sendEvent(
                            context,
                            "premium_home",
                            "Premium_click", "Go_for_premium_screen"
                        )
                    } else {
                        // The offline toast is centered on screen rather than shown at the default
                        // bottom position.
                        Toast.makeText(context, ConnectivityChecker.getErrorMessage(context), Toast.LENGTH_SHORT).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            show()
                        }
                    }
                })
        )
    } else{
        Spacer(modifier = Modifier.padding(end = 50.dp))
    }
}


@Composable
fun SetPaidConnectedUI(bodySetViewModel: BodySetViewModel) {
    val context = LocalContext.current
    Column(horizontalAlignment = Alignment.CenterHorizontally,
    modifier = Modifier.padding(top = dimensionResource(id = RC.dimen.margin_70))) {
        SetConnectionStatus(bodySetViewModel)
        if (bodySetViewModel.byteIn !=" ")
        {
            if(bodySetViewModel.isClickable)
            {
                bodySetViewModel.isClickable(false)
            }
            // Elapsed milliseconds since the saved connect timestamp. Because the current time
            // changes between recompositions, the effect key changes and the effect relaunches on
            // each one.
            val globalVpnConnectedTime = System.currentTimeMillis() - SharedPreference.getVpnConnectedTime(context)
            LaunchedEffect(bodySetViewModel, globalVpnConnectedTime) {
                bodySetViewModel.vpnConnectedTime.value = globalVpnConnectedTime
            }
        }
        if (bodySetViewModel.isServerConnected && bodySetViewModel.byteIn != " ")
        {
            formatTime(bodySetViewModel.vpnConnectedTime.collectAsState().value)
        }
        if (bodySetViewModel.isServerConnected && bodySetViewModel.byteIn != " "){
            SetNetworkSpeed(bodySetViewModel = bodySetViewModel)
        }
    }

}
@Composable
fun SetLowerBodyPremimum(bodySetViewModel: BodySetViewModel)
{
    val localContext = LocalContext.current
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The status texts are resolved here but not shown
        stringResource(id = RC.string.tap_to_connect)
        // The status strings here are resolved but not shown. The only effect of this branch is
        // clearing the connecting flag once traffic appears on a connected tunnel.
        if (bodySetViewModel.isServerConnecting || (bodySetViewModel.byteIn == " " && SharedPreference.getConnected(localContext))) {
            stringResource(id = RC.string.please_wait)
        }
        if (bodySetViewModel.byteIn !=" " && SharedPreference.getConnected(localContext)){
            stringResource(id = RC.string.connected)
            bodySetViewModel.isServerConnecting(false)
        }
        Spacer(modifier = Modifier.height(5.dp))
        if (bodySetViewModel.byteIn !=" " && bodySetViewModel.isClickable)
        {
            bodySetViewModel.isClickable(false)
        }
        if (bodySetViewModel.byteIn != " ")
        {
            // Same elapsed-time push as in SetPaidConnectedUI. Each composition writes the fresh
            // value into vpnConnectedTime.
            val globalVpnConnectedTime = System.currentTimeMillis() - SharedPreference.getVpnConnectedTime(localContext)
            LaunchedEffect(globalVpnConnectedTime) {
                bodySetViewModel.vpnConnectedTime.value = globalVpnConnectedTime
            }
        }
        if (bodySetViewModel.isServerConnected && bodySetViewModel.byteIn != " ")
        {
            formatTime(bodySetViewModel.vpnConnectedTime.collectAsState().value)
        }
        if (bodySetViewModel.isServerConnected && bodySetViewModel.byteIn != " "){
            SetNetworkSpeed(bodySetViewModel)
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@SuppressLint("SimpleDateFormat")
@Composable
fun SetNetworkSpeed(bodySetViewModel: BodySetViewModel) {
    // substring(1) drops the first character. An empty string is passed through unchanged, so
    // substring is never called on it.
    val byteInNew=if(bodySetViewModel.byteIn.isNotEmpty()){bodySetViewModel.byteIn.substring(1)}else bodySetViewModel.byteIn
    val byteOutNew=if(bodySetViewModel.byteOut.isNotEmpty()){bodySetViewModel.byteOut.substring(1)}else bodySetViewModel.byteOut
    // Nothing is shown until there is download text and the tunnel is connected.
    if(byteInNew.isNotEmpty() && bodySetViewModel.isServerConnected)
    {
        SetByteCodeData(byteInNew,byteOutNew,bodySetViewModel)
    }
}

@Composable
fun SetByteCodeData(byteInNew: String, byteOutNew: String, bodySetViewModel: BodySetViewModel) {
    val context = LocalContext.current
    // Strings of 25 or more characters are replaced by the values saved in preferences, with Mbps
    // or KB suffixes. Shorter strings keep their own text with bps or KB appended.
    val bytesIn = if(byteInNew.length>=25)SharedPreference.getByteIn(context) + "Mbps" else byteInNew + "bps"
    val bytesOut = if(byteOutNew.length>=25)SharedPreference.getByteOut(context) + "KB" else byteOutNew + "KB"
    Column(modifier = Modifier
        .width(300.dp)
        .height(50.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center)
    {
        Text(text = stringResource(RC.string.speed),color = Color.DarkGray,
            modifier = Modifier.weight(.6f),lineHeight = 11.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = Center,fontSize = 12.sp)

        Text(text = stringResource(RC.string.down237) + bytesIn + " | "+stringResource(RC.string.up)+" "+bytesOut,

            color = Color(0XFF07A2DE),
            textAlign = Center, modifier = Modifier.weight(.7f), fontWeight = FontWeight.SemiBold,fontSize = 12.sp)

    }
    // For megabit values, the split of getPercentage's result sets the gauges. For example,
    // "3Mbps" and "1KB" give "75 %:25%", so valueIn is 0.75 and valueOut is 0.25.
    if (bytesIn.toString().contains("MB") || bytesIn.toString().contains("Mbps")){
        val per=getPercentage(bytesIn.toString(), bytesOut.toString())
        bodySetViewModel.valueIn.value = (Integer.valueOf(""+per.split(":")[0].replace(" %","").trim()).toFloat()/100)
        bodySetViewModel.valueOut.value = (Integer.valueOf(""+per.split(":")[1].replace("%","").trim()).toFloat()/100)
    }
    else{
        // Units and spaces are stripped before parsing. For example, "500bps" and "218KB" give 500
        // and 218, so valueIn is (500 / (218 / 109)) / 100 = 2.5 and valueOut is (218 / 109) / 100
        // = 0.02.
        val bi = bytesIn.toString().replace("bps","").replace("KB","").replace("B","").replace(" ","").trim()
        val bo = bytesOut.toString().replace("KB","").replace("B","").replace(" ","").trim()
        bodySetViewModel.valueIn.value = if ((bo.isNotEmpty()) && bo.toFloat()>0){((bi.toFloat())/(bo.toFloat()/109).toFloat())/100
        } else { ((bi.toFloat())/1500)/100 }
        bodySetViewModel.valueOut.value= if ((bo.isNotEmpty()) && bo.toFloat()>0){
            ((bo.toFloat()/109))/100} else{((bo.toFloat()/102))/100 }
    }
}
@Composable
fun SetConnectionStatus(bodySetViewModel: BodySetViewModel) {
    val yellow = Color(0xFFEAB308)
    val green = Color(0xFF14B8A6)
    val red = Color.Red
    // Connecting takes precedence over connected, so yellow shows even if both flags are set. Red
    // means neither is set.
    val stateConnecing: Color = if (bodySetViewModel.isServerConnecting) yellow else if (bodySetViewModel.isServerConnected) green else red
    val alphaConnecting = if (bodySetViewModel.isServerConnecting) 0.6f else if (bodySetViewModel.isServerConnected) 0.5f else 0.5f
    val infiniteTransition22 = rememberInfiniteTransition()
    // The outer ring scales between 1 and 0.8 over 500 ms and reverses each cycle.
    val angle22 by infiniteTransition22.animateFloat(
        initialValue = 1f, targetValue = 0.8f, animationSpec = infiniteRepeatable(animation = tween(durationMillis = 500), RepeatMode.Reverse)
    )
    Box(
        modifier = Modifier
            .size(150.dp)
            .padding(30.dp, 30.dp)
            .graphicsLayer {
                this.scaleX = angle22
                this.scaleY = angle22
            }
            .background(color = stateConnecing.copy(alpha = alphaConnecting), shape = CircleShape),
        contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .background(color = stateConnecing, shape = CircleShape),
            contentAlignment = Alignment.Center) {
            Image(
                modifier = Modifier.wrapContentSize(),
            painter =
        if(bodySetViewModel.isServerConnected && bodySetViewModel.byteIn !=" ")
            painterResource(id = RC.drawable.vp) else painterResource(id = RC.drawable.vp0),
            contentDescription = "Image from Resource", contentScale = ContentScale.Fit)
        }
    }
}

// ---- from MainScreen.14.kt ----
@Composable
fun ShowAddTimePopUp(
    bodySetViewModel: BodySetViewModel,
    timeArray: List<String>,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    context: Context
) {
    // Written during composition. Any reward from this pop-up is then routed by setTime as the
    // first box's time.
    bodySetViewModel.currentAddTime = timeArray[0]
    Box(
        modifier = Modifier
            .padding(24.dp)
            .width(340.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(40.dp))
            .background(
                Brush.radialGradient(
                    listOf(Color(0xFF1E277D), Color(0xFF1E277D)),
                    center = Offset.Unspecified,
                    radius = 500f
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = AppResources.drawable.time_up_popup_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Box(modifier = Modifier.padding(24.dp), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = AppResources.drawable.layer_2__5_),
                contentDescription = stringResource(AppResources.string.close),
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopStart)
                    .alpha(0.6f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Closing the pop-up only clears addTimePopUp. No ad is shown and no time
                        // is credited.
                        bodySetViewModel.hideAddTimePopUp()
                    }
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                Image(
                    painter = painterResource(id = AppResources.drawable.new_timer_tim_up),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(AppResources.string.no_remaining_time_msg),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.fontSansFamily,
                    lineHeight = 30.sp
                )

                Spacer(modifier = Modifier.height(32.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFFD13B),
                                    Color(0xFFF9A01B)
                                )
                            )
                        )
                        .clickable {
                            // addTimeAd is an extension on ColumnScope, so the enclosing Column's
                            // scope is named explicitly from inside the click lambda.
                            this@Column.addTimeAd(
                                bodySetViewModel,
                                rewardedVideoAdManager,
                                timeArray,
                                context,
                                interstitialAdsManager
                            )
                        }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Box(
                        modifier = Modifier
                            .defaultMinSize(32.dp, 32.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFE91E63))
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(AppResources.string.ad),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                    AutoResizeText(
                        text = stringResource(AppResources.string.add_more_time),
                        fontSize = 18.sp,
                        minFontSize = 11.sp,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp),
                        color = Color(0xFF131A5E),
                        maxLines = 2,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.fontSansFamily,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(id = AppResources.drawable.right_arrow_forward),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        colorFilter = ColorFilter.tint(Color(0xFF131A5E))
                    )
                }

            }
        }
    }

}

// ---- from MainScreen.15.kt ----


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
    // The pop-up always counts as the first box, whichever box the user used before.
    userViewModel.clickedType = "First"

    if (userViewModel.adType == "Rewarded") {
        runCatching {
            // The rewarded request passes "15" as its box time. onFirstAddBack then credits
            // rewardedAddAdId[0] rather than this string.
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
        // A reward credits the first listed time at once through adShow. Failure closes the pop-up
        // and sets adFail, so MainScreen shows the AddFail overlay instead.
        adShow(this, rewardedAddAdId[0], context)
    } else {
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
    // Only a true result credits time. A false result leaves the pop-up open and sets no flag.
    if (result) {
        adShow(this, rewardedAddAdId[0], context)
    }

}


@Composable
fun ShowNetworkLayer() {
    val mContext = LocalContext.current
    // The composition context must be a ComponentActivity. openWifi needs one to start the
    // settings screen.
    val activity = (mContext as ComponentActivity)
    val coroutineScope = rememberCoroutineScope()

    //initializing the AnimationState by setting initial value 0f
    val offsetX: Animatable<Float, AnimationVector1D> =
        remember { Animatable(initialValue = 0f) }
    val offsetY: Animatable<Float, AnimationVector1D> =
        remember { Animatable(initialValue = 0f) }

    // Slides the layer down by 100px
    coroutineScope.launch {
        offsetY.animateTo(
            targetValue = 100f,
            animationSpec = tween(durationMillis = 1000, easing = LinearEasing)
        )
    }

    Column(
        modifier = Modifier
            .offset {
                // Offsets are in pixels, not dp. The layer ends 100 px lower on every screen
                // density, and x stays at 0.
                IntOffset(
                    offsetX.value.toInt(),
                    offsetY.value.toInt()
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A small triangle in the same red sits above the message and points at the control above
        // it.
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
        Spacer(modifier = Modifier.padding(30.dp))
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

// ---- from MainScreen.16.kt ----
private var isConnectAdPendingOnPermission = false


fun adWatchedFirstButton(
    bodySetViewModel: BodySetViewModel,
    time: String,
    context: Context,
    it: Boolean
) {
    if (it){
        bodySetViewModel.adFail=false
        // Each reward raises the counter. Time is credited only when the counter reaches the
        // required count. For example, with 3 required, the first two ads credit nothing and the
        // third resets the counter to 0 and calls adShow.
        bodySetViewModel.watchedAdFirstBox = bodySetViewModel.watchedAdFirstBox + 1
        if (bodySetViewModel.watchedAdFirstBox == Utils.firstButtonAdsFrequencyCount){
            bodySetViewModel.watchedAdFirstBox = 0
            adShow(bodySetViewModel, time, context)
        }
    }else{
        bodySetViewModel.adFail = true
    }

}

fun clickedFoAddTime(
    bodySetViewModel: BodySetViewModel,
    timeArray: List<String>,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
    context: Context,
    isClicked: (Boolean) -> Unit
) {
    // isClicked(true) is sent before any ad. Only the failure paths send false later, so callers
    // can show progress until then.
    isClicked.invoke(true)
    // The second box always uses a rewarded ad. The first box follows adType.
    if (bodySetViewModel.clickedType == "Second") {
            rewardAd(bodySetViewModel, context, rewardedVideoAdManager, timeArray) {
                isClicked.invoke(it)
            }
    } else {

        if (bodySetViewModel.adType == "Rewarded") {
                rewardAd(bodySetViewModel, context, rewardedVideoAdManager, timeArray) {
                    isClicked.invoke(it)

                }

        } else {
            runCatching {
                // The interstitial result closes the pop-up, then credits time only when
                // currentAddTime still equals the first time. For example, a "30" set by the
                // second box gets nothing here.
                interstitialAdsManager.showInterstitialAd(callBack = {
                    bodySetViewModel.addTimePopUp = false
                    // Only the first offered time is granted by this ad
                    if (timeArray[0] == bodySetViewModel.currentAddTime) {
                        if (it) {
                            adShow(bodySetViewModel, bodySetViewModel.currentAddTime, context)
                        } else {
                            bodySetViewModel.adFail = true
                        }
                    }

                }, callForLoad = {
                    if (it) {
                        // After a successful load, and only if an earlier attempt failed, one more
                        // interstitial is shown. Its result goes through setTime.
                        if (bodySetViewModel.adFail) {
                            interstitialAdsManager.showInterstitialAd(callBack = {
                                if (it) {
                                    setTime(timeArray, bodySetViewModel, context, it)
                                }

                            }, callForLoad = {
                                if (!it) isClicked.invoke(false)
                            })
                        }

                    } else {
                        isClicked.invoke(false)
                    }

                })
            }
        }


    }
}

private var isShowCachedAds = true
/**
 * The flag is private, so other files read it here and reset it through setShowCachedAds.
 */
fun isShowCachedAds() = isShowCachedAds

private fun connectVpn(
    bodySetViewModel: BodySetViewModel,
    context: Activity,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    vpnConnectedTime: State<Long>,
    currentServerItem: ServerItem,
    navController: NavHostController,
    isFRomCenterConnectBtn: Boolean = false,
    isAfterPermissionAllowed: Boolean = false
) {
    // The host must be a VpnBaseComponentActivity, or this cast throws before anything else runs.
    val activity = context as VpnBaseComponentActivity

    // A pending auth flow takes priority. While it is required, no permission prompt, ad or
    // connect happens.
    if (activity.isStartAuthFlow()) activity.startAuthFlow() else {
        // Ask for the VPN permission first; the connect ad stays pending until then
        if (!bodySetViewModel.isServerConnected
            && context.isNetworkConnected()
            && isVpnPermissionRequired(context)
        ) {
            // The flag tells Circle's permission effect whether to show the connect ad once the
            // prompt is answered. The return stops this call, and status 1 calls connectVpn again.
            isConnectAdPendingOnPermission = true
            vpnServerConnector.checkPermission(context)
            return
        }
        // First-time users with the entry ad still enabled see it before connecting, but only
        // while disconnected.
        if (!bodySetViewModel.isServerConnected && RemoteConfigUtils.isShowAdForFirstTimeUser(context) && EntryInterstitialAdsManager.entryAdEnabled) {
            // Show interstitial ad
            val secondaryAdManager = AdHolder.secondaryAdManager
            // Without a secondary ad manager, the code falls through to a normal connect with no
            // entry ad.
            if (secondaryAdManager != null) {
                secondaryAdManager.showEntryOrNativeAd(
                    callBack = {
                        // true reports the ad shown; the connect runs once, on false (dismissed or not shown)
                        if (it) return@showEntryOrNativeAd

                        EntryInterstitialAdsManager.entryAdEnabled = false

                        performConnectVpn(
                            bodySetViewModel,
                            context,
                            vpnServerConnector,
                            interstitialAdsManager,
                            rewardedVideoAdManager,
                            vpnConnectedTime,
                            currentServerItem,
                            navController,
                        )
                    },
                    callForLoad = {})
                // The connect is left to the ad callback. Returning here keeps performConnectVpn
                // from running twice.
                return
            }
        }
        val performConnection = performConnectVpn(
            bodySetViewModel,
            context,
            vpnServerConnector,
            interstitialAdsManager,
            rewardedVideoAdManager,
            vpnConnectedTime,
            currentServerItem,
            navController,
        )
        // After a granted permission, and when no cached entry ad was started, the interstitial
        // manager is told the app's foreground placement and connection state.
        if (isAfterPermissionAllowed && !performConnection) {
            runCatching {
                interstitialAdsManager.onForegroundChanged(
                    AdPlacementHelper.getPlacement(context),
                    bodySetViewModel.isServerConnected
                )
            }
        }
    }
}


/** True when the system would show the VPN permission prompt on connect. */
private fun isVpnPermissionRequired(context: Activity): Boolean {
    // VpnService.prepare returns an Intent when the user still has to approve the VPN. Any
    // exception counts as not required, so the normal connect path runs.
    return runCatching { android.net.VpnService.prepare(context) != null }.getOrDefault(false)
}



fun onStopVpn(
    bodySetViewModel: BodySetViewModel,
    activity: Activity,
    interstitialAdsManager: FullScreenAdsManager
) {
    // Both flags are captured by the lambdas below. They make the status sheet and rate prompt
    // appear at most once, even if the ad callback fires more than once.
    var isNotDisplayed = false
    var isShowSheetHandled = false
    val result = runCatching {
        bodySetViewModel.isServerDisConnecting = true
        val isConnected = ConnectivityChecker.isConnected(activity)
        // When offline or ad-free, no interstitial is shown. The disconnected screen follows after
        // the same 2.5 s delay.
        if (!isConnected || AdEligibility.isAdFree(activity)) {

            CoroutineScope(Dispatchers.IO).launch {
                delay(2500)
                withContext(Dispatchers.Main) {
                    // The screen flags and the rate prompt are applied on the main thread, and
                    // only if the app is still in the foreground at that point.
                    if (!isShowSheetHandled && AppLifecycleObserver.isAppInForeground()) {
                        isShowSheetHandled = true
                        bodySetViewModel.showVpnConnectedScreen.value = true
                        bodySetViewModel.showFreeForeverButton.value = false
                        triggerRateDialog(activity)
                    }
                }
            }

        } else {

            // When ads apply, the 2.5 s delay starts only after the interstitial callback. The
            // load callback is ignored.
            interstitialAdsManager.showInterstitialAd(callForLoad = {}, callBack = {
                // The ad callback is handled only once
                if (!isNotDisplayed) {
                    isNotDisplayed = true

                    CoroutineScope(Dispatchers.IO).launch {
                        delay(2500)
                        withContext(Dispatchers.Main) {
                            if (!isShowSheetHandled && AppLifecycleObserver.isAppInForeground()) {
                                isShowSheetHandled = true
                                bodySetViewModel.showVpnConnectedScreen.value = true
                                bodySetViewModel.showFreeForeverButton.value = false
                                triggerRateDialog(activity)
                            }
                        }
                    }

                }
            })
        }
    }.exceptionOrNull()?.message

}


fun openWifi(activity: ComponentActivity) {
    try {
        // Devices without a Wi-Fi settings screen throw ActivityNotFoundException. It is dropped,
        // so the tap does nothing.
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    } catch (ignore: ActivityNotFoundException) {

    }
}

// ---- from MainScreen.17.kt ----
private fun performConnectVpn(
    bodySetViewModel: BodySetViewModel, context: Activity, vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager,
    rewardedVideoAdManager: RewardedVideoAdManager,
    vpnConnectedTime: State<Long>,
    currentServerItem: ServerItem, navController: NavHostController
): Boolean {
    var showAdsEntryOpen = false
    var showAdsBeforeScreen = false


    // The button is made clickable at the start of every attempt. SetLowerBody turns it off again
    // once traffic appears.
    bodySetViewModel.isClickable(true)
    // The cached entry ad is tried once, after which the flag stays false until
    // setShowCachedAds(true). It is skipped when ads are disabled or for first-time users, whom
    // connectVpn handles.
    if (isShowCachedAds) {
        isShowCachedAds = false
        if (!AdPlacementHelper.isAdsDisabled() && !RemoteConfigUtils.isShowAdForFirstTimeUser(context)) {
            val interstitialAdsManager = AdHolder.entryInterstitialAdsManager
            // The result is true whenever the entry manager exists, whether or not the ad actually
            // shows. connectVpn reads it as the return value.
            showAdsEntryOpen = interstitialAdsManager != null

            interstitialAdsManager?.showAd(
                true,
                true,
                true
            ) {
                // nothing
            }
        }
    }

    // When connected, the tap opens the disconnect dialog. Confirming stops the tunnel, logs the
    // session length, runs the post-disconnect flow on an IO coroutine and zeroes the timer.
    if (bodySetViewModel.isServerConnected) {
        DisconnectDialog.tryShowDisconnectDialog(
            interstitialAdsManager = interstitialAdsManager,
            bodySetViewModel = bodySetViewModel,
            activity = context,
            onClickDisconnectVpn = {
                vpnServerConnector.stopVpn(context, bodySetViewModel)

                bodySetViewModel.trackVpnDisconnectEvent(
                    context,
                    vpnConnectedTime.value
                )

                CoroutineScope(Dispatchers.IO).launch {
                    disconnectAndTrack(
                        context = context,
                        model = bodySetViewModel,
                        manager = interstitialAdsManager
                    )
                }
                bodySetViewModel.vpnConnectedTime.value = 0L

            },

            onClickCancel = {
                // nothing
            },

            onDismissBottomSheet = {
                runCatching {
                    // Dismissing the dialog without choosing reports the foreground placement to
                    // the interstitial manager.
                    interstitialAdsManager.onForegroundChanged(
                        AdPlacementHelper.getPlacement(context),
                        bodySetViewModel.isServerConnected
                    )
                }
            },
        )
    } else if (context.isNetworkConnected()) {
        bodySetViewModel.isNetworkEnable = context.isNetworkConnected()

        if (!bodySetViewModel.isServerConnected) {
            // checkPermission must return true before any connect work starts. A false result
            // leaves this branch with nothing launched.
            if (vpnServerConnector.checkPermission(context)) {
                showAdsBeforeScreen = true
                CoroutineScope(Dispatchers.IO).launch {

                    // With no saved add-time minutes and a user who is not eligible, the add-time
                    // pop-up opens instead of connecting. Otherwise the server is saved, added to
                    // recents and connected on the main thread.
                    if (SharedPreference.getTime(
                            context,
                            Utils.ADD_TIME_KEY
                        ) == 0L && !AdEligibility.isEligible(context)
                    ) {
                        withContext(Dispatchers.Main) {
                            showAddTimeFlow(
                                context = context,
                                bodySetViewModel = bodySetViewModel,
                                rewardedVideoAdManager = rewardedVideoAdManager,
                                interstitialAdsManager = interstitialAdsManager,
                                vpnServerConnector = vpnServerConnector,
                                currentServerItem = currentServerItem,
                                navController = navController
                            )
                        }
                    } else {
                        SharedPreference.putServerObject(
                            context,
                            currentServerItem
                        )
                        setToRecent(context, currentServerItem)
                        withContext(Dispatchers.Main) {

                            connectRecentServer(
                                bodySetViewModel,
                                vpnServerConnector,
                                context,
                                currentServerItem,
                                interstitialAdsManager
                            )
                        }
                    }
                }


            }

            // The connect-from-home flag is set on the main thread, so later sheets can tell that
            // the connect began on this screen.
            CoroutineScope(Dispatchers.Main).launch {
                if (!bodySetViewModel.isConnectFromHomeBtn) {
                    bodySetViewModel.updateIsisConnectFromHomeBtn(true)
                }
            }
            // The event name ends with the country, for example connect_vpn_Germany for a server
            // whose countryName is Germany.
            EventLogger.sendEventOnly(
                context,
                "connect_vpn_${currentServerItem.countryName}"
            )

        } else if (!bodySetViewModel.isConnectFromHomeBtn) {
        }
    } else {
        // With no network, a toast is shown and isNetworkEnable is cleared, so BodySet switches to
        // the offline layer.
        Toast.makeText(
            context,
            ContextCompat.getString(context, R.string.please_connect_to_network),
            Toast.LENGTH_SHORT
        ).show()
        bodySetViewModel.isNetworkEnable = false
    }
    if (showAdsBeforeScreen) {
        // Once a connect attempt is launched, FullScreenAdsManager.interstitialEnabled is set to
        // false.
        FullScreenAdsManager.interstitialEnabled = false
    }
    return showAdsEntryOpen

}


fun rewardAd(
    bodySetViewModel: BodySetViewModel,
    context: Context,
    rewardedVideoAdManager: RewardedVideoAdManager,
    timeArray: List<String>, isClicked: (Boolean) -> Unit,
) {
    runCatching {
        var type = ""

        // The reward key is the time of the box named by clickedType. Any other value leaves it
        // empty.
        if (bodySetViewModel.clickedType == "First") {
            type = timeArray.getOrNull(0) ?: ""
        } else if (bodySetViewModel.clickedType == "Second") {
            type = timeArray.getOrNull(1) ?: ""

        }
        val rewardKey = type
        rewardedVideoAdManager.showRewardedAd(
            screenName = "Home",
            timeForBox = rewardKey,
            onAdClosed = {
                if (it) {
                    bodySetViewModel.updateIsisConnectFromHomeBtn(false)
                    bodySetViewModel.updateIsShowConnectedSheet(false)
                }
            },
            onRewardEarned = {
                setTime(timeArray, bodySetViewModel, context, it)
            },
            onAdFailed = {
                if (it) {
                    // Retry once when the previous reward attempt failed
                    if (bodySetViewModel.adFail) {
                        // When onAdFailed reports true after an earlier failure, one retry is
                        // shown with the same key. Only the retry's false result reports
                        // isClicked(false).
                        rewardedVideoAdManager.showRewardedAd(
                            screenName = "Home",
                            timeForBox = type,
                            onAdClosed = {
                                if (it) {
                                    bodySetViewModel.updateIsisConnectFromHomeBtn(false)
                                    bodySetViewModel.updateIsShowConnectedSheet(false)
                                }
                            }, onRewardEarned = {
                                if (it) {
                                    setTime(timeArray, bodySetViewModel, context, it)

                                }
                            }, onAdFailed = {
                                if (!it) {
                                    isClicked.invoke(false)
                                }
                            }
                        )
                    }
                } else {
                    // A false failure report ends the attempt and tells the caller the click is
                    // over.
                    isClicked.invoke(false)
                }
            }
        )
    }
}



fun setShowCachedAds(value: Boolean) {
    isShowCachedAds = value
}

fun setTime(
    timeArray: List<String>,
    bodySetViewModel: BodySetViewModel,
    context: Context,
    it: Boolean
) {
    // The pop-up is closed before routing, whatever the result.
    bodySetViewModel.addTimePopUp = false
    // When both times are equal, for example "15" and "15", the first box always wins. A failed
    // first-box ad sets adFail, while a failed second-box ad is ignored.
    if (timeArray[0] == bodySetViewModel.currentAddTime) {
        if (it) {
            adWatchedFirstButton(bodySetViewModel, timeArray[0], context, it)
            return
        }
        bodySetViewModel.adFail = true
        return
    }
    if (timeArray[1] == bodySetViewModel.currentAddTime && it) {
        adWatched(bodySetViewModel, timeArray[1], context, it)
    }
}

private fun showAdAfterPermissionDenied(
    context: Activity,
    interstitialAdsManager: FullScreenAdsManager,
    bodySetViewModel: BodySetViewModel
) {
    runCatching {
        val secondaryManager = AdHolder.secondaryAdManager
        val entryAdsManager = AdHolder.entryInterstitialAdsManager


        // The cached entry ad takes priority, then the first-time secondary interstitial, and
        // otherwise only the foreground notice. The first branch also uses up isShowCachedAds.
        if (isShowCachedAds && entryAdsManager != null && !AdPlacementHelper.isAdsDisabled() && !RemoteConfigUtils.isShowAdForFirstTimeUser(
                context
            )
        ) {
            isShowCachedAds = false
            entryAdsManager.showAd(
                true,
                true,
                true
            ) {
            }
        } else if (RemoteConfigUtils.isShowAdForFirstTimeUser(context) && EntryInterstitialAdsManager.entryAdEnabled && secondaryManager != null) {
            secondaryManager.showSecondInterstitialAd(
                callBack = {
                    EntryInterstitialAdsManager.entryAdEnabled = false
                },
                callForLoad = {
                }
            )
        } else {
            interstitialAdsManager.onForegroundChanged(
                AdPlacementHelper.getPlacement(context),
                bodySetViewModel.isServerConnected
            )

        }
    }
}

fun showVpnConnectedScreen(
    activity: Activity,
    bodySetViewModel: BodySetViewModel,
    interstitialAdsManager: FullScreenAdsManager,
    onDismissBottomSheet: (Boolean) -> Unit
) {
    // A finishing or destroyed activity cannot host the sheet, so nothing is shown.
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }

    // Guards against showing the status sheet twice
    val alreadyShown = Ref.BooleanRef()

    runCatching{

        // When config asks for an ad first, the sheet opens from the ad callback with
        // isResetIsConnect false, so its dismissal reports false.
        if (RemoteConfigUtils.isShowAdBeforeConnectionStatus(activity)) {
            interstitialAdsManager.showInterstitialAd(
                callBack = {
                    activity.runOnUiThread {
                        showConnectedBottomSheet(
                            alreadyShown = alreadyShown,
                            bodySetViewModel = bodySetViewModel,
                            activity = activity,
                            isResetIsConnect = false,
                            onDismissBottomSheet = onDismissBottomSheet
                        )
                    }
                },
                callForLoad = {
                }
            )
        } else {
            // Without the ad, the sheet opens at once and its dismissal result is passed through
            // unchanged.
            activity.runOnUiThread {
                showConnectedBottomSheet(
                    alreadyShown = alreadyShown,
                    bodySetViewModel = bodySetViewModel,
                    activity = activity,
                    isResetIsConnect = true,
                    onDismissBottomSheet = onDismissBottomSheet
                )
            }
        }
    }.onFailure { exception ->
        exception.message
    }
}

private fun showConnectedBottomSheet(
    alreadyShown: Ref.BooleanRef,
    bodySetViewModel: BodySetViewModel,
    activity: Activity,
    isResetIsConnect: Boolean,
    onDismissBottomSheet: (Boolean) -> Unit
) {
    // Both paths share one flag, so a repeated ad callback cannot open a second sheet.
    if (alreadyShown.element) {
        return
    }
    alreadyShown.element = true
    VpnConnectionStatusBottomSheet.show(
        bodySetViewModel = bodySetViewModel,
        activity = activity,
        vpnConnectionStatus = true,
        onClickConnect = {},
        onClickAddMoreTime = {},
        onShowConnectionReport = {
            launchConnectionReport(activity, bodySetViewModel, it)
        },
        onDismissBottomSheet = {
            forwardBottomSheetResult(isResetIsConnect, onDismissBottomSheet, it)
        }
    )
}

// ---- from MainScreen.18.kt ----
// Callbacks handed out by the main screen composables; most of them forward to
// handlers declared further up in this file.

private fun launchConnectionReport(activity: Activity, model: BodySetViewModel, connected: Boolean) {
    // The report is filled from model.server's country, icon and connected time. Its first
    // parameter is false.
    ConnectionReportActivity.launch(
        activity,
        ConnectionReportActivity.Params(
            false,
            model.server.countryName,
            model.vpnConnectedTime.value,
            icon = model.server.icon
        )
    )
}

// Passes the bottom sheet result on only when it is wanted; otherwise reports false.
private fun forwardBottomSheetResult(showResult: Boolean, onResult: (Boolean) -> Unit, connected: Boolean) {
    if (showResult) {
        onResult(connected)
    } else {
        onResult(false)
    }
}

fun setBackgroundRequest(drawableRes: Int, builder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
    // The builder is wrapped with a transform that takes the given drawable resource.
    return GlideFallbackTransform(drawableRes).invoke(builder)
}


fun showReportForConnection(activity: Activity, model: BodySetViewModel, connected: Boolean): Unit {
    return launchConnectionReport(activity, model, connected)
}

fun bodyListItems(
    context: Context,
    model: BodySetViewModel,
    controller: NavHostController,
    connector: VpnServerConnector,
    fullScreenAdsManager: FullScreenAdsManager,
    manager: RewardedVideoAdManager,
    scope: LazyListScope
): Unit {
    // bodyListItems and the toggle functions below only forward to the private or file-level
    // handlers.
    return fillBodyList(context, model, controller, connector, fullScreenAdsManager, manager, scope)
}


fun secondBoxToggle(model: BodySetViewModel, value: Boolean): Unit {
    return connectedSheetCallback(model, value)
}

fun secondBoxServerToggle(model: BodySetViewModel, list: List<*>, context: Context, value: Boolean): Unit {
    return watchedCallback(model, list.map { it as String? }, context, value)
}

fun firstBoxToggle(value: Boolean): Unit {
    return noOpEntry(value)
}

// ---- calls of the joined screen whose definitions were missing ----

/** Home list: the connect button, the chosen server, then the status, time and offers. */
private fun fillBodyList(
    context: Context,
    model: BodySetViewModel,
    controller: NavHostController,
    connector: VpnServerConnector,
    fullScreenAdsManager: FullScreenAdsManager,
    manager: RewardedVideoAdManager,
    scope: LazyListScope
) {
    // Three layers are stacked in one 180dp box: the circle drawable, the auto-fitting label, and
    // Circle on top as the full-size click target that also hosts the broadcast receiver.
    scope.item {
        Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
            Box(Modifier.size(180.dp), contentAlignment = Alignment.Center) {
                MakeGreen(0, Modifier.matchParentSize())
                // Connected takes precedence, so the label reads Disconnect even if the connecting
                // flag is still set.
                val label = when {
                    model.isServerConnected -> R.string.disconnect
                    model.isServerConnecting -> R.string.connecting
                    else -> R.string.connect
                }
                ConnectButtonText(stringResource(label), 22.sp, 12.sp, 2)
                Circle(model, connector, fullScreenAdsManager, manager, controller, 0, Modifier.matchParentSize())
            }
        }
    }
    scope.item { BottomUi(controller, model, connector, fullScreenAdsManager) }
    scope.item {
        // The add-time list is re-read from remote config each time this item composes and is
        // passed to BodySet.
        BodySet(model, context, controller, connector, fullScreenAdsManager, getTimeArray(RemoteConfigUtils.getAddTimeToConnected(context)), manager)
    }
}

/** No connection time left: the add-time popup opens instead of connecting. */
private fun showAddTimeFlow(
    context: Activity,
    bodySetViewModel: BodySetViewModel,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
    vpnServerConnector: VpnServerConnector,
    currentServerItem: ServerItem,
    navController: NavHostController
) {
    // Opens the pop-up and sets the values that make SelectTimeIncresBody pulse both boxes down to
    // 0.9 and back.
    bodySetViewModel.addTimePopUp = true
    bodySetViewModel.targetValue = 0.9f
    bodySetViewModel.changeValue = 1f
}

/** Connects to the saved server without stopping a tunnel first (nothing is connected here). */
private fun connectRecentServer(
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    context: Activity,
    currentServerItem: ServerItem,
    interstitialAdsManager: FullScreenAdsManager
) = setFunctionNew(
    bodySetViewModel, context, SharedPreference.isConnectedToFastServer(context), currentServerItem,
    vpnServerConnector, interstitialAdsManager
)

/** After the user stops the tunnel (called in a coroutine): the disconnected status sheet, then the report. */
private suspend fun disconnectAndTrack(context: Activity, model: BodySetViewModel, manager: FullScreenAdsManager) =
    onStopVpn(model, context, manager, Ref.BooleanRef())

/** The rate prompt: StartActivity's sheet, else the plain rating dialog (as the drawer does). */
private fun triggerRateDialog(activity: Activity) {
    // A host that is not a StartActivity fails the cast, as does any exception from the sheet.
    // Both fall back to the plain rating dialog.
    if (runCatching { (activity as StartActivity).showRateUsBottomSheet(activity) }.isFailure) {
        RatingDialog(activity, null).showRatingDialog(activity)
    }
}

/** Download and upload shares of the traffic, as "<in> %:<out>%". */
fun getPercentage(bytesIn: String, bytesOut: String): String {
    // Only digits and dots are kept. For example, "3Mbps" becomes 3, while text such as "1.2.3"
    // fails to parse and counts as 0.
    val valueIn = bytesIn.filter { it.isDigit() || it == '.' }.toFloatOrNull() ?: 0f
    val valueOut = bytesOut.filter { it.isDigit() || it == '.' }.toFloatOrNull() ?: 0f
    val total = valueIn + valueOut
    // When both values are 0, the result is "0 %:0%", so the split in SetByteCodeData still finds
    // two parts.
    if (total <= 0f) return "0 %:0%"
    // Shares are truncated, not rounded. For example, 1 and 2 give "33 %:66%", which adds up to
    // 99.
    return "${(valueIn * 100 / total).toInt()} %:${(valueOut * 100 / total).toInt()}%"
}
