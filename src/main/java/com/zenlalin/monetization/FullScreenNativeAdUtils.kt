/*
 * Keeps one full-screen native ad in a process-wide state flow and hands it to
 * FullscreenNativeAdActivity. loadFullScreenNativeAd moves the state to Loading and then to Loaded
 * or Error on the main dispatcher. It skips the request while one is loading or while a loaded ad
 * is under an hour old. A successful load sets showOnReady, and showAd uses up that flag once: it
 * stores the caller's dismiss listener and starts the activity, which reads the ad through
 * getLoadedAd and the listener through getListener. In every other case showAd calls onAdDismissed
 * on the listener at once, so the caller can go on.
 */
package com.zenlalin.monetization

import android.app.Activity
import android.content.Intent
import android.util.Log
import ads.AdDismissListener
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object FullScreenNativeAdUtils {

    private val adState = MutableStateFlow<AdLoadState>(AdLoadState.Idle)
    val adStateHolder: StateFlow<AdLoadState> = adState.asStateFlow()

    private var dismissListener: AdDismissListener? = null
    /**
     * Set to true only by a successful load. It is cleared by showAd, by a failed load or by
     * clearShowOnReady, and because it is public, callers can also write it directly.
     */
    var showOnReady = false
    /**
     * Written only when an ad arrives, and read by isAdFresh only while the state is Loaded.
     */
    private var loadTimeMillis = 0L
    /**
     * SupervisorJob keeps a failed launch from cancelling the scope, and Main keeps every state
     * write on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun clearShowOnReady() {
        showOnReady = false
    }

    fun getListener(): AdDismissListener? = dismissListener

    fun loadFullScreenNativeAd(adUnitId: String) {
        // Ad is fresh and loaded → do NOT reload
        if (adState.value is AdLoadState.Loaded && isAdFresh()) return

        // Already loading → do NOT trigger another request
        if (adState.value is AdLoadState.Loading) return

        scope.launch {

            // Destroy a stale ready ad before its reference is replaced
            (adState.value as? AdLoadState.Loaded)?.ad?.destroy()
            // Setting Loading before the request makes later calls hit the early return above
            // until a callback replaces it.
            adState.value = AdLoadState.Loading

            val adDefinition = NativeAdRequest.Builder(
                adUnitId,
                setOf(NativeAd.NativeAdType.NATIVE)
            )
                .setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT)
                .setMediaAspectRatio(NativeAd.NativeMediaAspectRatio.PORTRAIT)
                .build()

            NativeAdLoader.load(
                adDefinition,
                object : NativeAdLoaderCallback {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e(
                            "FullScreenNative",
                            "Ad failed: [${adError.code}] ${adError.message}"
                        )
                        // Error does not block the next load call, because only Loading or a fresh
                        // Loaded ad returns early.
                        adState.value = AdLoadState.Error(adError.message)
                        showOnReady = false
                    }

                    override fun onAdLoadCompleted() {
                        // no-op
                    }

                    override fun onNativeAdLoaded(ad: NativeAd) {
                        // Destroy old ready ad if exists
                        (adState.value as? AdLoadState.Loaded)?.ad?.destroy()

                        // This timestamp drives isAdFresh.
                        loadTimeMillis = System.currentTimeMillis()
                        showOnReady = true

                        adState.value = AdLoadState.Loaded(ad)
                    }
                }
            )
        }
    }

    /**
     * 60*60*1000 is 3,600,000 ms. An ad loaded 59 minutes ago makes a load call return early,
     * while one loaded 61 minutes ago is destroyed and reloaded.
     */
    private fun isAdFresh(): Boolean =
        System.currentTimeMillis() - loadTimeMillis < 60 * 60 * 1000

    /**
     * A null activity returns without calling the listener.
     */
    fun showAd(activity: Activity?, listener: AdDismissListener?) {
        if (activity == null) return

        when (val state = adState.value) {
            is AdLoadState.Loaded -> {
                // Once an ad has been shown, this stays false, and load calls return early while
                // the ad is fresh. So showAd declines until the ad is over an hour old and has
                // been reloaded.
                if (showOnReady) {
                    showOnReady = false
                    // Kept for the activity to fire on dismissal, and replaced only by the next
                    // show.
                    dismissListener = listener

                    activity.startActivity(
                        Intent(activity, FullscreenNativeAdActivity::class.java)
                    )
                } else {
                    // Ad exists but should not show now
                    listener?.onAdDismissed()
                }
            }

            is AdLoadState.Loading,
            is AdLoadState.Error,
            AdLoadState.Idle -> {
                listener?.onAdDismissed()
            }
        }
    }

    /**
     * Returns the ad even after it has been shown, and the activity relies on this to get the ad
     * it starts with.
     */
    fun getLoadedAd(): NativeAd? =
        (adState.value as? AdLoadState.Loaded)?.ad
}
