/*
 * Draws the second page of a three-page intro and shows an ad strip under it for users found not
 * to be premium. When the screen first appears, a coroutine runs thirdIntroScreenPremiumCheck on
 * the IO dispatcher. That call feeds a nullable state that decides whether the ad area is shown.
 * Remote config flags and the second cached native ad are read on every recomposition to pick a
 * native ad or a banner. The Skip row hands off to finishIntro on a background scope, while Next
 * logs an analytics event and then navigates to the third intro page.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ads.AdUnitIdProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.monetization.AdHolder
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.data.FontFamily
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Three states drive the layout: premium status, which starts unknown, the remote config ad flags,
 * and whether a second native ad is cached. Together they decide what fills the bottom 120dp
 * strip.
 */
@Composable
fun SecondIntroScreen(navController: NavController) {
    val context = LocalContext.current
    val gradient = getGradientBrush()
    // The null start value means the check has not finished yet. The ad area tests for false, so
    // nothing is drawn there until the check reports a non-premium user.
    val isPremiumUser = remember { mutableStateOf<Boolean?>(null) }

    // The Unit key runs the premium check only once per time this screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) {
        // The check is moved onto the IO dispatcher, so whatever work it does in the background
        // stays off the main thread.
        withContext(Dispatchers.IO) {
            thirdIntroScreenPremiumCheck(context, isPremiumUser)
        }
    }

    // Any exception from the remote config lookup becomes false, so a failed read hides that ad
    // type instead of crashing the screen.
    val showHomeBanner = try { RemoteConfigUtils.isHomeBannerAdShow(context) } catch (e: Exception) { false }
    val showNativeAd = try { RemoteConfigUtils.isNativeAdShow(context) } catch (e: Exception) { false }
    // The lock on AdHolder.nativeAds is held while the slot is read, so the ad and its presence
    // flag come from one consistent view of the list.
    val (introNativeAd, hasNativeAd) = synchronized(AdHolder.nativeAds) {
        // Index 1 is the second cached native ad. When the list holds fewer than two entries,
        // getOrNull returns null and hasNativeAd is false.
        val nativeAd = AdHolder.nativeAds.getOrNull(1)
        nativeAd to (nativeAd != null)
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .background(gradient)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) gives this column all the height the parent has left after the optional
            // 120dp ad box. The intro content therefore shrinks when ads appear.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
            ) {
                // The Box stacks its children, so the Skip row and the content column below both
                // start at the top left and overlap.
                Box(
                    modifier = Modifier
                        .background(gradient)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The click target spans the full row width, not just the Skip label and
                    // arrow. Arrangement.End pushes those two to the right edge.
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth().clickable {
                                onSkipClick(context)
                            },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    )
                    {
                        Text(
                            text = stringResource(id = R.string.skip),
                            modifier = Modifier
                                .alpha(0.40f)
                                .padding(12.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontStyle = FontStyle(R.font.satoshi_regular),
                            textAlign = TextAlign.End,
                            fontFamily = FontFamily.fontSansFamily
                        )

                        Image(
                            painter = painterResource(id = R.drawable.right_arraow),
                            contentDescription = "",
                            modifier = Modifier.alpha(0.30f)
                        )
                    }
                    // This column sits under the Skip row in the Box and holds three stacked
                    // parts: the artwork with text, the page dots, and the Next button.
                    Column (
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // fillMaxHeight(0.8f) gives the artwork and text 80% of the height left to
                        // this column. The dots and the Next button then share what remains.
                        Column (
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.8f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){
                            Image(
                                painter = painterResource(id = R.drawable.group_132__1_),
                                contentDescription = "",
                                modifier = Modifier.size(200.dp)
                            )
                            // Padding on all sides of an empty Spacer makes it 40dp tall, 20dp
                            // above and 20dp below. The 10dp spacer further down gives 20dp.
                            Spacer(Modifier.padding(20.dp))
                            Text(
                                text = stringResource(id = R.string.super_fast_speed), fontSize = 24.sp,
                                color = Color.White,
                                fontStyle = FontStyle(R.font.satoshi_bold),
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily.fontSansFamily)
                            Spacer(Modifier.padding(10.dp))
                            Text(
                                text = stringResource(id = R.string.super_fast_speed_msg),
                                fontSize = 18.sp,
                                color = Color.White,
                                fontStyle = FontStyle(R.font.satoshi_regular),
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily.fontSansFamily
                            )
                        }

                        // Page indicator: the second of three dots is highlighted
                        Row (
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ){
                            // Each dot is 8dp. The 7dp padding is applied before the clip, so it
                            // lies outside the circle and each dot takes 22dp of width.
                            // RoundedCornerShape(50) means 50 percent corners, which turns the
                            // square into a circle.
                            Row (
                                modifier = Modifier
                                    .padding(7.dp)
                                    .clip(RoundedCornerShape(50))
                                    .size(8.dp)
                                    .background(color = Color(51, 49, 49, 245)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ){}
                            // This middle dot uses the opaque yellow, which marks this page as the
                            // second of the three.
                            Row (
                                modifier = Modifier
                                    .padding(7.dp)
                                    .clip(RoundedCornerShape(50))
                                    .size(8.dp)
                                    .background(color = Color(252, 213, 7, 255)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ){}
                            Row (
                                modifier = Modifier
                                    .padding(7.dp)
                                    .clip(RoundedCornerShape(50))
                                    .size(8.dp)
                                    .background(color = Color(51, 49, 49, 245)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ){}
                        }

                        // fillMaxHeight here takes whatever height the earlier children left
                        // unused, and the button is centered in that space.
                        Column (
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){
                            // The button is built on a Text. Clip and width come first, so the
                            // click area and the gradient background both cover the full 300dp
                            // rounded box. wrapContentWidth then centers the padded label inside
                            // that box.
                            Text(
                                text = stringResource(id = R.string.next),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(20.dp))
                                    .width(300.dp)
                                    .clickable {
                                        onNextClick(navController, context)
                                    }
                                    .background(getGradientButton())
                                    .wrapContentWidth()
                                    .padding(10.dp),
                                fontSize = 24.sp,
                                color = Color.White,
                                fontStyle = FontStyle(R.font.satoshi_bold),
                                fontFamily = FontFamily.fontSansFamily,

                                )
                        }
                    }

                }
            }
            
            // The ad area appears only after the premium check reports false. It stays hidden
            // while the result is still null and for premium users.
            if (isPremiumUser.value == false) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    contentAlignment = Alignment.BottomCenter
                ){
                    // A native ad needs all three conditions: the home banner flag, the native ad
                    // flag and a cached second ad. If any one is missing, the banner path below is
                    // used.
                    if (showHomeBanner && showNativeAd && hasNativeAd) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFF0D2149))
                                .border(1.dp, Color.White.copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 2.dp, vertical = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // This is the same ad object that was read under the lock above, so it
                            // is never null in this branch.
                            ComposeNativeAd(introNativeAd)
                        }
                    } else {
                        // The banner call gets the banner unit id and the banner remote config
                        // flag, plus showHomeBanner, which was already false-defaulted above.
                        bannersAds(AdUnitIdProvider.getBannerAdUnitId(context), RemoteConfigUtils.isBannerAdShow(context), context, showHomeBanner)
                    }
                }
            }
        }
    }
}

/**
 * finishIntro is started and the function returns right away, so the click does not wait for it.
 */
private fun onSkipClick(context: Context) {
    // The new scope is not tied to the composition, so finishIntro keeps running even if this
    // screen leaves composition first.
    CoroutineScope(Dispatchers.IO).launch {
        finishIntro(context)
    }
}

private fun onNextClick(nav : NavController, context: Context) {
    // runCatching drops any error from building or logging the analytics event, so navigation
    // below still happens when analytics fails.
    runCatching {
        val bundle = android.os.Bundle().apply {
            putString("status", "Next")
        }
        FirebaseAnalytics.getInstance(context).logEvent("tutorial_event", bundle)
    }
    // The route string must match the destination registered for the third intro page in the
    // NavController's graph.
    nav.navigate("ThirdIntroScreen")
}
