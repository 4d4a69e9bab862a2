/*
 * Renders one row of a server list as a composable function object that a lazy list calls with its
 * item scope and a position. Each call looks up the server at that position and may place a pooled
 * small native ad above it. It then lays out a flag, the country name, an optional status line
 * with icons, and a radio button. The flag source depends on whether the item has an icon and on
 * network state, and the radio selection is read from SharedPreference and bodySetViewModel.
 * Clicks on the row, the info icon and the radio button go to callback objects built from the
 * constructor's dependencies and kept across recompositions with remember.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import android.text.TextUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.SmallNativeAdManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.compose.com.getLocalFlag
import com.ixrovel.vpn.compose.com.imageList
import com.ixrovel.vpn.compose.com.isFastNetwork
import com.ixrovel.vpn.compose.com.isNetworkConnected
import eligibility.AdEligibility

/**
 * Holds everything a row needs, so one instance can serve every position of the list. Nothing here
 * reads json, vpnServerConnector, navController or requestLauncher directly: they are only passed
 * on to the click callbacks.
 */
class ServerListItemContent(
    private val items: List<ServerItem>,
    private val context: Context,
    private val bodySetViewModel: BodySetViewModel,
    private val navController: NavHostController,
    private val requestLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val vpnServerConnector: VpnServerConnector,
    private val json: String,
    private val interstitialAdsManager: FullScreenAdsManager,
    private val automaticServerId: String,
    private val itemTextStyle: TextStyle,
    private val premiumTextStyle: TextStyle
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Called once per visible position and again on each recomposition, so everything read here is
     * re-read each time; the scope argument is not used.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        position: Int
    ) {
        val index = position
        // position indexes items directly, so it must be within 0 until items.size or the lookup
        // throws.
        val item = items[index]
        // A small native ad is shown before every fifth server (not for the first row)
        if (!AdEligibility.isPremiumUser(context) && RemoteConfigUtils.shouldNativeAdOnScreen(context, 3)
            && index > 0 && index % 5 == 0
        ) {
            // Plain remember has no keys, so the ad is polled once while this row stays composed;
            // a null result is kept too, and no ad box appears for that row until it leaves
            // composition and is composed again.
            val nativeAd = remember { SmallNativeAdManager.pollNativeAd(context) }
            if (nativeAd != null) {
                val panelBg = Color(0xFF0D2149)
                val panelBorder = Color.White.copy(alpha = 0.12f)
                // The ad is wrapped in a rounded panel with its own padding, drawn above the
                // server row in the same item.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(panelBg)
                        .border(1.dp, panelBorder, RoundedCornerShape(16.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    ComposeNativeAd(nativeAd, isListing = true)
                }
            }
        }
        // The outer row spreads the flag-and-text group and the radio button to opposite ends;
        // tapping anywhere on it fires the row callback.
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable(
                    onClick = remember(
                        context,
                        item,
                        bodySetViewModel,
                        navController,
                        requestLauncher,
                        vpnServerConnector,
                        json,
                        interstitialAdsManager
                    ) {
                        // Keyed on the same values it captures, so the callback object is rebuilt
                        // only when one of them changes, not on every recomposition.
                        ServerItemClickCallback(
                            context,
                            item,
                            bodySetViewModel,
                            navController,
                            vpnServerConnector,
                            json,
                            interstitialAdsManager,
                            requestLauncher
                        )
                    }
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // With no icon, the flag is always a local drawable resolved from the country
                // name.
                if (item.icon.isEmpty()){
                    val fallBackFlag = getLocalFlag(context,item.countryName)
                    val dpiImage = if (fallBackFlag == R.drawable.fallback_flag) imageList()[(item.id.toInt()  % (imageList().size))].toInt() else  fallBackFlag
                    Image(
                        painter = painterResource(id = dpiImage),
                        contentDescription = "",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                    )
                }
                else{
                    // The 48 dp circular box matches the size and clip of the local-flag branch,
                    // so both kinds of row line up.
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    )
                    {
                        val path = getLocalFlag(context,item.countryName)
                        val fastNetwork = context.isFastNetwork()
                        // The remote icon is loaded only when the network is both connected and
                        // fast; otherwise the local flag is used and no request goes out for the
                        // icon.
                        val condition = if (context.isNetworkConnected() && fastNetwork) item.icon else path
                        // The error transform falls back to the local flag when the chosen model
                        // fails to load, so a broken icon still shows a flag.
                        GlideImage(
                            model = condition,
                            contentDescription = stringResource(R.string.flag_image),
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop,
                            requestBuilderTransform = { it.error(path) })
                    }
                }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    Row(
                        modifier = Modifier.wrapContentSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        Text(
                            text = item.countryName,
                            modifier = Modifier
                                .padding(start = 20.dp, top = 4.dp)
                                .align(Alignment.CenterVertically),
                            style =  itemTextStyle
                        )
                    }
                    // An empty status hides the whole second line, including both icons.
                    val premiumAndConnectivityTypeStatus = getPremiumAndConnectionTypeStatus(context,item)
                    if (!TextUtils.isEmpty(premiumAndConnectivityTypeStatus)){
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        )
                        {
                            val textColor = Color(246, 167, 16, 255)
                            Text(
                                text = premiumAndConnectivityTypeStatus,
                                modifier = Modifier
                                    .padding(start = 20.dp, top = 4.dp)
                                    .alpha(0.8f),
                                style = premiumTextStyle,
                                color = textColor
                            )
                            // The comparison is exact and case-sensitive, so every non-empty
                            // status other than "Fast" gets the paid-server icon and the info
                            // icon.
                            if (!premiumAndConnectivityTypeStatus.equals("Fast")){
                                Image(
                                    painter = painterResource(id = R.drawable.ic_paid_server),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 20.dp)
                                        .size(12.dp)
                                        .align(Alignment.CenterVertically)
                                )

                                Image(
                                    painter = painterResource(id =R.drawable.info_24),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 12.dp)
                                        .size(16.dp)
                                        .alpha(0.5f)
                                        .align(Alignment.CenterVertically)
                                        .clickable (

                                            onClick = remember(bodySetViewModel, context) {
                                                // Remembered with bodySetViewModel and context as
                                                // keys, so taps on the info icon reuse one callback
                                                // object until either of them changes.
                                                PermissionRequestCallback (bodySetViewModel, context)
                                            }
                                        )
                                )
                            }

                        }
                    }

                }
            }
            // Runs on every composition of every row, pushing the stored connected flag into the
            // view model as a side effect of drawing.
            bodySetViewModel.isServerConnected( SharedPreference.getConnected(context))
            // A server id is taken only for a saved connection that is not to the fast server;
            // otherwise -1 is used so that no server id matches, leaving only the automatic-server
            // check below.
            val serverIdToCheck =
                if (SharedPreference.getConnected(context) && !SharedPreference.isConnectedToFastServer(context)) {
                    bodySetViewModel.serverInPref.id
                } else {
                    -1
                }
            // A row is marked either as the connected manual server or as the automatic server, so
            // two different rows can both show as selected.
            val isSelected = item.id == serverIdToCheck || item.id ==  automaticServerId
            RadioButton(
                selected = isSelected,
                onClick = remember(
                    context,
                    item,
                    bodySetViewModel,
                    navController,
                    requestLauncher,
                    vpnServerConnector,
                    json,
                    interstitialAdsManager
                ) {
                    // The radio button has its own callback type, separate from the row's, but is
                    // built from the same values and rebuilt under the same keys.
                    ServerItemDialogClickCallback(
                        context,
                        item,
                        bodySetViewModel,
                        navController,
                        vpnServerConnector,
                        json,
                        interstitialAdsManager,requestLauncher)
                },
                colors = RadioButtonDefaults.colors(selectedColor = Color(0xFF119B01))
            )
        }
    }
}
