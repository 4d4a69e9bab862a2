/*
 * Shows a collapsible bottom banner ad in Compose, with the regular banner in its place until the
 * collapsible one is ready. The composable asks CollapsibleBannerManager to show a banner for the
 * placement. Success sets isCollapsibleReady. A failure schedules one of two delayed retries, and
 * a returning network connection triggers an early retry. Each retry bumps loadAttempt, which
 * restarts the load effect. Once the banner is ready, the composable inflates a container, hands
 * it to the manager, and reattaches it on each resume.
 */
package com.ixrovel.vpn.ads

import app.ads.AdUnitIdProvider
import app.ads.CollapsibleBannerManager
import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import eligibility.AdEligibility
import kotlinx.coroutines.delay

/** Delays after a collapsible fail-to-load before another show attempt. */
private val COLLAPSIBLE_RETRY_DELAYS_MS = longArrayOf(30_000L, 60_000L)

@Composable
fun ComposeCollapsibleBannerAd(adType: Int = 0, placementId: String = "home", delayMillis: Long = 0L) {
    val context = LocalContext.current
    // Returns before any remember, so a blocked context creates no state and makes no request.
    if (AdEligibility.isBlocked(context)) return
    val activity = context as? Activity
    // Starts as ready when the manager already shows this placement in the activity, so the load
    // branch below is skipped and the overlay renders directly.
    val isCollapsibleReady = remember { mutableStateOf(activity != null && CollapsibleBannerManager.isShowingIn(placementId, activity)) }
    val collapsibleFailed = remember { mutableStateOf(false) }
    // A zero or negative delay means the rendering gate is open from the first composition.
    val isShowDelayDone = remember { mutableStateOf(delayMillis <= 0L) }

    if (!isShowDelayDone.value) {
        // Once the flag flips, this branch leaves composition, so the effect runs at most once per
        // appearance.
        LaunchedEffect(Unit) {
            delay(delayMillis)
            isShowDelayDone.value = true
        }
    }

    // Collapsible fail retry (30s → 60s).
    // loadAttempt changing re-keys the showBanner LaunchedEffect, so a new request fires.
    val loadAttempt = remember { mutableIntStateOf(0) }
    // Indexes COLLAPSIBLE_RETRY_DELAYS_MS. After a first failure the code waits 30 s and the count
    // becomes 1. After a second failure it waits 60 s and the count becomes 2. After that, no
    // further failure retry is scheduled.
    val failRetryCount = remember { mutableIntStateOf(0) }
    // Re-fetch immediately when the device comes back online after an offline failure.
    val isNetworkRetryPending = remember { mutableStateOf(false) }

    if (!isCollapsibleReady.value) {
        // Keyed on loadAttempt, so every increment cancels and reruns the request.
        LaunchedEffect(placementId, loadAttempt.intValue) {
            if (activity == null) {
                // Without an Activity the failure path still fires, so each retry fails the same
                // way until both delays are used.
                collapsibleFailed.value = true
                return@LaunchedEffect
            }
            // Clearing the flag first removes the retry effect below until this request reports a
            // new failure.
            collapsibleFailed.value = false
            val adUnitId = AdUnitIdProvider.getAdUnitId(activity)
            CollapsibleBannerManager.showBanner(
                placement = placementId,
                activity = activity,
                adUnitId = adUnitId,
                adsDisable = RemoteConfigUtils.isUserInRussiaIran(activity),
                position = "bottom",
                callbackWithBanner = {
                    isCollapsibleReady.value = true
                },
                onFailure = {
                    collapsibleFailed.value = true
                }
            )
        }

        // Collapsible never loaded -> retry after the next delay in the list.
        if (collapsibleFailed.value && failRetryCount.intValue < COLLAPSIBLE_RETRY_DELAYS_MS.size) {
            // Shares the load effect's keys, so each attempt gets at most one pending retry timer.
            LaunchedEffect(placementId, loadAttempt.intValue) {
                val delayMs = COLLAPSIBLE_RETRY_DELAYS_MS[failRetryCount.intValue]
                delay(delayMs)
                failRetryCount.intValue++
                loadAttempt.intValue++
            }
        }

        // Connectivity restored -> fetch immediately (skip retry delay)
        if (!isNetworkRetryPending.value) {
            DisposableEffect(placementId) {
                val cm = context.getSystemService(ConnectivityManager::class.java)
                val handler = Handler(Looper.getMainLooper())
                val retryNow = Runnable {
                    // Rechecked when the runnable fires, because the banner may have loaded during
                    // the debounce.
                    if (!isCollapsibleReady.value && !isNetworkRetryPending.value) {
                        // Setting this flag drops the enclosing DisposableEffect from composition,
                        // which unregisters the callback. Because the flag is never cleared, the
                        // connectivity retry fires at most once.
                        isNetworkRetryPending.value = true
                        loadAttempt.intValue++
                    }
                }
                // When a default network already exists, registering delivers onAvailable right
                // away, and that first call is not a reconnection.
                var isInitialCallback = cm?.activeNetwork != null
                val networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        if (isInitialCallback) {
                            isInitialCallback = false
                            return // skip initial callback on register
                        }
                        // Repeated onAvailable calls within 2 s collapse into a single retry.
                        handler.removeCallbacks(retryNow)
                        // short debounce for connection to stabilize
                        handler.postDelayed(retryNow, 2000L)
                    }
                }
                // Registration errors are swallowed. When cm is null, no callback is registered.
                runCatching { cm?.registerDefaultNetworkCallback(networkCallback, handler) }
                onDispose {
                    handler.removeCallbacks(retryNow)
                    runCatching { cm?.unregisterNetworkCallback(networkCallback) }
                }
            }
        }
    }

    // The delay gates only rendering. Loading and retries above start immediately.
    if (!isShowDelayDone.value) return

    // Collapsible not loaded -> fall back to the regular banner
    if (!isCollapsibleReady.value) {
        // The regular banner occupies the slot while the collapsible request is pending or has
        // failed.
        ComposeBannerAd(adType)
        return
    }

    // Collapsible loaded -> render its overlay banner
    val containerRef = remember { arrayOfNulls<FrameLayout>(1) }

    // Reattach when returning to a screen that still has a collapsible banner.
    DisposableEffect(placementId) {
        val lifecycle = (activity as? ComponentActivity)?.lifecycle
        val handler = Handler(Looper.getMainLooper())
        val attachRunnable = Runnable {
            if (activity != null && CollapsibleBannerManager.isShowingIn(placementId, activity)) {
                val current = containerRef[0]
                if (current != null) {
                    CollapsibleBannerManager.attachWhenReady(placementId, current)
                }
            } else {
                // When the manager no longer shows this placement, the code falls back to the
                // regular banner. The load effect then re-enters composition and requests again.
                isCollapsibleReady.value = false
            }
        }

        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // delayMillis is reused as the reattach delay after each resume.
                    handler.postDelayed(attachRunnable, delayMillis)
                }
                Lifecycle.Event.ON_PAUSE -> {
                    // Cancels a pending reattach if the screen pauses before the delay elapses.
                    handler.removeCallbacks(attachRunnable)
                }
                else -> {}
            }
        }
        lifecycle?.addObserver(observer)
        onDispose {
            handler.removeCallbacks(attachRunnable)
            lifecycle?.removeObserver(observer)
        }
    }

    AndroidView(
        factory = { ctx ->
            val root = LayoutInflater.from(ctx)
                .inflate(R.layout.common_banner_ad, null, false)
            val container = root.findViewById<FrameLayout>(R.id.bannerAdContainer)
            containerRef[0] = container
            if (container != null) {
                // The container is attached at once for a banner that is already showing. The
                // showBanner callback attaches it again once a banner is delivered.
                CollapsibleBannerManager.attachWhenReady(placementId, container)
                val act = ctx as? Activity
                if (act != null) {
                    CollapsibleBannerManager.showBanner(
                        placement = placementId,
                        activity = act,
                        adUnitId = AdUnitIdProvider.getAdUnitId(act),
                        adsDisable = RemoteConfigUtils.isUserInRussiaIran(act),
                        position = "bottom",
                        callbackWithBanner = {
                            CollapsibleBannerManager.attachWhenReady(placementId, container)
                        }
                    )
                }
            }
            root
        },
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    )
}
