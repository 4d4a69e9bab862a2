/*
 * Builds the Compose splash screen for SplashActivity: it resolves the install referrer or uses
 * the stored one, runs the activity's referrer-completion callback, preloads ads in the
 * background, and draws a background, an animated icon, the app name and an optional banner. A
 * remembered boolean flag, isRefereRead, connects the referrer lookup to a LaunchedEffect keyed on
 * that flag, so the activity callback runs on first composition and again whenever the flag
 * changes. While offline, the layout is skipped: the screen switches to the offline delay, shows
 * an error toast and routes ad loading through the EU consent step.
 */
package com.ixrovel.vpn

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zenlalin.monetization.BannerAdsManager
import com.ixrovel.vpn.compose.com.LottieSet
import com.ixrovel.vpn.compose.com.bannersAds
import com.ixrovel.vpn.compose.com.getGradientBrush
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import app.ads.AdUnitIdProvider
import network.ConnectivityChecker
import toast.showToast
import preload.AdsPreloadTask
import tracking.AppStartTracker

/**
 * Holds the referrer read from storage, the splash activity whose fields and callbacks it drives,
 * and a context used for remote config and resource lookups.
 */
internal class SplashRefererScaffoldContent(
    private val dbReferer: String?,
    private val activity: SplashActivity,
    private val context: Context
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun Content() {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = Color.Transparent,
        ) { innerPadding ->
            val currentActivity = LocalContext.current as Activity

            // Survives recomposition and becomes true once referrer handling is done. The state
            // object itself is handed to onRefererCheckCompleted, so the activity reads the live
            // value rather than a snapshot.
            val isRefereRead = remember { mutableStateOf(false) }
            // With no stored referrer, the callback ignores its Boolean and fetches Firebase
            // Remote Config first. The flag is set only after that fetch reports back.
            if (dbReferer.isNullOrEmpty()) {
                val onInstallReferrer: (Boolean) -> Unit = remember(context) {
                    { _: Boolean ->
                        RemoteConfigUtils.setFirebaseRemoteConfig(context) {
                            isRefereRead.value = true
                        }
                    }
                }
                DeeplinkUtils.installReferer(activity, dbReferer, onInstallReferrer)
            } else {
                // A stored referrer needs no lookup, so the flag is set during this composition
                // and the effect below first sees true.
                isRefereRead.value = true
            }

            val isRefereReaded = isRefereRead.value

            // Keyed on the three values it captures, so the lambda is rebuilt only if one of them
            // changes.
            val navigationTask: suspend () -> Unit = remember(context, activity, currentActivity) {
                { activity.onRefererCheckCompleted(isRefereRead, context, currentActivity) }
            }
            // Each change of the flag cancels a still-running navigationTask and starts it again,
            // so a false-to-true flip triggers a second call.
            LaunchedEffect(isRefereReaded) {
                navigationTask()
            }

            // The Unit key starts the preload once per entry into composition, on AsyncTask's
            // shared pool rather than the main thread.
            LaunchedEffect(Unit) {
                AdsPreloadTask(activity.getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
            // Offline: use the offline delay and only load ads once EU consent is handled.
            if (!ConnectivityChecker.isConnected(activity)) {
                // The offline delay replaces the normal splash delay for this launch.
                activity.splashDelayTime = activity.splashDelayOfflineTime
                activity.showToast(ConnectivityChecker.getErrorMessage(activity))
                val onClickListener: () -> Unit = remember(
                    activity,
                    currentActivity
                ) {
                    onClick@{
                        // getAndSet returns the previous value, so only the first invocation gets
                        // past this check. Every later one returns, and ads load at most once
                        // while the flag stays true.
                        if (activity.isMobileAdsInitializeCalled.getAndSet(true)) return@onClick
                        activity.isMobileAdsInitializeCalled.set(true)
                        activity.loadAdsInAdvance(currentActivity)
                    }
                }
                activity.askingEuUserConsent(onClickListener)
                // Leaving the Scaffold lambda here renders no content while offline. It also means
                // the start-tracking effect below never runs in that case.
                return@Scaffold
            }

            // Runs once, and only on the online path, because the offline branch has already
            // returned.
            LaunchedEffect(Unit) {
                AppStartTracker.track("", activity)
                activity.setLaunchFirstTimeValue(activity)
            }

            val gradientBrush = getGradientBrush()


            // Collecting the flow recomposes this scope on each emission. The banner slot below is
            // filled only while the value is true.
            val isBannerAdLoaded by BannerAdsManager.bannerLoadingFlow.collectAsState()


            Surface(
                modifier = Modifier.padding(innerPadding),
                color = MaterialTheme.colorScheme.background
            ) {

                // A non-empty value is passed to Glide as the image source. An empty value falls
                // back to the gradient brush.
                val festSplashBg = RemoteConfigUtils.fetchFestSplashBg(context)

                // The gradient goes on the column only when there is no festive image, so it never
                // paints over the image drawn behind it.
                val modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (festSplashBg.isNotEmpty()) {
                            Modifier
                        } else {
                            Modifier.background(gradientBrush)
                        }
                    )

                Box(modifier = Modifier
                    .fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    if (festSplashBg.isNotEmpty()) {
                        GlideImage(
                            festSplashBg,
                            contentDescription = stringResource(R.string.cd_splash_background),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                    }
                    Column(
                        modifier = modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // weight(1F) gives this box all height left after the 100dp banner box.
                        // The 150dp bottom padding shifts the centred icon upward.
                        Box(
                            modifier = Modifier.fillMaxSize().weight(1F).padding(bottom = 150.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            val icon = remember { R.raw.main_screen_rotating_icon }
                            LottieSet(icon, 140.dp, 140.dp)
                            // Box stacks its children, so the 220dp top padding places the name
                            // below the 140dp animation instead of over it.
                            Text(
                                text = stringResource(R.string.app_name),
                                modifier = Modifier.padding(top = 220.dp),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.satoshi_medium)),
                                textAlign = TextAlign.Center
                            )

                        }


                        Box(modifier = Modifier
                            .fillMaxWidth().height(100.dp)
                            .background(Color.Transparent), contentAlignment = Alignment.BottomCenter) {
                            // The two remote-config booleans let bannersAds decide separately
                            // whether a banner may show and whether the home banner may show.
                            if (isBannerAdLoaded)
                                bannersAds(
                                    AdUnitIdProvider.getBannerAdUnitId(LocalContext.current),
                                    RemoteConfigUtils.isBannerAdShow(LocalContext.current),
                                    LocalContext.current,
                                    RemoteConfigUtils.isHomeBannerAdShow(
                                        LocalContext.current
                                    )
                                )
                        }
                    }
                }
            }
        }
    }
}
