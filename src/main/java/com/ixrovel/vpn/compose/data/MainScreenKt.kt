/*
 * Builds the main VPN screen's composables and the reward-time handlers behind them. MyServerLot
 * stacks the header (TopBarSet over a background image), the connect block (ConnectButtonText and
 * ServerSetFlag) and SetLowerBody, reading StateFlows from MainScreenRepository through
 * collectAsState. DrawerContent turns drawer item ids into activity launches, bottom sheets or
 * sign-out. AddFail and adWatched/adShow share BodySetViewModel flags such as adFail,
 * addTimePopUp, adEarned, watchedAd and setAddMinute. The REPORT, RATE, SHARE and privacy-policy
 * drawer actions write the static FullScreenAdsManager.interstitialEnabled flag before they leave
 * the screen.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import android.content.Intent
import startup.AppInitializer
import com.ixrovel.vpn.compose.com.getLocalFlag
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily as UiFontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import app.dialogs.RatingDialog
import com.google.firebase.auth.FirebaseAuth
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.auth.SignInActivity
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.compose.com.getDrawerItemList
import com.ixrovel.vpn.compose.com.getDrawerItemList2
import com.ixrovel.vpn.compose.com.isNetworkConnected
import com.ixrovel.vpn.feedback.NewFeedbackActivity
import com.ixrovel.vpn.languageSupport.LanguageSettingActivity
import com.ixrovel.vpn.shareApp
import com.ixrovel.vpn.view.PrivacyPolicy
import com.ixrovel.vpn.view.StartActivity
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.RewardedVideoAdManager
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.ConnectivityChecker as NetworkUtils
import toast.showToast

// ---- from MainScreenKt.kt ----
// Add-failure panel of the main screen: a gradient card with an image,
// a network error message, and a retry button or progress indicator.
@Composable
fun AddFail(bodySetViewModel: BodySetViewModel, timeArray: List<String>, interstitialAdsManager: FullScreenAdsManager, rewardedVideoAdManager: RewardedVideoAdManager, context: Context) {

    // Switches the retry row between the try-again label and a spinner. Only the callback handed
    // to clickedFoAddTime changes it, so the label comes back only when that callback reports
    // false.
    var isClickedButton by remember {
        mutableStateOf(false)
    }

    // The side padding comes before background, so the gradient fills only the inner area. With a
    // 350dp width and 20dp on each side, the card's painted width is 310dp.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .width(350.dp)
            .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 0.dp)
            .background(
                brush = Brush.linearGradient(
                    0.5f to Color(
                        red = 94,
                        green = 153,
                        blue = 248,
                        alpha = 255
                    ),
                    50f to Color(
                        red = 37,
                        green = 24,
                        blue = 188,
                        alpha = 255
                    ),
                    start = Offset.Zero,
                    end = Offset.Infinite,
                    tileMode = TileMode.Mirror
                ),
                shape = RoundedCornerShape(12.dp),
                alpha = 1.0F
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {


        Column(
            modifier = Modifier
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {


            // Tapping this image clears adFail with no ripple, because indication is null. The
            // handler is remembered per bodySetViewModel, so recomposition does not rebuild it.
            Image(
                painter = painterResource(id = AppResources.drawable.layer_2__5_),
                contentDescription = "",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(bodySetViewModel) {
                        {
                            bodySetViewModel.adFail = false
                        }
                    })
            )

        }

        // Inner content column: the icon, the network_error text, then the retry row, centred
        // horizontally inside another 20dp of side padding.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 0.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        )
        {

            Image(painter = painterResource(id = AppResources.drawable.group_5144), contentDescription = "")

            Spacer(modifier = Modifier.padding(top = 10.dp))

            Text(
                text = stringResource(id = AppResources.string.network_error),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = UiFontFamily(Font(AppResources.font.satoshi_bold)),
                textAlign = TextAlign.Center
            )


            Spacer(modifier = Modifier.padding(top = 25.dp))

            // clickable comes before background and padding, so the whole 44dp-high row, gradient
            // included, is the tap target. The handler is remembered on all five captured
            // arguments and is rebuilt when any of them changes.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(44.dp)
                    .clickable(
                        onClick = remember(context, bodySetViewModel, timeArray, rewardedVideoAdManager, interstitialAdsManager) {
                            {
                                // The connectivity check runs on every tap. Online, the retry goes
                                // to clickedFoAddTime, which drives the spinner through the
                                // callback. Offline, it clears adFail and raises
                                // isNotNetBottomSheet.
                                if (context.isNetworkConnected()) {
                                    clickedFoAddTime(
                                        bodySetViewModel,
                                        timeArray,
                                        rewardedVideoAdManager,
                                        interstitialAdsManager,
                                        context
                                    ) {
                                        isClickedButton = it
                                    }
                                } else {
                                    bodySetViewModel.adFail = false
                                    bodySetViewModel.isNotNetBottomSheet = true

                                }
                            }
                        }
                    )
                    .background(
                        brush = Brush.linearGradient(
                            0.5f to Color(
                                red = 252,
                                green = 213,
                                blue = 7,
                                alpha = 255
                            ),
                            50f to Color(
                                red = 241,
                                green = 139,
                                blue = 19,
                                alpha = 255
                            ),
                            start = Offset.Zero,
                            end = Offset.Infinite,
                            tileMode = TileMode.Mirror
                        ),
                        shape = RoundedCornerShape(6.dp),
                        alpha = 1.0F
                    )
                    .padding(start = 15.dp, end = 15.dp, top = 5.dp, bottom = 5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The label and the spinner fill the same 44dp row, so the row keeps its height
                // while loading.
                if (!isClickedButton) {
                    Text(
                        text = stringResource(id = AppResources.string.try_again),
                        color = Color.White,
                        fontSize = 19.sp,
                        fontFamily = UiFontFamily(Font(AppResources.font.poppins_bold))
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp), color = Color.Yellow, trackColor = Color.White
                    )
                }

            }


            Spacer(modifier = Modifier.padding(top = 25.dp))
        }

    }
}

// ---- from MainScreenKt.2.kt ----
private fun setConnectButtonTextSize(state: MutableState<TextUnit>, size: TextUnit) {
    // Writing the MutableState is what triggers a new layout pass with the new size.
    state.value = size
}

private fun isConnectButtonTextReady(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setConnectButtonTextReady(state: MutableState<Boolean>, ready: Boolean) {
    state.value = ready
}

// Only draws the text once its size has settled
private fun drawConnectButtonTextWhenReady(readyState: MutableState<Boolean>, scope: ContentDrawScope) {
    // While ready is false, drawing is skipped but layout still runs, so each trial size is
    // measured without being seen.
    if (isConnectButtonTextReady(readyState)) {
        scope.drawContent()
    }
}

// Shrinks the text by 10% per layout pass until it fits or reaches the minimum size
private fun shrinkConnectButtonTextOnOverflow(
    minSize: TextUnit,
    sizeState: MutableState<TextUnit>,
    readyState: MutableState<Boolean>,
    result: TextLayoutResult
) {
    // Worked case with a start of 20sp and a minimum of 12sp, overflowing each pass: 18, 16.2,
    // 14.58 and 13.12, then 11.81 is raised to 12. At 12 the size test fails, so the text is
    // marked ready even if it still overflows.
    if (result.hasVisualOverflow && getConnectButtonTextSize(sizeState).value > minSize.value) {
        setConnectButtonTextSize(
            sizeState,
            (getConnectButtonTextSize(sizeState).value * 0.9f).coerceAtLeast(minSize.value).sp
        )
    } else {
        // Once set, ready stays true; these helpers never reset it.
        setConnectButtonTextReady(readyState, true)
    }
}

@Composable
fun DrawerContent() {
    val context = LocalContext.current
    // The host activity comes from LocalContext. The item handlers below cast it further to
    // StartActivity to use its sheets.
    val activity: ComponentActivity? = context as ComponentActivity
    // Fixed 256dp-wide panel over the full height.
    Box(
        modifier = Modifier
            .width(256.dp)
            .fillMaxHeight()
            .background(Color(14, 10, 51, 255))
    ) {
        // Consumes taps on the drawer's empty area
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .clickable { }
        ) {
            // Under the header, an empty Column with a background serves as a 4dp divider, inset
            // 15dp on each side with 16dp above and below, because padding comes before the
            // background.
            DrawerHeader(context)
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(Color(30, 24, 88))
            ) {
            }
            // Ids other than the four below do nothing. REPORT, RATE and SHARE clear
            // interstitialEnabled before leaving; Language does not.
            DrawerBody(getDrawerItemList()) { item ->
                when (item.id) {
                    "REPORT" -> {
                        FullScreenAdsManager.interstitialEnabled = false
                        val intent = Intent(activity, NewFeedbackActivity::class.java)
                        (activity as StartActivity).startActivity(intent)
                    }
                    "Language" -> {
                        val intent = Intent(activity, LanguageSettingActivity::class.java)
                        (activity as StartActivity).startActivity(intent)
                    }
                    "RATE" -> {
                        FullScreenAdsManager.interstitialEnabled = false
                        // runCatching covers both the StartActivity cast and the sheet call. If
                        // either throws, the RatingDialog is shown instead.
                        val result = runCatching {
                            (activity as StartActivity).showRateUsBottomSheet(activity)
                        }
                        if (result.exceptionOrNull() != null && activity != null) {
                            RatingDialog(activity, null).showRatingDialog(activity)
                        }
                    }
                    "SHARE" -> {
                        FullScreenAdsManager.interstitialEnabled = false
                        EventLogger.sendEvent(context, "SHARE_APP", "Share_App", "Share_App")
                        // The share event is logged before the sheet is tried. If the cast or the
                        // sheet throws, the activity's shareApp extension is used instead.
                        val result = runCatching {
                            (activity as StartActivity).showShareAppBottomSheet(activity)
                        }
                        if (result.exceptionOrNull() != null && activity != null) {
                            activity.shareApp()
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(Color(30, 24, 88))
            ) {
            }
            // The second list is built from the current context, and only privacy_policy and
            // log_out are handled.
            DrawerBody(getDrawerItemList2(LocalContext.current)) { item ->
                when (item.id) {
                    "privacy_policy" -> {
                        if (activity != null) {
                            // The policy screen opens only when online. It gets the
                            // RemoteConfigUtils URL under the "url" extra; offline, a toast shows
                            // the checker's error message.
                            if (NetworkUtils.isConnected(activity)) {
                                FullScreenAdsManager.interstitialEnabled = false
                                val bundle = Bundle()
                                bundle.putString("url", RemoteConfigUtils.getPrivacyPolicyUrl())
                                val intent = Intent(activity, PrivacyPolicy::class.java)
                                intent.putExtras(bundle)
                                activity.startActivity(intent)
                            } else {
                                context.showToast(NetworkUtils.getErrorMessage(activity))
                            }
                        }
                    }
                    "log_out" -> {
                        // Firebase sign-out happens before SignInActivity starts. NEW_TASK with
                        // CLEAR_TASK drops the existing task stack, and finish closes this
                        // activity too.
                        if (NetworkUtils.isConnected(activity as Context)) {
                            FirebaseAuth.getInstance().signOut()
                            val intent = Intent(activity, SignInActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            activity.startActivity(intent)
                            activity.finish()
                        } else {
                            // Offline, no sign-out happens and the user stays signed in.
                            Toast.makeText(activity, NetworkUtils.getErrorMessage(activity), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}

// ---- from MainScreenKt.3.kt ----
@Composable
fun TopBarSet(drawerState: DrawerState, scope: CoroutineScope, navController: NavHostController,bodySetViewModel: BodySetViewModel) {
    // Top bar: drawer toggle, SetBackground, and a premium slot chosen from purchased items, with
    // a centred caption below the row.
    val context = LocalContext.current



    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier =  Modifier
            .padding(top = 8.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.drawable.group_11),
                contentDescription = stringResource(R.string.toggle_drawer),
                Modifier.padding(start = 20.dp).clickable {
                    // open and close are suspend calls that animate, so they run in the caller's
                    // scope; each tap flips the current state.
                    scope.launch { if (drawerState.isClosed) drawerState.open() else drawerState.close() }
                })

            SetBackground(navController, bodySetViewModel)

            // Purchased items are read again on every recomposition of this row, not remembered.
            val subsList = AdEligibility.purchasedItems(context, "item_purchased")

            val isYearly = subsList.contains("yearly_vpn_purchase")
            // Yearly is checked first, so a list holding both ids shows the empty slot. A
            // monthly-only list gets the 44dp upgrade icon, and an empty list gets the other
            // drawable at 56dp.
            val isMonthly = subsList.contains("monthly_vpn_purchase")

            // Yearly subscribers get an empty slot instead of an upgrade icon
            if (isYearly) {
                Box(contentAlignment = Alignment.Center) {
                    // The 50dp end padding gives the Spacer its width, so the slot keeps its place
                    // under SpaceBetween.
                    Spacer(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 50.dp, bottom = 0.dp))
                }
            } else if (isMonthly) {
                Box(contentAlignment = Alignment.Center) {
                    SetPremiumIcon(navController,bodySetViewModel, R.drawable.upgrade_premium_icon,  44.dp)
                }
            } else {
                Box(contentAlignment = Alignment.Center) {
                   SetPremiumIcon(navController,bodySetViewModel, R.drawable.group_10__1_, 56.dp)
                }
            }


        }


        // 12sp caption at full width with 20dp side padding.
        Text(modifier =  Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = 20.dp),
            text = stringResource(R.string.choose_your_server),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.fontSansFamily,
            fontSize = 12.sp,
            color = Color.White )
    }


}

@Composable
 fun MyServerLot(map:HashMap<String,  Pair<String,String>>, scope: CoroutineScope, scopeDrawer: DrawerState, nav_controller: NavHostController,
                 bodySetViewModel: BodySetViewModel, list: MutableList<Any>, modifier: Modifier) {
     // Three layers share one Box: the header at the top, the connect block at the bottom of the
     // caller's modifier box, lifted 50dp, and the lower body pinned bottom-centre.
     val context = LocalContext.current
     val settingsState by MainScreenRepository.settingsState.collectAsState()
     // hasGivenFreeTime changes the layout inside ConnectButtonText: where the status text sits
     // and whether remaining time shows.
     val hasGivenFreeTime = settingsState.hasGivenFreeTime
     val screenState by MainScreenRepository.screenState.collectAsState()
     val isConnected = screenState.isVpnConnected

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
             .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            // The background image and TopBarSet share one centred Box, so the top bar is drawn
            // over the image.
            Box(contentAlignment = Alignment.Center) {
                Image(painter = painterResource(R.drawable.group_44), contentDescription = null)
                TopBarSet(scopeDrawer,scope,nav_controller,bodySetViewModel)
            }
        }

        Box(modifier = modifier, contentAlignment = Alignment.BottomCenter){
            Column(modifier = Modifier
                .align(Alignment.BottomCenter)
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = 50.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center) {
                // These flows are collected inside the inner Column, so their emissions recompose
                // this block.
                val vpnStatusText by MainScreenRepository.vpnStatusText.collectAsState()
                val remainingTime by MainScreenRepository.remainingTimeText.collectAsState()
                val addTimeText by MainScreenRepository.addTimeText.collectAsState()
                val progress by MainScreenRepository.progress.collectAsState()

                // A null saved server or a null countryName becomes "", which ConnectButtonText
                // treats like AUTO.
                ConnectButtonText(SharedPreference.getServerObject(context)?.countryName.orEmpty(),vpnStatusText, remainingTime, addTimeText,
                    R.drawable.group_81, size = 200, hasGivenFreeTime = hasGivenFreeTime,)


                Spacer(modifier = Modifier.height(40.dp))
                // The flag below takes selectedCountry from the repository, not the saved server's
                // countryName used above.
                val selectedCountry by MainScreenRepository.selectedCountry.collectAsState()
                ServerSetFlag(context.packageName,selectedCountry)

            }
        }

        Column(modifier = Modifier
            .wrapContentHeight()
           .fillMaxWidth()
            .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {
            // Each list entry is passed to SetLowerBody as its toString text.
            SetLowerBody(bodySetViewModel, list.map { it.toString() })
        }

    }



}

@Composable
fun ServerSetFlag(packageName: String, countryName: String?) {
    // The default drawable is replaced only by a non-null, non-zero id. getIdentifier returns 0
    // for an unknown name, and exceptions are swallowed, so both cases keep the default.
    var flagImage = R.drawable.michigan_flag
    try {

        val resId = packageName.let {
            getResourceId(
                it ?: "",
                countryName
            )
        }

        resId?.takeIf { it != 0 }?.let {
            flagImage = it
        }
    } catch (e: Exception) {
    }

    Image(painterResource(flagImage), modifier = Modifier.size(width = 0.dp, height = 40.dp),
        contentDescription = null)
}

@Composable
fun SetBackground(nav_controller: NavHostController, bodySetViewModel: BodySetViewModel,){

    // Sized to its (empty) content: it sits between the top bar's icons, where fillMaxSize took
    // the whole screen height and left the home body no room.
    Box(modifier = Modifier
        .wrapContentSize()
        .background(Color(255, 209, 41))){}

}
    @Composable
    fun ConnectButtonText(
        isoResName: String,
        vpnStatusText: String,
        remainingTimeText: String,
        addTimeText: String,
        imageResId: Int,
        size: Int,
        hasGivenFreeTime: Boolean,
    ) {
        // The size×size image is drawn behind an empty Text with a 0sp font using drawWithCache.
        // dstSize is an IntSize in pixels, while the Column below uses the same number as dp.
        val context = LocalContext.current
        val backgroundImage = ImageBitmap.imageResource(imageResId)

        Text(
            text = "",
            style = TextStyle(
                fontSize = 0.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            ),
            modifier = Modifier.drawWithCache {
                // onDrawBehind paints before the Text's own content, starting at the Text's
                // top-left origin.
                onDrawBehind {
                    drawImage(
                        image = backgroundImage,
                        dstSize = IntSize(size, size)
                    )
                }
            }
        )

        Column(
            modifier = Modifier
                .width(size.dp)
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val onSurface = MaterialTheme.colorScheme.onSurface

            // Branch order: "" or "AUTO" shows the auto-server icon; a "farm_" prefix shows the
            // 30dp web icon; anything else asks getLocalFlag, and nothing is drawn if it returns
            // null.
            when {
                isoResName.isEmpty() || isoResName == "AUTO" -> {
                    Row{
                        Image(painterResource(R.drawable.auto_server),modifier = Modifier.width(40.dp)
                                .heightIn(min = 20.dp, max = 40.dp),
                            contentDescription = null)
                    }


                }

                isoResName.startsWith("farm_") -> {
                    Image(
                        painterResource(R.drawable.icon_web),
                        modifier = Modifier
                            .size(30.dp),
                        contentDescription = null
                    )
                }

                else -> {
                    val resID = getLocalFlag(context, isoResName)
                    resID?.let{
                        Image(painterResource(it),modifier = Modifier.width(40.dp)
                            .heightIn(min = 20.dp, max = 40.dp), contentDescription = null)
                    }


                }
            }



            // The 10dp gap sits below the icon even when the getLocalFlag branch draws nothing.
            Spacer(modifier = Modifier.height(10.dp))

            // Up to three texts overlap in this Box, which is 90% of the column width: 180dp when
            // size is 200. The status text is centred, or top-centred once free time is given.
            // Remaining time sits at the start, shifted −10dp. Add time sits at the end, shifted
            // +25dp.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.90f)
            ) {


                    Text(
                        text = vpnStatusText,
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .align(
                                alignment = if (!hasGivenFreeTime) Alignment.Center else Alignment.TopCenter
                            ),
                        textAlign = TextAlign.Center,
                        color = onSurface,
                        fontSize = 12.sp,
                    )


                // Remaining time shows only if it is non-empty and free time has not been given.
                // Add time needs only non-empty text.
                if (remainingTimeText.isNotEmpty() && !hasGivenFreeTime) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth().wrapContentHeight()
                            .align(Alignment.CenterStart)
                            .offset(x = (-10).dp),
                        text = remainingTimeText,
                        textAlign = TextAlign.Start,
                        color = onSurface,
                        fontSize = 10.sp,
                    )
                }

                if (addTimeText.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth().wrapContentHeight()
                            .align(Alignment.CenterEnd)
                            .offset(x = 25.dp),
                        text = addTimeText,
                        textAlign = TextAlign.Center,
                        color = onSurface,
                        fontSize = 10.sp,
                    )
                }
            }
        }
    }


    /**
     * Looks a drawable up by name through AppInitializer.context's resources. Returns 0 when no
     * drawable matches, or null if the lookup throws; ServerSetFlag treats both as "keep the
     * default".
     */
    fun getResourceId(packageName: String, pVariableName: String?): Int? {
        return try {
            val res = AppInitializer.context.resources
            res.getIdentifier(pVariableName, "drawable", packageName)

        } catch (e: Exception) {
            null
        }
    }

/**
 * The three flags are set before the try, so they change even if parsing fails. The popup closes,
 * adFail clears and adEarned is set.
 */
fun adShow(bodySetViewModel: BodySetViewModel, time: String, context: Context) {
    bodySetViewModel.addTimePopUp = false
    bodySetViewModel.adFail = false
    bodySetViewModel.adEarned = true

    try {
        // increaseTime is set before the parse, so a non-numeric time still updates it, while
        // toInt throws and skips the rest. Example: "15" adds 15×1000×60 = 900000 ms to
        // setAddMinute. The product is an Int, so values above 35791 wrap.
        bodySetViewModel.increaseTime = "$time ${ContextCompat.getString(context, R.string.mins)}"
        bodySetViewModel.setAddMinute += time.toInt() * 1000 * 60

       // The new total is saved under ADD_TIME_KEY. After that, false is written under
       // NOTIFICATION_ALERT_TIME; an exception from the first call skips the second.
       SharedPreference.setAddTime(context,bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY)
        SharedPreference.OpenAppFirstTime(context, Utils.NOTIFICATION_ALERT_TIME, false)

    } catch (ignore: Throwable) {
    }
}

/**
 * A true result counts a watched ad. Time is granted only when the count equals
 * Utils.secondButtonAdsFrequencyCount, which also resets it to 0. With a frequency of 2, the first
 * watch only counts and the second grants time.
 */
fun adWatched(bodySetViewModel: BodySetViewModel, time: String, context: Context, it: Boolean) {
    if (it) {
        bodySetViewModel.adFail = false

        bodySetViewModel.watchedAd = bodySetViewModel.watchedAd + 1

        if(bodySetViewModel.watchedAd == Utils.secondButtonAdsFrequencyCount){
            bodySetViewModel.watchedAd = 0
            adShow(bodySetViewModel, time, context)

        }
    }
    else bodySetViewModel.adFail = true
}

/**
 * Paired with setConnectButtonTextSize; shrinkConnectButtonTextOnOverflow reads the size through
 * it both for the minimum test and for the 0.9 step.
 */
private fun getConnectButtonTextSize(state: MutableState<TextUnit>): TextUnit = state.value
