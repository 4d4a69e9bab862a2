/*
 * Builds the Compose agreement screen that must be accepted before the rest of the app is used.
 * AgreementScreen splits the height into a logo area, an agreement area and, only for users
 * confirmed as non-premium, a 120dp ad slot at the bottom. showLowerColumnBody shows the
 * scrollable agreement text, the continue button and the TermsOfService links. Pressing continue
 * logs an analytics event, stores an AGREEMENT flag in the APP_VPN preferences, then calls the
 * caller's callback on the main thread.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ads.AdUnitIdProvider
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ads.ComposeNativeAd
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.iap.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Root of the agreement screen. The ad slot depends on a premium check that runs in the
 * background, on remote-config flags and on whether a preloaded native ad exists.
 */
@Composable
fun AgreementScreen(onAgreementAccepted: () -> Unit) {
    val context = LocalContext.current
    val bannerLoadingLiveData by BannerAdsManager.bannerLoadingFlow.collectAsState()


    // Three states: null means the premium check has not finished yet, and only an explicit false
    // shows the ad slot, so premium users never see the ad area appear briefly.
    val isPremiumUser = remember { mutableStateOf<Boolean?>(null) }


    // Keyed on Unit, so the lookup runs once per composition entry and is not repeated on
    // recomposition. The lookup runs on the IO dispatcher so it does not block the UI thread.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            isPremiumUser.value = Utils.isPremiumUser(context)
        }
    }

    // Any exception from the remote-config read becomes false, which routes the bottom slot away
    // from the native ad path.
    val isHomeNativeBottomAdLoaded = try { RemoteConfigUtils.isHomeBannerAdShow(context) } catch (_: Exception) { false }

    val isNativeAdShow = try { RemoteConfigUtils.isNativeAdShow(context) } catch (_: Exception) { false }


    val nativeAd: NativeAd?
    val hasNativeAd: Boolean
    // Reads the first cached native ad while holding the lock of the shared list itself, so the
    // read pairs with any other code that locks the same list. An empty list gives null and
    // hasNativeAd false.
    synchronized(AdHolder.nativeAds) {
        nativeAd = AdHolder.nativeAds.getOrNull(0)
        hasNativeAd = nativeAd != null
    }


    Column(
        modifier = Modifier
            .background(Color(0xFF010F2D))
            .fillMaxSize()
    ) {

        // weight(1f) gives this box all the height left after the optional 120dp ad slot below it.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ) {

                // The top 40 percent of the remaining height holds the logo and app name. The
                // agreement content below takes the other 60 percent.
                Column(
                    modifier = Modifier
                        .weight(0.4f)
                        .fillMaxSize()
                        .background(Color.Transparent)
                        .padding(bottom = 16.dp)
                ) {
                    showUpperColumnBody()
                }

                Column(
                    modifier = Modifier
                        .weight(0.6f)
                        .fillMaxSize()
                        .background(Color.Transparent)
                        .padding(horizontal = 24.dp, vertical = 36.dp),
                    verticalArrangement = Arrangement.Bottom
                ){
                    showLowerColumnBody(onAgreementAccepted)
                }
            }
        }

        if (isPremiumUser.value == false) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .padding(horizontal = 2.dp, vertical = 1.dp), // Outer padding for spacing
                contentAlignment = Alignment.BottomCenter // Position content at bottom center
            ) {
                // The native ad is shown only when all three conditions hold. For example, if the
                // home flag is true, the native flag is false and an ad is cached, the banner
                // branch runs with showBanner true. If the home flag is false, the banner branch
                // still runs but with showBanner false.
                if (isHomeNativeBottomAdLoaded && isNativeAdShow && hasNativeAd) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, Color.White.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                            .padding(2.dp, 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ComposeNativeAd(nativeAd)
                    }
                } else {
                    bannersAds(
                        AdUnitIdProvider.bannerAdUnitId(context),
                        RemoteConfigUtils.isBannerAdShow(context),
                        context,
                        showBanner = isHomeNativeBottomAdLoaded
                    )
                }
            }
        }
    }
}

/**
 * Renders the centered privacy-policy and terms line, where only the link words respond to taps.
 */
@Composable
fun TermsOfService() {
    val context = LocalContext.current

    val fullText = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.White, fontSize = 10.sp)) {
            append(stringResource(R.string.for_more_detail) + " ")
        }
        pushStringAnnotation(
            tag = "PrivacyPolicy",
            annotation = "https://www.vendor.example/privacy"
        )
        withStyle(SpanStyle(color = Color.Blue, fontSize = 10.sp, textDecoration = TextDecoration.Underline)) {
            append(stringResource(R.string.privacy_policy_text))
        }
        pop()

        withStyle(SpanStyle(color = Color.White, fontSize = 10.sp)) {
            append( "  " + stringResource(R.string.and) + " ")
        }

        pushStringAnnotation(
            tag = "TermsOfService",
            annotation = stringResource(R.string.terms_of_service)
        )
        withStyle(SpanStyle(color = Color.Blue, fontSize = 10.sp, textDecoration = TextDecoration.Underline)) {
            append(" " + stringResource(R.string.terms_of_service) + ".")
        }
        pop()
    }
    // Copies the built text and adds ClickableText ranges over the first occurrence of each link
    // word. If for_more_detail were "For more detail", the privacy range would start at offset 16.
    // The terms range covers only the resource text, not the space before it or the period after
    // it.
    val localFullText = AnnotatedString.Builder(fullText).apply {
        addStringAnnotation(
            tag = "ClickableText",
            annotation = "TermsOfService",
            start = fullText.indexOf(stringResource(R.string.terms_of_service)),
            end = fullText.indexOf(stringResource(R.string.terms_of_service)) + stringResource(R.string.terms_of_service).length
        )
        addStringAnnotation(
            tag = "ClickableText",
            annotation = "PrivacyPolicy",
            start = fullText.indexOf(stringResource(R.string.privacy_policy_text)),
            end = fullText.indexOf(stringResource(R.string.privacy_policy_text)) + stringResource(R.string.privacy_policy_text).length
        )
    }.toAnnotatedString()

    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        ClickableText(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(), // Take full width for centering
            text = localFullText,
            style = TextStyle(textAlign = TextAlign.Center),
            onClick = { offset ->
                localFullText.getStringAnnotations("ClickableText", offset, offset)
                    .firstOrNull()?.let { annotation ->
                        when (annotation.item) {
                            "TermsOfService" -> {
                                // Clears the shared interstitial flag before handing off to an
                                // external viewer.
                                FullScreenAdsManager.interstitialEnabled = false
                                // Errors from startActivity, such as no app being able to handle
                                // the link, are swallowed, so the tap simply has no visible
                                // effect.
                                try {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://pp.vendor.example/")
                                        )
                                    )
                                } catch (_: Throwable) {
                                }
                            }

                            "PrivacyPolicy" -> {
                                FullScreenAdsManager.interstitialEnabled = false
                                try {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://www.vendor.example/privacy")
                                        )
                                    )
                                } catch (_: Throwable) {
                                }
                            }
                        }
                    }
            }
        )
    }
}

/**
 * Lower part of the screen: the agreement text, the continue button and the legal links, in that
 * order from top to bottom.
 */
@Composable
fun showLowerColumnBody(onAgreementAccepted: () -> Unit) {
    val context = LocalContext.current
    // Agreement text and button


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The agreement text scrolls inside its fixed 100dp box, so long translations do not push
        // the button off screen.
        val scrollState = rememberScrollState()

        Text(
            text = stringResource(R.string.agreement_detail),
            color = Color(255, 255, 255, 186),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            style = TextStyle(lineHeight = 1.5.em)
        )
    }
    Spacer(modifier = Modifier.height(30.dp))

    val agreementContinue = stringResource(R.string.agree_continue)
    Text(
        text = agreementContinue,
        color = Color(255, 254, 254, 255),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .clickable(onClick = {
                CoroutineScope(Dispatchers.IO).launch {
                    // Analytics is in its own try block, so a failure there cannot stop the
                    // preference write or the callback.
                    try {
                        // Builds the event parameters, with status set to start, that are sent
                        // alongside tutorial_event.
                        val params = Bundle().apply {
                            putString("status", "start")
                        }
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                        firebaseAnalytics.logEvent("tutorial_event", params)
                    } catch (_: Throwable) {}

                    // apply() commits the flag asynchronously. Any failure is ignored, so the user
                    // still moves on even if the flag was not stored.
                    try {
                        context.getSharedPreferences("APP_VPN", Context.MODE_PRIVATE)
                            .edit().putBoolean("AGREEMENT", true).apply()
                    } catch (_: Throwable) {}

                    // The scope is a fresh IO scope not tied to the composition, so the sequence
                    // finishes even if the screen leaves. The callback is switched back to Main
                    // because it runs on the UI side.
                    withContext(Dispatchers.Main) {
                        onAgreementAccepted()
                    }
                }
            })
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .background(
                getGradientButton(),
                RoundedCornerShape(25.dp)
            )
            .padding(top = 15.dp, bottom = 15.dp)
    )
    Spacer(modifier = Modifier.height(20.dp))

    Column(modifier = Modifier
        .wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Wrapped in a width-wrapping column aligned to the start, although the text inside fills
        // the width and centers itself.
        TermsOfService()
    }

}


/**
 * Logo and app name, stacked in one centered box.
 */
@Composable
fun showUpperColumnBody() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The logo is a 240dp image whose top padding shifts it 20dp down within the centered box.
        Image(
            painter = painterResource(id = R.mipmap.ic_launcher_foreground),
            contentDescription = "",
            modifier = Modifier
                .size(240.dp)
                .padding(top = 20.dp)
        )

        // Both children are centered in the same box. The 170dp top padding pushes the name down
        // so it sits over the lower part of the logo instead of its center.
        Text(
            text = stringResource(R.string.app_name),
            color = Color.White,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.satoshi_bold)),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 170.dp)
        )
    }

}
