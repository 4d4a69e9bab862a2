package com.ixrovel.vpn.compose.data

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import eligibility.AdEligibility
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TopBarSet(drawerState: DrawerState, scope: CoroutineScope, navController: NavHostController,bodySetViewModel: BodySetViewModel) {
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
                    // The drawer's open() and close() are suspend functions, so the toggle runs in
                    // the passed scope. The click reads the drawer's current state each time.
                    scope.launch { if (drawerState.isClosed) drawerState.open() else drawerState.close() }
                })

            SetBackground(navController, bodySetViewModel)

            // Purchases are read again on every recomposition, under the "item_purchased" key.
            val subsList = AdEligibility.purchasedItems(context, "item_purchased")

            // If both SKUs are present, the yearly check below wins, because it is tested first.
            val isYearly = subsList.contains("yearly_vpn_purchase")
            val isMonthly = subsList.contains("monthly_vpn_purchase")

            // Yearly subscribers get an empty slot instead of an upgrade icon
            if (isYearly) {
                Box(contentAlignment = Alignment.Center) {
                    // End padding gives this Spacer a 50dp width, so SpaceBetween still has a
                    // right-hand item to push against.
                    Spacer(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 50.dp, bottom = 0.dp))
                }
            } else if (isMonthly) {
                Box(contentAlignment = Alignment.Center) {
                    // Monthly subscribers get a 44dp upgrade icon. Everyone else gets a 56dp icon.
                    SetPremiumIcon(navController,bodySetViewModel, R.drawable.upgrade_premium_icon,  44.dp)
                }
            } else {
                Box(contentAlignment = Alignment.Center) {
                   SetPremiumIcon(navController,bodySetViewModel, R.drawable.group_10__1_, 56.dp)
                }
            }


        }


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

 /**
  * Taps set the settings flag to false and then navigate to "subs". Any widthAndHi of 0dp or less,
  * including the -1dp default, leaves the image at its intrinsic size.
  */
 @Composable
 fun SetPremiumIcon(nav_controller: NavHostController,bodySetViewModel: BodySetViewModel,
                    @DrawableRes  resId: Int,widthAndHi:Dp= (-1).dp){

     var myModifier = Modifier.clickable { bodySetViewModel.setOpenSetting(false)
         nav_controller.navigate("subs")}

     myModifier = if(widthAndHi>0.dp){
         myModifier.size(widthAndHi)
     }else{
         myModifier
     }

     Image(
         painter = painterResource(resId), contentDescription = null, modifier = myModifier
     )

}

/**
 * Three layers are stacked in one Box. The header sits at the top, the connect block is placed
 * inside the caller's modifier, and the lower body sits at the bottom. Later children draw over
 * earlier ones.
 */
@Composable
 fun MyServerLot(map:HashMap<String,  Pair<String,String>>, scope: CoroutineScope, scopeDrawer: DrawerState, nav_controller: NavHostController,
                 bodySetViewModel: BodySetViewModel, list: MutableList<Any>, modifier: Modifier) {
     val context = LocalContext.current
     // These repository flows are collected as state, so this composable recomposes whenever they
     // emit.
     val settingsState by MainScreenRepository.settingsState.collectAsState()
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
                val vpnStatusText by MainScreenRepository.vpnStatusText.collectAsState()
                val remainingTime by MainScreenRepository.remainingTimeText.collectAsState()
                val addTimeText by MainScreenRepository.addTimeText.collectAsState()
                val progress by MainScreenRepository.progress.collectAsState()

                // The stored ISO value picks the icon. An empty value or "AUTO" shows the auto
                // icon, a "farm_" prefix shows the web icon, and anything else goes through the
                // flag lookup.
                ConnectButtonText(SharedPreference.getStringIso(context),vpnStatusText, remainingTime, addTimeText,
                    R.drawable.group_81, size = 200, hasGivenFreeTime = hasGivenFreeTime,)


                Spacer(modifier = Modifier.height(40.dp))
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
            setLowerBody(nav_controller, bodySetViewModel, list, R.drawable.group_23)
        }

    }



}

/**
 * flagImage keeps R.drawable.michigan_flag only when the lookup throws or yields null.
 */
@Composable
fun ServerSetFlag(packageName: String, countryName: String?) {
    var flagImage = R.drawable.michigan_flag
    try {

        val resId = packageName.let {
            getResourceId(
                it ?: "",
                countryName
            )
        }

        resId?.let {
            flagImage = it
        }
    } catch (e: Exception) {
    }

    Image(painterResource(flagImage), modifier = Modifier.size(width = 0.dp, height = 40.dp),
        contentDescription = null)
}

@Composable
fun SetBackground(nav_controller: NavHostController, bodySetViewModel: BodySetViewModel,){

    // Fills all the space it is given with a solid colour of RGB 255, 209, 41.
    Box(modifier = Modifier
        .fillMaxSize()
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
        val context = LocalContext.current
        val backgroundImage = ImageBitmap.imageResource(imageResId)

        // This Text is empty with a zero font size. It exists only to host the draw. The bitmap is
        // drawn at size×size pixels from the Text's top-left corner. Drawing is not clipped to the
        // Text's bounds.
        Text(
            text = "",
            style = TextStyle(
                fontSize = 0.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            ),
            modifier = Modifier.drawWithCache {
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

            when {
                // This branch is tested before the prefix and flag branches, so "AUTO" never
                // reaches getFlag.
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
                    // A null from getFlag shows no icon, and only the spacer remains.
                    val resID = getFlag(isoResName)
                    resID?.let{
                        Image(painterResource(it),modifier = Modifier.width(40.dp)
                            .heightIn(min = 20.dp, max = 40.dp), contentDescription = null)
                    }


                }
            }



            Spacer(modifier = Modifier.height(10.dp))

            // All three texts share this Box at 90% width and overlap. The offsets move the timer
            // 10dp left and the add-time label 25dp right of their aligned spots.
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


                // The timer is shown only while free time has not been given and there is text to
                // show.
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
     * Only an exception yields null. getIdentifier returns 0 for a name it cannot find.
     */
    fun getResourceId(packageName: String, pVariableName: String?): Int? {
        return try {
            val res = Resources.getSystem()
            res.getIdentifier(pVariableName, "drawable", packageName)

        } catch (e: Exception) {
            null
        }
    }

/**
 * Grants the reward: it closes the popup, marks the ad as earned and adds the minutes.
 */
fun adShow(bodySetViewModel: BodySetViewModel, time: String, context: Context) {
    bodySetViewModel.addTimePopUp = false
    bodySetViewModel.adFail = false
    bodySetViewModel.adEarned = true

    // A non-numeric time throws at toInt after increaseTime is already set. The flags above stay
    // set, but no minutes are added or saved.
    try {
        bodySetViewModel.increaseTime = "$time ${ContextCompat.getString(context, R.string.mins)}"
        // Minutes are turned into milliseconds and accumulated. For example, "15" adds 15 × 1000 ×
        // 60 = 900000.
        bodySetViewModel.setAddMinute += time.toInt() * 1000 * 60

       // The running total is persisted, not just this increment.
       SharedPreference.setAddTime(context,bodySetViewModel.setAddMinute, Utils.ADD_TIME_KEY)
        SharedPreference.OpenAppFirstTime(context, Utils.NOTIFICATION_ALERT_TIME, false)

    } catch (ignore: Throwable) {
    }
}

/**
 * A true `it` means the ad succeeded. The reward is granted only on every
 * secondButtonAdsFrequencyCount-th success, and the counter then resets to 0. For example, with a
 * count of 2 the first success only counts and the second grants. A failure sets adFail but leaves
 * the counter as it is.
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
