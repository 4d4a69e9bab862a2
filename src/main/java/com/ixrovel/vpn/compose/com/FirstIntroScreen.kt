/*
 * Shows the first of three intro pages: an illustration, a heading and a message, a row of three
 * page dots with the first one highlighted, a Skip control and a Next button. When it enters
 * composition, it starts a premium-status check on the IO dispatcher. It also reads remote-config
 * ad flags and takes the first preloaded native ad from AdHolder under that list's lock. Skip
 * launches finishIntro on IO, and Next logs an analytics event before navigating to
 * "SecondIntroScreen". A fixed 120dp ad block is added at the bottom only once the premium state
 * is known to be false.
 */
package com.ixrovel.vpn.compose.com

import app.ads.AdUnitIdProvider
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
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

@Composable
fun FirstIntroScreen(navController: NavController) {
    val context = LocalContext.current
    val gradient = getGradientBrush()

    // Null means the status is not known yet. The ad section tests for exactly false, so ads stay
    // hidden both while the check is pending and for premium users.
    val isPremiumUser = remember { mutableStateOf<Boolean?>(null) }

    // Fetch the premium status asynchronously
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once when the screen enters composition and cancels it if
        // the screen leaves. withContext moves the check off the main thread, and the state object
        // is handed over so the check can fill it in.
        withContext(Dispatchers.IO) {
            thirdIntroScreenPremiumCheck(context, isPremiumUser)
        }
    }

    // Both remote-config reads happen on every recomposition. Any exception is turned into false,
    // which hides that kind of ad instead of crashing the screen.
    val showHomeBanner = try { com.ixrovel.vpn.compose.data.RemoteConfigUtils.isHomeBannerAdShow(context) } catch (_: Exception) { false }
    val showNativeAd = try { com.ixrovel.vpn.compose.data.RemoteConfigUtils.isNativeAdShow(context) } catch (_: Exception) { false }

    // Reuse an already preloaded native ad
    val adHolder = AdHolder
    // The first entry is read while holding the list's own monitor. getOrNull returns null on an
    // empty list instead of throwing. The ad is only read and is left in the list.
    val introNativeAd: NativeAd? = synchronized(adHolder.nativeAds) {
        adHolder.nativeAds.getOrNull(0)
    }
    // Native ads are chosen only when this is true, together with both remote flags.
    val hasNativeAd = introNativeAd != null

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // The inner column uses weight(1f), so it gets whatever height is left after the fixed
        // 120dp ad box. That is what keeps the ad pinned to the bottom edge.
        Column(
            modifier = Modifier
                .background(gradient)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Main intro content (takes all remaining space)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Skip row and the main content are both placed at the top-start of this Box,
                // so they overlap. The content is drawn after the row, so it sits on top of it.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // Skip button
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth()
                            .clickable {
                                // A fresh scope is created on each tap and is not tied to the
                                // composition. The call keeps running after the screen leaves, and
                                // repeated taps launch repeated finishIntro calls.
                                CoroutineScope(Dispatchers.IO).launch {
                                    finishIntro(context)
                                }
                            }
                    ) {
                        // Alpha 0.4 on the text and 0.3 on the arrow give Skip a faded look
                        // without needing a separate colour.
                        Text(
                            text = stringResource(id = R.string.skip),
                            modifier = Modifier
                                .alpha(0.4f)
                                .padding(12.dp),
                            fontSize = 14.sp,
                            fontFamily = FontFamily.fontSansFamily,
                            textAlign = TextAlign.End,
                            fontStyle = FontStyle(R.font.satoshi_regular),
                            color = Color.White
                        )
                        Image(
                            painter = painterResource(id = R.drawable.right_arraow),
                            contentDescription = "",
                            modifier = Modifier.alpha(0.3f)
                        )
                    }

                    // Main content
                    Column(modifier = Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        // fillMaxHeight(0.8f) takes 80 percent of the height the Box allows. For
                        // example, a 600dp area gives this block 480dp, and the dots and the Next
                        // column share the remaining 120dp.
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.8f)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.group_114__1_),
                                contentDescription = "",
                                modifier = Modifier.size(200.dp)
                            )
                            // Padding on an empty Spacer adds space on both sides, so this gap is
                            // 40dp tall, not 20dp.
                            Spacer(modifier = Modifier.padding(20.dp))
                            Text(
                                text = stringResource(id = R.string.safe_and_secure),
                                color = Color.White,
                                fontSize = 24.sp,
                                fontFamily = FontFamily.fontSansFamily,
                                fontStyle = FontStyle(R.font.satoshi_bold),
                                textAlign = TextAlign.Center
                            )

                            // As above, padding of 10dp gives a 20dp gap between the heading and
                            // the message.
                            Spacer(modifier = Modifier.padding(10.dp))

                            Text(
                                text = stringResource(id = R.string.safe_and_secure_msg),
                                color = Color.White,
                                fontSize = 18.sp,
                                fontFamily = FontFamily.fontSansFamily,
                                fontStyle = FontStyle(R.font.satoshi_regular),
                                textAlign = TextAlign.Center
                            )
                        }
                        // Pager dots
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                        ) {
                            // Padding is applied before the clip and the size, so each dot is an
                            // 8dp circle inside a 22dp slot (7 + 8 + 7). The yellow colour marks
                            // this page as the current one.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier
                                    .padding(7.dp)
                                    .clip(CircleShape)
                                    .size(8.dp)
                                    .background(Color(252, 213, 7, 255))
                            ) {}
                            // The second and third dots use the same dark, slightly transparent
                            // colour because those pages are not showing.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier
                                    .padding(7.dp)
                                    .clip(CircleShape)
                                    .size(8.dp)
                                    .background(Color(51, 49, 49, 245))
                            ) {}
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                modifier = Modifier
                                    .padding(7.dp)
                                    .clip(CircleShape)
                                    .size(8.dp)
                                    .background(Color(51, 49, 49, 245))
                            ) {}
                        }

                        // Next button
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                            // The order of the modifiers sets the shape. The clip and the 300dp
                            // width come first, so the gradient background fills the whole rounded
                            // 300dp pill. wrapContentWidth then centres the text at its natural
                            // width inside that pill, and the 10dp padding is added around the
                            // text.
                            Text(
                                text = stringResource(id = R.string.next),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(20.dp))
                                    .width(300.dp)
                                    .clickable {
                                        // The analytics call is wrapped in runCatching so that a
                                        // failure while logging cannot stop the navigation that
                                        // follows.
                                        runCatching {
                                            val bundle = Bundle()
                                            bundle.putString("status", "Next")
                                            FirebaseAnalytics.getInstance(context).logEvent("tutorial_event", bundle)
                                        }
                                        // This route string has to match a destination registered
                                        // with this NavController, or the navigation will not find
                                        // the next screen.
                                        navController.navigate("SecondIntroScreen")
                                    }
                                    .background(getGradientButton())
                                    .wrapContentWidth()
                                    .padding(10.dp),
                                fontSize = 24.sp,
                                fontFamily = FontFamily.fontSansFamily,
                                fontStyle = FontStyle(R.font.satoshi_bold),
                                color = Color.White
                            )
                        }
                    }
                }
            }

            // Ad section anchored at the bottom, in a fixed-height block
            if (isPremiumUser.value == false) {
                // The height is fixed, so the intro content above keeps the same size whether a
                // native ad, a banner or nothing ends up inside. Content is aligned to the bottom
                // centre.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // A native ad needs all three conditions. For example, if both flags are on
                    // but no ad was preloaded, the banner branch runs instead. The banner branch
                    // also runs when showHomeBanner is false, and it passes that flag along.
                    if (showHomeBanner && showNativeAd && hasNativeAd) {
                        // A dark rounded card with a faint white border frames the native ad
                        // against the gradient background.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(0xFF0D2149))
                                .border(
                                    width = 1.dp,
                                    color = Color.White.copy(alpha = 0.12f),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 2.dp, vertical = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            ComposeNativeAd(introNativeAd)
                        }
                    } else {
                        // The home banner unit ids and both flags are passed through, so
                        // bannersAds decides on its own whether a banner appears and which unit it
                        // loads.
                        bannersAds(AdUnitIdProvider.getHomeBannerAdIds(context), RemoteConfigUtils.isBannerAdShow(context), context, showHomeBanner)
                    }
                }
            }

        }
    }
}
