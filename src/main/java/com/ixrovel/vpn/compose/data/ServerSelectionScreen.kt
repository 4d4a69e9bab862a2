/*
 * Builds the server-selection screen and the connect routines its Automatic row calls.
 * ServerSelectionScreen fetches the server list once on an IO thread and hands it to
 * ServerOptions. ServerOptions picks an automatic free server into BodySetViewModel and shows it
 * above ServerListColumn's rows. A tap on the Automatic row closes the screen and, when added time
 * or premium allows, calls setFunction. setFunction picks an SDK-level routine that stores the
 * choice in SharedPreference, stops the VPN and calls prepareVpn. Each routine ignores a call
 * within one whole second of the last accepted one, and setToRecent then records the server in
 * Room.
 */
package com.ixrovel.vpn.compose.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.ComposeCollapsibleBannerAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.bannersAds
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import com.ixrovel.vpn.view.VpnBaseComponentActivity
import com.zenlalin.core_pulgin.core.notification.FcmPushNotificationHandler
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import eligibility.AdEligibility
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.AdPlacementHelper

/**
 * Connect routine that runs in a new coroutine scope on the main thread, so it keeps going after
 * the caller leaves composition. It first clears the connected and connecting flags and copies the
 * connected time into ConnectionReportActivity.duration. It then runs the guarded connect steps
 * below and never calls stopVpn. Kotlin picks this overload over the later setFunctionNew by
 * argument order: here Context comes second and ServerItem fourth.
 */
fun setFunctionNew(
    bodySetViewModel: BodySetViewModel,
    context: Context,
    isFastestServer: Boolean,
    item: ServerItem,
    vpnServerConnector: VpnServerConnector,
    interstitialAdsManager: FullScreenAdsManager
) {
    CoroutineScope(Dispatchers.Main).launch {

        bodySetViewModel.isServerConnected(false)
        bodySetViewModel.isServerConnecting(false)
        bodySetViewModel.byteIN(" ")
        bodySetViewModel.isServerDisConnecting = false
        ConnectionReportActivity.duration = bodySetViewModel.vpnConnectedTime.value.toLong()
        val currentTimeMillis = System.currentTimeMillis()
        val lastClickedTime = SharedPreference.getServerClickedTime(context)

        // Whole seconds since the last accepted click, truncated. With the last click stored at
        // 10,000 ms, a tap at 10,800 ms gives 0 and is ignored, while one at 11,200 ms gives 1 and
        // proceeds. A stored time later than now gives a negative value and is also ignored.
        val currentTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - lastClickedTime)

        if (currentTimeInSeconds > 0) {
            // The click time is saved before the try, so a call that fails below still blocks
            // another attempt within the next second.
            SharedPreference.setServerClickedTime(context)
            try {
                SharedPreference.setConnectedToFastServer(context, isFastestServer)
                bodySetViewModel.byteIN(" ")

                // Save additional time to shared preferences
                SharedPreference.setAddTime(
                    context,
                    bodySetViewModel.setAddMinute,
                    Utils.ADD_TIME_KEY
                )

                bodySetViewModel.isClickable(true)
                bodySetViewModel.isServerConnecting(true)
                // item.id must parse as an integer; otherwise parseInt throws and every remaining
                // step, prepareVpn included, is skipped.
                SharedPreference.putSharedPreference(context, Integer.parseInt(item.id))

                // Save selected server to shared preferences
                SharedPreference.putServerObject(context, item)
                bodySetViewModel.Server(item)
                SharedPreference.isConnected(context, false)

                // Increment ad show counter
                bodySetViewModel.setShowCounter(bodySetViewModel.adShowCounter + 1)
                // ServerOptions reads serverInPref on its first composition. prepareVpn below gets
                // bodySetViewModel.server, read after Server(item), rather than item itself.
                bodySetViewModel.serverInPref = item
                // Prepare VPN connection
                vpnServerConnector.prepareVpn(
                    context, bodySetViewModel.server,
                    interstitialAdsManager, bodySetViewModel, false
                )

                bodySetViewModel.updateIsisConnectFromHomeBtn(true)
                bodySetViewModel.updateIsShowConnectedSheet(false)
                Log.d("VpnLog", "ServerListingScreen  " + bodySetViewModel.isConnectFromHomeBtn)

            } catch (e: Throwable) {
                // Any throwable from the steps above is caught and dropped here, and no flag is
                // reset, unlike in the two SDK-level routines.
                e.toString()
            }
        }

    }
}

/**
 * Top bar that lays out a back arrow and the auto-resized server-location title in one row.
 */
@Composable
fun App(navController: NavHostController, bodySetViewModel: BodySetViewModel) {


    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(start = 5.dp, top = 0.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = R.drawable.back_press),
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier
                    .wrapContentSize()
                    .clickable {
                        // Entered from a deep link whose target is StartScreen, or from a
                        // notification: pop this screen, open StartScreen, and clear both flags so
                        // the next back press takes the plain pop in the else branch.
                        if ((bodySetViewModel.targetDestinationScreen == "StartScreen" && bodySetViewModel.fromDeeplink) || bodySetViewModel.fromNotification){
                            navController.popBackStack()
                            navController.navigate("StartScreen")
                            bodySetViewModel.fromDeeplink = false
                            bodySetViewModel.fromNotification = false
                        } else {
                            // Normal case: remove ServerSelectionScreen and everything above it
                            // from the back stack.
                            navController.popBackStack("ServerSelectionScreen", inclusive = true)
                        }

                    }

            )


            AutoResizeText(
                text = stringResource(id = R.string.server_location), // Your input text
                fontSize = 20.sp, // Maximum font size
                minFontSize = 13.sp, // Minimum font size
                modifier = Modifier
                    .padding(start = 24.dp, end = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = Color.White,
                fontStyle = FontStyle(R.font.satoshi_medium),
                textAlign = TextAlign.Start,
                fontFamily = FontFamily.fontSansFamily
            )
        }
    }
}

/**
 * Lazy list of server rows that also closes the screen once the VPN permission flow reports 1 and
 * asks once per entry for the notification permission.
 */
@Composable
fun ServerListColumn(
    automaticServerId: String,
    bodySetViewModel: BodySetViewModel,
    navController: NavHostController,
    vpnServerConnector: VpnServerConnector,
    myData: List<ServerItem>,
    json: String,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontStyle = FontStyle(R.font.satoshi_medium)
    ),
    textStyleCity: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 12.sp,
        fontStyle = FontStyle(R.font.satoshi_medium)
    )
) {


    // remember keeps the same flow object across recompositions, so collectAsState keeps a single
    // collection instead of restarting it.
    val vpnPermissionFlow = remember { bodySetViewModel.isSVpnPermissionGranted }
    val vpnPermissionStatus by vpnPermissionFlow.collectAsState()
    // Keyed on the status, so the effect reruns on every new value. Only the value 1 closes the
    // screen; any other value leaves it open.
    LaunchedEffect(vpnPermissionStatus) {
        if (vpnPermissionStatus == 1) {
            navController.popBackStack("ServerSelectionScreen", inclusive = true)
        }
    }

    val context = LocalContext.current

    // The callback runs after the system dialog closes. Only a grant is passed to
    // FcmPushNotificationHandler; a denial does nothing.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            val fcmPushNotificationHandler = FcmPushNotificationHandler(context)
            fcmPushNotificationHandler.onNotificationPermissionGranted()
        }
    }

    // Launches the dialog only while POST_NOTIFICATIONS is not granted, so repeated calls after a
    // grant show nothing.
    fun checkAndRequestNotificationPermission(context: Context, requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>) {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Check and request permission
    LaunchedEffect(Unit) {
        // Unit key: runs once each time this list enters composition, not on recomposition.
        checkAndRequestNotificationPermission(context, requestPermissionLauncher)
    }

    val scrollState = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = scrollState
    )
    {
        // The item lambda ignores the element. ServerListItemContent receives the whole list and
        // the shared launcher, and the function it returns is invoked with this LazyItemScope and
        // the row index.
        itemsIndexed(myData) { index, _ ->
            ServerListItemContent(
                myData,
                context,
                bodySetViewModel,
                navController,
                requestPermissionLauncher,
                vpnServerConnector,
                json,
                interstitialAdsManager,
                automaticServerId,
                textStyle,
                textStyleCity
                ).invoke(this, index)
        }
    }
}

/**
 * Card holding the Automatic row and, below a divider, ServerListColumn. It picks the automatic
 * free server and requests notification permission whenever the entry interstitial's loading state
 * turns true. The radio button and the check mark both route into the same connect sequence.
 */
@Composable
fun ServerOptions(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    myData: List<ServerItem>,
    json: String,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager
) {


    val context = LocalContext.current

    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            FcmPushNotificationHandler(context).onNotificationPermissionGranted()
        }
    }

    fun checkAndRequestNotificationPermission(context: Context, requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>) {
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    // Holds the current value of EntryInterstitialAdsManager.adLoadingState; the effect below asks
    // for the notification permission each time that value becomes true.
    val isRequestNotificationPostPermission by EntryInterstitialAdsManager.adLoadingState.collectAsState()

    LaunchedEffect(isRequestNotificationPostPermission) {
        if (isRequestNotificationPostPermission){
            checkAndRequestNotificationPermission(context, requestPermissionLauncher)
        }
    }

    // Plain var around the remembered serverInPref. Reassignments in the effect below change only
    // this local copy, which reaches the rest of the code solely through
    // automaticRandomFreeServer.
    var serVerItem = remember {
        bodySetViewModel.serverInPref
    }

    // Id handed to ServerListColumn. It stays empty unless the effect below makes a pick during
    // this composition, so it is also empty when the view model already held an automatic server.
    var automaticId by remember {
        mutableStateOf("")
    }

    // Keyed on list size, so it runs once with the initial empty list and again when the fetched
    // list arrives. A pick is made only while the view model has no automatic server, so it
    // survives later runs and re-entries while the view model keeps it. Example: a stored id 7
    // found among the free servers selects server 7. A stored id missing from them, or no stored
    // id, falls back to a random free server. A list of only premium servers leaves nothing
    // picked.
    LaunchedEffect(myData.size) {
        if (bodySetViewModel.automaticRandomFreeServer.id.isEmpty()) {
            val freeServers = myData.filter { !it.isPremium }
            if (freeServers.isNotEmpty()){
                // Reads the id that the Automatic row's click handlers save under the same key.
                automaticId = AdEligibility.getString("AutomaticServerId")
                if (automaticId.isNotEmpty()) {
                    val matchingServer = freeServers.firstOrNull { it.id == automaticId }
                    serVerItem = matchingServer ?: freeServers.random()
                } else {
                    serVerItem = freeServers.random()
                }
                bodySetViewModel.automaticRandomFreeServer = serVerItem
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(start = 25.dp, end = 25.dp, top = 0.dp, bottom = 20.dp)
    ) {
        Card(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 10.dp)
                .fillMaxSize(),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFF0A1C40)
            )
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(modifier = Modifier
                    .padding(12.dp)
                    .height(50.dp)
                    .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {


                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(Color(0xFFF6AC0A), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.refresh),
                            contentDescription = stringResource(id = R.string.refresh)
                        )

                    }



                    Column(modifier = Modifier
                        .padding(start = 15.dp, top = 2.dp)
                        .fillMaxWidth(.8f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start) {
                        Text(
                            text = stringResource(R.string.automatic),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontStyle = FontStyle(R.font.satoshi_medium),
                            fontFamily = FontFamily.fontSansFamily
                        )
                        Text(
                            text = stringResource(R.string.auto_select),
                            color = Color(0xFF119B01),
                            fontSize = 12.sp,
                            fontStyle = FontStyle(R.font.satoshi_regular),
                            fontFamily = FontFamily.fontSansFamily
                        )
                    }


                    // Read from preferences on each composition, not observed. The radio button
                    // shows until setConnectedToFastServer(true) has been stored, and then the
                    // check mark takes its place.
                    if (!SharedPreference.isConnectedToFastServer(context)) {
                        RadioButton(
                            selected = false, // Initial value
                            onClick = {

                                val vpnBaseActivity = context as VpnBaseComponentActivity

                                if (vpnBaseActivity.isStartAuthFlow()) {
                                    // When the activity reports that the auth flow must start, it
                                    // is started and the click goes no further.
                                    vpnBaseActivity.startAuthFlow()
                                    return@RadioButton
                                }

                                if (bodySetViewModel.automaticRandomFreeServer.id.isEmpty()) {
                                    // No automatic server yet (list still empty, or no free
                                    // servers), so the click does nothing.
                                    return@RadioButton
                                }

                                AdEligibility.putString("AutomaticServerId", bodySetViewModel.automaticRandomFreeServer.id)

                                bodySetViewModel.Server(bodySetViewModel.automaticRandomFreeServer)

                                checkAndRequestNotificationPermission(context, requestPermissionLauncher)

                                if (vpnServerConnector.checkPermission(context)) {
                                    // The screen closes and connects only when checkPermission
                                    // returns true; otherwise the click ends after the
                                    // notification request above.
                                    navController.popBackStack("ServerSelectionScreen", inclusive = true)
                                    bodySetViewModel.isNetworkEnable = context.isNetworkConnected()
                                    if (bodySetViewModel.isNetworkEnable) {
                                        // Connects when the added time stored under ADD_TIME_KEY
                                        // is non-zero or the user is premium. With 0 and no
                                        // premium, it shows the add-time popup instead.
                                        if (SharedPreference.getTime(
                                                context, Utils.ADD_TIME_KEY
                                            ) != 0L || AdEligibility.isPremium(context)
                                        ) {
                                            SharedPreference.setConnectedToFastServer(
                                                context, true
                                            )
                                            // Passes isFastestServer as true; setFunction then
                                            // picks the routine for the device's SDK level.
                                            setFunction(
                                                bodySetViewModel,
                                                bodySetViewModel.server,
                                                context,
                                                vpnServerConnector,
                                                true,
                                                interstitialAdsManager
                                            )
                                            EventLogger.sendEvent(
                                                context, "server_auto", "Auto_fastest_Server", bodySetViewModel.server.countryName
                                            )
                                            // Records the server in the recents table.
                                            setToRecent(context, bodySetViewModel.server)
                                        } else {
                                            bodySetViewModel.addTimePopUp = true
                                            bodySetViewModel.targetValue = .9f
                                            bodySetViewModel.changeValue = 1.0f
                                        }
                                    }
                                }
                            },
                            modifier = Modifier.padding(start = 0.dp)
                        )
                    } else {
                        runCatching {
                            Image(painter = painterResource(id = R.drawable.check_sign), contentDescription = "", modifier = Modifier
                                .padding(start = 20.dp)
                                .clickable {
                                    val vpnBaseActivity = context as VpnBaseComponentActivity

                                    if (vpnBaseActivity.isStartAuthFlow()) {
                                        vpnBaseActivity.startAuthFlow()
                                        return@clickable
                                    }

                                    // The check-mark path works on the current
                                    // bodySetViewModel.server, not the automatic pick, and saves
                                    // that server's id as the automatic id before the premium
                                    // check.
                                    AdEligibility.putString("AutomaticServerId", bodySetViewModel.server.id)
                                    // A premium server without subscription or premium status goes
                                    // to PremiumScreen instead. ServerSelectionScreen is recorded
                                    // as the target destination, and the small-pack flag is reset
                                    // to false.
                                    if (bodySetViewModel.server.isPremium && !getUserSubscriptionStatus(context)) {

                                        if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
                                            PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
                                        }

                                        bodySetViewModel.targetDestinationScreen = "ServerSelectionScreen"
                                        navController.navigate("PremiumScreen")
                                        return@clickable
                                    }

                                    bodySetViewModel.Server(bodySetViewModel.server)
                                    checkAndRequestNotificationPermission(context, requestPermissionLauncher)

                                    // From here the sequence matches the radio-button branch
                                    // above.
                                    if (vpnServerConnector.checkPermission(context)) {
                                        navController.popBackStack("ServerSelectionScreen", inclusive = true)
                                        bodySetViewModel.isNetworkEnable = context.isNetworkConnected()
                                        if (bodySetViewModel.isNetworkEnable) {
                                            if (SharedPreference.getTime(
                                                    context, Utils.ADD_TIME_KEY
                                                ) != 0L || AdEligibility.isPremium(context)
                                            ) {
                                                SharedPreference.setConnectedToFastServer(
                                                    context, true
                                                )
                                                setFunction(
                                                    bodySetViewModel,
                                                    bodySetViewModel.server,
                                                    context,
                                                    vpnServerConnector,
                                                    true,
                                                    interstitialAdsManager
                                                )
                                                EventLogger.sendEvent(
                                                    context, "server_auto", "Auto_fastest_Server", bodySetViewModel.server.countryName
                                                )
                                                setToRecent(context, bodySetViewModel.server)
                                            } else {
                                                bodySetViewModel.addTimePopUp = true
                                                bodySetViewModel.targetValue = .9f
                                                bodySetViewModel.changeValue = 1.0f
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }

                // One-dp-high column with a background, drawn as a divider line.
                Column(modifier = Modifier
                    .padding(top = 10.dp)
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(Color(0xFF362F7C))) {
                }

                // automaticId is empty until the effect above makes a pick, so on the first
                // composition the rows get an empty automaticServerId.
                ServerListColumn(
                    automaticServerId = automaticId,
                    bodySetViewModel = bodySetViewModel,
                    navController = navController,
                    vpnServerConnector = vpnServerConnector,
                    myData = myData,
                    json = json,
                    rewardedVideoAdManager = rewardedVideoAdManager,
                    interstitialAdsManager = interstitialAdsManager
                )
            }

        }
    }
}

/**
 * Screen root that loads the server list once on an IO thread. It stacks the top bar and
 * ServerOptions in a weighted column, with an optional banner strip below for non-premium users.
 */
@Composable
fun ServerSelectionScreen(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager
) {
    // Both banner flows are collected so the banner block recomposes when either ad finishes
    // loading.
    val isBannerAdLoaded by BannerAdsManager.bannerLoadingFlow.collectAsState()
    val isLargeBannerAdLoaded by BannerAdsManager.largeBannerLoadingFlow.collectAsState()

    // First holds the server list and second the json string passed to ServerOptions; this screen
    // only ever stores an empty string there.
    var listOfSeverItems by remember {
        mutableStateOf(Pair(emptyList<ServerItem>(), ""))
    }

    val context = LocalContext.current

    // Read once per entry into composition; any exception while reading the remote flag counts as
    // disabled.
    val isCollapsibleBannerEnabled = remember {
        try { RemoteConfigUtils.isCollapsibleBannerEnabled(context) } catch (e: Exception) { false }
    }

    DisposableEffect(Unit) {
        onDispose { }
    }
    // Constant key, so the fetch runs once per entry into composition. The state write from the IO
    // thread triggers a recomposition with the new list.
    LaunchedEffect(1) {
        withContext(Dispatchers.IO) {
            val servers = ServerListFetcher.fetch(context)
            listOfSeverItems = Pair(servers, "")
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0xFF010F2D)
    ) {
        Column(modifier = Modifier
            .fillMaxSize()) {
            Column(modifier = Modifier
                .fillMaxSize()
                .weight(1f)) {
                App(navController, bodySetViewModel)

                ServerOptions(
                    navController = navController,
                    bodySetViewModel = bodySetViewModel,
                    vpnServerConnector = vpnServerConnector,
                    myData = listOfSeverItems.first,
                    json = listOfSeverItems.second,
                    rewardedVideoAdManager = rewardedVideoAdManager,
                    interstitialAdsManager = interstitialAdsManager
                )
            }

            // The banner appears only for non-premium users and only when at least one banner flow
            // is true; isAllBannerAdShow gates it further below.
            if (!AdEligibility.isPremium(context)) {
                if ((isBannerAdLoaded || isLargeBannerAdLoaded)) {
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if ((isBannerAdLoaded || isLargeBannerAdLoaded) && RemoteConfigUtils.isAllBannerAdShow(context)) {
                            // The collapsible variant uses the "server_selection" placement, the
                            // same key BannerDisposeEffect releases. Otherwise the standard banner
                            // takes its placement from AdPlacementHelper.
                            if (isCollapsibleBannerEnabled) {
                                if (RemoteConfigUtils.isBannerAdShow(context)) {
                                    ComposeCollapsibleBannerAd(
                                        3,
                                        "server_selection",
                                        1000L
                                    )
                                }
                            } else {
                                if (isBannerAdLoaded || isLargeBannerAdLoaded) {
                                    bannersAds(
                                        AdPlacementHelper.getBannerPlacement(context),
                                        RemoteConfigUtils.isBannerAdShow(context),
                                        context,
                                        RemoteConfigUtils.isBannerAdShow(context),
                                        3
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }
    }

}


/**
 * Label for a server row. A free server gets an empty string. A premium server gets its connection
 * type when the user is subscribed or premium, and the localized paid string otherwise.
 */
fun getPremiumAndConnectionTypeStatus(context: Context, item: ServerItem): String {
    return if (item.isPremium) {
        if (getUserSubscriptionStatus(context)) {
            item.connectionType
        } else {
            context.getString(R.string.paid)
        }
    } else {
        ""
    }
}

/**
 * True when either the subscription status or the premium status is set.
 */
fun getUserSubscriptionStatus(context: Context): Boolean {
    return AdEligibility.isSubscribed(context) || AdEligibility.isPremium(context)
}

/**
 * Dispatches on SDK level 33. Below it, the connect steps run at once; at 33 and above, prepareVpn
 * is delayed after the VPN is stopped.
 */
fun setFunction(
    bodySetViewModel: BodySetViewModel,
    item: ServerItem,
    context: Context,
    vpnServerConnector: VpnServerConnector,
    isFastestServer: Boolean,
    interstitialAdsManager: FullScreenAdsManager,
) {
    if (Build.VERSION.SDK_INT < 33) {
        setFunctionOldBelow33(
            bodySetViewModel,
            item,
            context,
            vpnServerConnector,
            isFastestServer,
            interstitialAdsManager
        )
    } else {
        setFunctionOldAbove33(
            bodySetViewModel,
            item,
            context,
            vpnServerConnector,
            isFastestServer,
            interstitialAdsManager
        )
    }

}

/**
 * Reconnect path. It stops the VPN and records the latency start time on the caller's thread, then
 * resets the fast-server and connected preferences and saves the added time on an IO thread.
 * Finally it returns to the main thread for setFunction. This overload differs from the earlier
 * setFunctionNew by parameter order: ServerItem second, Context third.
 */
fun setFunctionNew(
    bodySetViewModel: BodySetViewModel,
    item: ServerItem,
    context: Context,
    vpnServerConnector: VpnServerConnector,
    isFastestServer: Boolean,
    interstitialAdsManager: FullScreenAdsManager,
) {
    vpnServerConnector.stopVpn(context, bodySetViewModel)
    bodySetViewModel.updateConnectDisconnectLatencyStartTime(System.currentTimeMillis())
    bodySetViewModel.isServerDisConnecting = false

    ConnectionReportActivity.duration = bodySetViewModel.vpnConnectedTime.value


    CoroutineScope(Dispatchers.IO).launch {
        if (SharedPreference.isConnectedToFastServer(context)) SharedPreference.setConnectedToFastServer(
            context, false
        )
        SharedPreference.isConnected(context, false)
        SharedPreference.setAddTime(
            context, bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY
        )
        // setFunction updates view-model state and starts VPN preparation, so it runs back on the
        // main thread.
        withContext(Dispatchers.Main) {
            setFunction(
                bodySetViewModel,
                item,
                context,
                vpnServerConnector,
                isFastestServer,
                interstitialAdsManager
            )
        }
    }


}


 /**
  * Connect routine for SDK 33 and above. It stops the VPN, marks the view model as disconnecting
  * and connecting, and stores the chosen server. It starts the connection only after a delay.
  */
 fun setFunctionOldAbove33(
    bodySetViewModel: BodySetViewModel,
    item: ServerItem,
    context: Context,
    vpnServerConnector: VpnServerConnector,
    isFastestServer: Boolean,
    interstitialAdsManager: FullScreenAdsManager,
) {
    val serverSelectionTime = System.currentTimeMillis()
    // Whole seconds since the last accepted server click (toFormatInSec gave only the seconds
    // within the minute, dropping a click at each full minute). When the result is zero or less the whole call is dropped, so a quick second tap does nothing.
    val timer = TimeUnit.MILLISECONDS.toSeconds(serverSelectionTime - SharedPreference.getServerClickedTime(context))
    if (timer > 0) {
        SharedPreference.setServerClickedTime(context)
        try {
            SharedPreference.setConnectedToFastServer(context, isFastestServer)
            bodySetViewModel.byteIN(" ")
            SharedPreference.setAddTime(
                context, bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY
            )
            vpnServerConnector.stopVpn(context, bodySetViewModel)
            bodySetViewModel.isClickable(true)
            // isServerDisConnecting stays true through the delay below; within this function only
            // the catch resets it.
            bodySetViewModel.isServerDisConnecting = true
            bodySetViewModel.isServerConnecting(true)
            SharedPreference.putSharedPreference(context, item.id.toInt())
            SharedPreference.putServerObject(context, item)

            bodySetViewModel.Server(item)
            SharedPreference.isConnected(context, false)
            bodySetViewModel.setShowCounter(bodySetViewModel.adShowCounter+1)
            bodySetViewModel.serverInPref = item
            // prepareVpn runs 1200 ms after stopVpn, in viewModelScope, so it is cancelled if the
            // view model is cleared first. The surrounding try covers only the synchronous steps;
            // a throw inside this coroutine does not reach the catch.
            bodySetViewModel.viewModelScope.launch {
                delay(1200)
                bodySetViewModel.updateIsisConnectFromHomeBtn(true)
                bodySetViewModel.updateIsShowConnectedSheet(false)

                vpnServerConnector.prepareVpn(
                        context,
                        bodySetViewModel.server,
                        interstitialAdsManager,
                        bodySetViewModel,
                        false
                    )
            }


        } catch (e: Throwable) {
            // A failure before the launch resets both flags raised above.
            bodySetViewModel.isServerDisConnecting = false
            bodySetViewModel.isServerConnecting(false)
            e.toString()
        }
    }
}

/**
 * Connect routine below SDK 33. It runs the same guarded steps as the version above, with three
 * differences: prepareVpn follows stopVpn at once, isServerDisConnecting is never set, and the
 * home-button and connected-sheet updates run after prepareVpn returns.
 */
fun setFunctionOldBelow33(
    bodySetViewModel: BodySetViewModel,
    item: ServerItem,
    context: Context,
    vpnServerConnector: VpnServerConnector,
    isFastestServer: Boolean,
    interstitialAdsManager: FullScreenAdsManager,
) {
    val serverSelectionTime = System.currentTimeMillis()
    // Same one-second guard as setFunctionOldAbove33: a call less than a whole second after the
    // last accepted one is dropped.
    val timer =
        TimeUnit.MILLISECONDS.toSeconds(serverSelectionTime - SharedPreference.getServerClickedTime(context))
    if (timer >0){
        SharedPreference.setServerClickedTime(context)
        try {
            SharedPreference.setConnectedToFastServer(context, isFastestServer)
            bodySetViewModel.byteIN(" ")
            SharedPreference.setAddTime(
                context, bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY
            )
            vpnServerConnector.stopVpn(context, bodySetViewModel)
            bodySetViewModel.isClickable(true)
            bodySetViewModel.isServerConnecting(true)
            // item.id.toInt() throws on a non-numeric id. The throw lands in the catch after
            // stopVpn has already run and before the server is stored.
            SharedPreference.putSharedPreference(context, item.id.toInt())
            SharedPreference.putServerObject(context, item)

            bodySetViewModel.Server(item)

            SharedPreference.isConnected(context, false)
            bodySetViewModel.setShowCounter(bodySetViewModel.adShowCounter+1)
            bodySetViewModel.serverInPref = item



            vpnServerConnector.prepareVpn(
                context,
                bodySetViewModel.server,
                interstitialAdsManager,
                bodySetViewModel,
                false
            )
            bodySetViewModel.updateIsisConnectFromHomeBtn(true)
            bodySetViewModel.updateIsShowConnectedSheet(false)
            Log.d("VpnLog", "ServerListingScreen  " + bodySetViewModel.isConnectFromHomeBtn)
        } catch (e: Throwable) {
            // failures only reset the connecting flag here
            bodySetViewModel.isServerConnecting(false)
        }
    }

}

/**
 * Finds the .ovpn file for a server under the app's external Downloads/OpenVPN folder, or starts
 * downloading it.
 */
fun setServerSet(
    bodySetViewModel: BodySetViewModel,
    item: ServerItem,
    context: Context
) {
    val file: File? = File(
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        "OpenVPN"
    ) //getting the  location
    // The file name is the city plus .ovpn, e.g. city Paris gives OpenVPN/Paris.ovpn, so two
    // servers with the same city share one file.
    val localFile = File(file, item.city + ".ovpn")
    if (localFile.exists()) {
        // Found locally: the path is stored on the item and the file is handed to the view model.
        item.opvn = localFile.absolutePath
        bodySetViewModel.serverData(localFile)
    } else {// if not found in local then download from server
        // The download runs asynchronously. The check below runs before it finishes, so it
        // accepts serverData only when it already is this item's file.
        DownloadFileTask(
            context,
            item.city,
            bodySetViewModel
        ).execute(item.serverUrl)
    }

    if (bodySetViewModel.serverData?.absolutePath == localFile.absolutePath
    ) {
        item.opvn = bodySetViewModel.serverData?.absolutePath ?: ""
        item.isExist = true
    }
}

/**
 * Insert launched on an IO thread without waiting. ServerDao's IGNORE strategy leaves an existing
 * row with the same id unchanged, so a repeated server keeps its old row.
 */
fun setToRecent(context: Context, serVerItem: ServerItem) {
    CoroutineScope(Dispatchers.IO).launch {
        RoomDataBase.getInstance(context)?.ServerDao()?.addServer(serVerItem.toServerEntity())
    }
}

/**
 * The server rows' notification-permission request (the same check the list and options screens
 * run locally).
 */
fun checkAndRequestNotificationPermission(context: Context, requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>) {
    if (ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        )
        != PackageManager.PERMISSION_GRANTED
    ) {
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
