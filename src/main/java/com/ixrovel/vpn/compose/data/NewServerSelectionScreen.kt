/*
 * Shows the VPN server list, loads its data in the background, and turns a tap on a row into a
 * server selection and connection attempt. The screen loads favorites and then server items into a
 * remembered Pair of list and string. On every recomposition it filters that list by the search
 * text and the category tab, and builds a LazyColumn: the automatic card, the connected server,
 * and then either streaming rows or free and premium rows. Taps go to handleAutomaticClick or
 * handleServerClick, which check the auth flow, premium access, VPN permission, network and
 * remaining time before calling setFunction and setToRecent. Favorites live in a state list that
 * is kept in step with SharedPreference.
 */
package com.ixrovel.vpn.compose.data

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.ComposeCollapsibleBannerAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.bannersAds
import com.ixrovel.vpn.compose.com.getLocalFlag
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.compose.com.rememberNetworkConnected
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import com.ixrovel.vpn.view.VpnBaseComponentActivity
import ads.AdPlacementHelper
import android.util.Log
import app.ads.CollapsibleBannerManager
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Holds all screen state in remember, so leaving and re-entering the composition reloads favorites
 * and servers from scratch. It must be hosted in a VpnBaseComponentActivity, because both click
 * handlers cast the LocalContext to that type.
 */
@Composable
fun NewServerSelectionScreen(
    navController: NavHostController,
    bodySetViewModel: BodySetViewModel,
    vpnServerConnector: VpnServerConnector,
    rewardedVideoAdManager: RewardedVideoAdManager,
    interstitialAdsManager: FullScreenAdsManager,
) {
    val context = LocalContext.current
    // Read once for the life of the composition, and treated as false if the remote config call
    // throws. The same value decides which banner is drawn below and whether the placement is
    // released on dispose, so the two always agree.
    val isCollapsibleBannerEnabled = remember {
        try {
            RemoteConfigUtils.isCollapsibleBannerEnabled(context)
        } catch (e: Exception) {
            false
        }
    }

    // Keyed on Unit, so the release runs once, when the screen leaves composition. The
    // "server_selection" id must match the placementId given to ComposeCollapsibleBannerAd below;
    // if only one of them is renamed, the banner is never released.
    DisposableEffect(Unit) {
        onDispose {
            Log.d("DebugLogger", "ServerSelectionScreen: Screen disposed, isCollapsibleBannerEnabled = $isCollapsibleBannerEnabled")
            if (isCollapsibleBannerEnabled) {
                CollapsibleBannerManager.release("server_selection")
            }
        }
    }

    // first holds the server list and second holds a string that every ServerCard passes on as
    // json; a non-empty value makes handleServerClick call setServerSet. Both start empty, so only
    // the automatic card shows until loadServerItems fills them.
    val listOfSeverItems = remember { mutableStateOf<Pair<List<ServerItem>, String>>(Pair(emptyList(), "")) }
    val searchQuery = remember { mutableStateOf("") }
    // Only 0 and 1 are ever written, by CategoryTabs; any other value would fall into the All
    // branch of the list.
    val selectedCategory = remember { mutableIntStateOf(0) } // 0 = All, 1 = Streaming
    // Server ids marked as favorite, mirrored in memory so that the stars recompose without
    // reading preferences again.
    val favoriteServers = remember { mutableStateListOf<String>() }

    // Runs once per entry into composition. Favorites are added before the IO load, and because
    // the list is remembered afresh on each entry, addAll does not pile up duplicates.
    LaunchedEffect(Unit) {
        // Load favorites
        favoriteServers.addAll(SharedPreference.getFavoriteServers(context))
        
        // loadServerItems writes into the state from the IO dispatcher; the effect below reacts to
        // the new list.
        withContext(Dispatchers.IO) {
            loadServerItems(context, listOfSeverItems)
        }
    }

    // Keyed on the list, so it runs again whenever a new list arrives, but it picks a server only
    // while automaticRandomFreeServer has an empty id. The saved id that handleAutomaticClick
    // writes is preferred. Example: free servers [A, B] with saved "B" gives B; saved "C", which
    // is not in the list, gives a random pick of A or B. If every server is premium, nothing is
    // picked and the automatic card does nothing.
    LaunchedEffect(listOfSeverItems.value.first) {
        if (bodySetViewModel.automaticRandomFreeServer.id.isEmpty() && listOfSeverItems.value.first.isNotEmpty()) {
            val freeServers = listOfSeverItems.value.first.filter { !it.isPremium }
            if (freeServers.isNotEmpty()) {
                val savedId = AdEligibility.getString("AutomaticServerId")
                bodySetViewModel.automaticRandomFreeServer = if (savedId.isNotEmpty()) {
                    freeServers.find { it.id == savedId } ?: freeServers.random()
                } else {
                    freeServers.random()
                }
            }
        }
    }

    // Recomputed on every recomposition. An empty query matches every country, because
    // contains("") is true. Example: query "ger" on the Streaming tab keeps "Germany" only when
    // its type is 1; on the All tab, type is ignored.
    val filteredServers = listOfSeverItems.value.first.filter {
        it.countryName.contains(searchQuery.value, ignoreCase = true) &&
                (selectedCategory.intValue == 0 || it.type == 1)
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0xFF0F0E29)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only leaves the screen; nothing is selected or saved.
                IconButton(onClick = { navController.popBackStack() }) {
                    BackIcon()
                }
                AutoResizeText(
                    stringResource(R.string.server_locations),
                    20.sp,
                    13.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f).padding(start = 8.dp)
                )
            }

            // Search Bar
            SearchBar(
                query = searchQuery.value,
                onQueryChange = { searchQuery.value = it }
            )

            // Tabs
            CategoryTabs(
                selectedIndex = selectedCategory.intValue,
                onSelect = { selectedCategory.intValue = it }
            )

            // List
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                // Automatic Card
                item {
                    // Always the first row, whatever the search text or tab.
                    AutomaticCard(context, bodySetViewModel, vpnServerConnector, interstitialAdsManager, navController)
                }

                // Connected Server Card
                if (SharedPreference.getConnected(context)) {
                    // Looked up in the full list, not the filtered one, so the connected server
                    // stays visible while a search hides it elsewhere. If its id is not in the
                    // list, no card is shown. It is not excluded from the sections below, so it
                    // can appear twice, and this item has no key. The card ignores taps, but its
                    // star still works.
                    val connectedServer = listOfSeverItems.value.first.find { it.id == bodySetViewModel.serverInPref.id }
                    if (connectedServer != null) {
                        item {
                            ServerCard(
                                context,
                                connectedServer,
                                bodySetViewModel,
                                vpnServerConnector,
                                interstitialAdsManager,
                                navController,
                                listOfSeverItems.value.second,
                                isClickable = false,
                                isFavorite = favoriteServers.contains(connectedServer.id),
                                onFavoriteClick = { 
                                    val isFav = favoriteServers.contains(connectedServer.id)
                                    if (isFav) {
                                        // Both branches toggle the stored value; only the
                                        // in-memory change differs. The direction is decided by
                                        // the in-memory list, so the two stay consistent only
                                        // because the list was loaded from the same store at
                                        // start.
                                        SharedPreference.toggleFavoriteServer(context, connectedServer.id)
                                        favoriteServers.remove(connectedServer.id)
                                    } else {
                                        SharedPreference.toggleFavoriteServer(context, connectedServer.id)
                                        favoriteServers.add(connectedServer.id)
                                    }
                                }
                            )
                        }
                    }
                }

                // The Streaming tab shows one section. filteredServers already holds only type 1
                // servers here, with no split into free and premium.
                if (selectedCategory.intValue == 1) {
                    // Streaming
                    if (filteredServers.isNotEmpty()) {
                        // Header and rows are added only when at least one server matches, so an
                        // empty search shows just the top cards.
                        item { StreamingServersHeader() }
                        // The prefix keeps keys unique across sections. Two servers with the same
                        // id in one section would still give duplicate keys, which LazyColumn
                        // rejects at runtime.
                        itemsIndexed(
                            items = filteredServers,
                            key = { _, item -> "streaming_${item.id}" }
                        ) { _, item ->
                            ServerCard(
                                context, 
                                item, 
                                bodySetViewModel, 
                                vpnServerConnector, 
                                interstitialAdsManager, 
                                navController, 
                                listOfSeverItems.value.second,
                                isFavorite = favoriteServers.contains(item.id),
                                onFavoriteClick = {
                                    val isFav = favoriteServers.contains(item.id)
                                    if (isFav) {
                                        // Same toggle as the connected card: persist the change
                                        // first, then update the state list that the star reads.
                                        SharedPreference.toggleFavoriteServer(context, item.id)
                                        favoriteServers.remove(item.id)
                                    } else {
                                        SharedPreference.toggleFavoriteServer(context, item.id)
                                        favoriteServers.add(item.id)
                                    }
                                }
                            )
                        }
                    }
                } else {
                    // Free
                    val freeServers = filteredServers.filter { !it.isPremium }
                    // Free rows come before premium rows on the All tab; each section is skipped
                    // entirely when it is empty.
                    if (freeServers.isNotEmpty()) {
                        item { FreeServersHeader() }
                        // The "free_" prefix separates these keys from the streaming and premium
                        // keys for the same id.
                        itemsIndexed(
                           items = freeServers,
                            key = { _, item -> "free_${item.id}" }
                        ) { _, item ->
                            ServerCard(
                                context, 
                                item, 
                                bodySetViewModel, 
                                vpnServerConnector, 
                                interstitialAdsManager, 
                                navController, 
                                listOfSeverItems.value.second,
                                isFavorite = favoriteServers.contains(item.id),
                                onFavoriteClick = {
                                    val isFav = favoriteServers.contains(item.id)
                                    if (isFav) {
                                        // Same toggle pattern; whether a card is a favorite does
                                        // not depend on the section it appears in.
                                        SharedPreference.toggleFavoriteServer(context, item.id)
                                        favoriteServers.remove(item.id)
                                    } else {
                                        SharedPreference.toggleFavoriteServer(context, item.id)
                                        favoriteServers.add(item.id)
                                    }
                                }
                            )
                        }
                    }

                    // Premium
                    val premiumServers = filteredServers.filter { it.isPremium }
                    // Premium rows are shown even without a subscription; the gate is applied on
                    // tap in handleServerClick.
                    if (premiumServers.isNotEmpty()) {
                        item { PremiumServersHeader() }
                        // The "premium_" prefix keeps these keys distinct from the free rows of
                        // the same list.
                        itemsIndexed(
                            items = premiumServers,
                            key = { _, item -> "premium_${item.id}" }
                        ) { _, item ->
                            ServerCard(
                                context, 
                                item,
                                bodySetViewModel, 
                                vpnServerConnector, 
                                interstitialAdsManager, 
                                navController, 
                                listOfSeverItems.value.second,
                                isFavorite = favoriteServers.contains(item.id),
                                onFavoriteClick = {
                                    val isFav = favoriteServers.contains(item.id)
                                    if (isFav) {
                                        // Same toggle pattern as the free and streaming rows.
                                        SharedPreference.toggleFavoriteServer(context, item.id)
                                        favoriteServers.remove(item.id)
                                    } else {
                                        SharedPreference.toggleFavoriteServer(context, item.id)
                                        favoriteServers.add(item.id)
                                    }
                                }
                            )
                        }
                    }
                }
            }

            // Floating Ads
            // Check if keyboard is visible (IME insets) to hide ads
            val insets = WindowInsets.ime.asPaddingValues()
            // A bottom IME inset above zero means the keyboard is open, so the banner is hidden
            // while the user types in the search bar.
            val isKeyboardClosed = insets.calculateBottomPadding() <= 0.dp
            // All three conditions must hold before either banner type is drawn: not premium,
            // banners enabled in remote config, and the keyboard closed.
            if (!AdEligibility.isPremiumUser(context) && RemoteConfigUtils.isAllBannerAdShow(context) && isKeyboardClosed) {
                // Uses the flag captured at first composition, so a remote config change does not
                // switch banner types while the screen is open.
                if (isCollapsibleBannerEnabled) {
                    if (RemoteConfigUtils.isBannerAdShow(context)) {
                        // Unlike the other branch, the per-screen banner flag is applied as a
                        // condition here, and the banner is requested with a one second delay.
                        ComposeCollapsibleBannerAd(placementId = "server_selection", delayMillis = 1000L)
                    }
                } else {
                    // Here the per-screen banner flag is passed in as an argument rather than
                    // checked before the call.
                    bannersAds(
                        AdPlacementHelper.getBannerAdUnitId(context),
                        RemoteConfigUtils.isBannerAdShow(context),
                        context,
                        true
                    )
                }
            }
        }
    }
}

/**
 * Stateless: the text lives in the caller's searchQuery, and each keystroke recomposes the
 * filtered list.
 */
@Composable
fun SearchBar(query: String, onQueryChange: (String) -> Unit) {
    // Used by the Search action to clear focus, which closes the keyboard and so lets the banner
    // reappear.
    val focusManager = LocalFocusManager.current
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(56.dp)
            .clip(RoundedCornerShape(28.dp)),
        placeholder = { SearchCountriesPlaceholder() },
        leadingIcon = { SearchIcon() },
        colors = TextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedContainerColor = Color(0xFF211D44),
            unfocusedContainerColor = Color(0xFF211D44),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            cursorColor = Color.White
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
        singleLine = true
    )
}

/**
 * Tab indexes 0 and 1 are the only values written to selectedCategory, and the screen branches on
 * exactly these.
 */
@Composable
fun CategoryTabs(selectedIndex: Int, onSelect: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        CategoryTab(
            text = stringResource(R.string.all),
            selected = selectedIndex == 0,
            onClick = { onSelect(0) }
        )
        CategoryTab(
            text = stringResource(R.string.streaming),
            selected = selectedIndex == 1,
            onClick = { onSelect(1) }
        )
    }
}

/**
 * Selection changes only the colors; the click always reports the tab's fixed index, even when
 * that tab is already selected.
 */
@Composable
fun CategoryTab(text: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) Color(0xFF5358E2) else Color(0xFF211D44))
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else Color.Gray,
            fontSize = 14.sp
        )
    }
}

/**
 * The whole card is the click target; the action depends on a free server having been picked by
 * the screen's effect.
 */
@Composable
fun AutomaticCard(
    context: Context,
    viewModel: BodySetViewModel,
    connector: VpnServerConnector,
    adsManager: FullScreenAdsManager,
    navController: NavHostController
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp)
            .clickable {
                handleAutomaticClick(context, viewModel, connector, adsManager, navController)
            },
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF211D44))
    ) {
        SmartConnectCard()
    }
}

/**
 * The border follows viewModel.server, while the connected card is found through serverInPref, so
 * the highlighted row and the connected row can differ.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ServerCard(
    context: Context,
    item: ServerItem,
    viewModel: BodySetViewModel,
    connector: VpnServerConnector,
    adsManager: FullScreenAdsManager,
    navController: NavHostController,
    json: String,
    isClickable: Boolean = true,
    isFavorite: Boolean = false,
    onFavoriteClick: () -> Unit = {}
) {
    val isSelected = viewModel.server.id == item.id
    
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp, horizontal = 0.dp)
            .border(
                width = if (isSelected) 1.dp else 0.dp,
                color = if (isSelected) Color(0xFF00E676) else Color.Transparent,
                shape = RoundedCornerShape(28.dp)
            )
            .then(
                if (isClickable) Modifier.clickable { handleServerClick(context, item, viewModel, connector, adsManager, navController, json) } else Modifier
            ),
        shape = RoundedCornerShape(28.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF211D44))
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Flag
            val resId = getLocalFlag(context, item.countryName)
            // Network state is observed so that the remote icon is tried only while online.
            val isOnline = rememberNetworkConnected()
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
            ) {
                // The local flag is drawn first and the Glide image on top of it, so the flag
                // stays visible when offline or when the icon is null or empty.
                Image(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                if (isOnline && !item.icon.isNullOrEmpty()) {
                    GlideImage(
                        model = item.icon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = item.countryName,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // Premium takes priority: a premium server with connectionType "Fast" is still
                // labeled paid.
                Text(
                    text = when {
                        item.isPremium -> stringResource(R.string.paid)
                        item.connectionType == "Fast" -> stringResource(R.string.fast)
                        else -> stringResource(R.string.free)
                    },
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }

            // Ping Bars: signal level derived from the server id, higher for fast servers
            val pingValue = remember(item.id) {
                // hashCode can be negative, so the remainder is -1, 0 or 1, and abs turns it into
                // 0 or 1. Adding 4 for Fast or 2 otherwise gives 2 to 5 bars. Example: a Fast
                // server with an even hash gives 4; any other server with an odd hash gives 3. The
                // value is remembered per id, so a changed connectionType with the same id is not
                // reflected.
                var level = abs(item.id.hashCode() % 2)
                level += if (item.connectionType == "Fast") 4 else 2
                level
            }
            SignalBars(pingValue, Modifier.padding(end = 12.dp))

            // Favorite Icon
            Icon(
                painter = painterResource(if (isFavorite) R.drawable.star_yellow else R.drawable.star_grey),
                contentDescription = stringResource(R.string.favorite),
                tint = Color.Unspecified,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onFavoriteClick() }
            )
        }
    }
}

@Composable
fun SignalBars(level: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        val activeColor = Color(0xFF00E676)
        val inactiveColor = Color(0xFF3B385B)
        val barWidth = 3.dp
        // Five bars growing 3 dp each, from 4 dp to 16 dp. Bar index 1 through level is green, so
        // a level of 3 lights the three shortest bars.
        for (index in 1..5) {
            val height = (4 + (index - 1) * 3).dp
            Box(
                modifier = Modifier
                    .width(barWidth)
                    .height(height)
                    .background(if (index <= level) activeColor else inactiveColor, RoundedCornerShape(1.dp))
            )
        }
    }
}

/**
 * Connects to the free server the screen picked, marking the connection as a fast-server one.
 */
private fun handleAutomaticClick(
    context: Context,
    viewModel: BodySetViewModel,
    connector: VpnServerConnector,
    adsManager: FullScreenAdsManager,
    navController: NavHostController
) {
    // The cast throws if the context is not a VpnBaseComponentActivity. When the auth flow is
    // started, nothing is selected.
    if ((context as VpnBaseComponentActivity).isStartAuthFlow()) {
        context.startAuthFlow()
        return
    }
    
    // Saved before connecting, so the next visit preselects this server in the effect above. When
    // no free server has been picked yet, nothing is selected, saved or connected.
    if (viewModel.automaticRandomFreeServer.id.isEmpty()) return
    AdEligibility.putString("AutomaticServerId", viewModel.automaticRandomFreeServer.id)
    
    // Runs before the permission check, so the selection is made even when checkPermission returns
    // false and the screen stays open.
    viewModel.Server(viewModel.automaticRandomFreeServer)
    if (connector.checkPermission(context)) {
        // The screen is left before the network check, so with no network the user returns with
        // the choice made but not connected.
        navController.popBackStack()
        val isNetworkConnected = context.isNetworkConnected()
        viewModel.isNetworkEnable = isNetworkConnected
        if (isNetworkConnected) {
            val addTime = SharedPreference.getTime(context, Utils.ADD_TIME_KEY)
            // A zero stored time for a non-premium user opens the add-time popup instead of
            // connecting; targetValue and changeValue are set together with it.
            if (addTime == 0L && !AdEligibility.isPremiumUser(context)) {
                viewModel.addTimePopUp = true
                viewModel.targetValue = 0.9f
                viewModel.changeValue = 1.0f
            } else {
                // The true flag here, and in the setFunction call, marks the automatic path; the
                // manual path passes false in both places.
                SharedPreference.setConnectedToFastServer(context, true)
                // Reads viewModel.server after Server was called above, rather than using
                // automaticRandomFreeServer directly.
                setFunction(viewModel, viewModel.server,context, connector, true, adsManager)
                EventLogger.sendEvent(context, "server_auto", "Auto_fastest_Server", viewModel.server.countryName)
                setToRecent(context, viewModel.server)
            }
        }
    }
}

/**
 * Handles a tap on a normal server row, with a premium gate placed before any selection.
 */
private fun handleServerClick(
    context: Context,
    item: ServerItem,
    viewModel: BodySetViewModel,
    connector: VpnServerConnector,
    adsManager: FullScreenAdsManager,
    navController: NavHostController,
    json: String
) {
    // The same cast as the automatic path, with the same requirement on the host activity.
    if ((context as VpnBaseComponentActivity).isStartAuthFlow()) {
        context.startAuthFlow()
        return
    }
    
    // Premium servers require a subscription
    if (item.isPremium && !getUserSubscriptionStatus(context)) {
        // User is trying to select premium server without subscription
        viewModel.targetDestinationScreen = "ServerSelectionScreen"
        // The premium check runs before viewModel.Server, so a premium server tapped without a
        // subscription never becomes the selection. targetDestinationScreen is set before
        // navigating to PremiumScreen.
        if (PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
            PremiumPacksBottomSheet.isSmallPackScreenShownOnce = false
        }
        navController.navigate("PremiumScreen")
        return
    }
    
    // Set the selected server
    viewModel.Server(item)
    
    if (connector.checkPermission(context)) {
        navController.popBackStack()
        // Launched in a new CoroutineScope that is not tied to the screen, so it keeps running
        // after popBackStack. It runs concurrently with setFunction below, with no ordering
        // between them.
        if (json.isNotEmpty()) CoroutineScope(Dispatchers.IO).launch {
            setServerSet(viewModel, item, context)
        }
        
        val isNetworkConnected = context.isNetworkConnected()
        viewModel.isNetworkEnable = isNetworkConnected
        if (isNetworkConnected) {
            val addTime = SharedPreference.getTime(context, Utils.ADD_TIME_KEY)
            // The same zero-time gate as the automatic path; a premium user connects even when the
            // stored time is zero.
            if (addTime == 0L && !AdEligibility.isPremiumUser(context)) {
                // User has no time left and is not premium
                viewModel.addTimePopUp = true
                viewModel.targetValue = 0.9f
                viewModel.changeValue = 1.0f
            } else {
                // User has time or is premium - connect immediately
                SharedPreference.setConnectedToFastServer(context, false)
                setFunction(viewModel, item,context, connector, false, adsManager)
                // The context was already checked as a VpnBaseComponentActivity above, so this
                // cast to Activity succeeds.
                viewModel.logServerSelectEvent(context as Activity, item)
                setToRecent(context, item)
            }
        }
    }
}
