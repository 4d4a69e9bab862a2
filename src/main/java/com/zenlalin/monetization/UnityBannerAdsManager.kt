/*
 * Holds one app-wide banner view and publishes whether its last load succeeded. loadBanner builds
 * an adaptive-size banner for the activity, destroys any previous view, starts loading, then
 * attaches a listener. That listener's callbacks feed updateAdLoadingState, which posts the
 * boolean onto the main dispatcher so collectors of adLoadingFlow see it there.
 */
package com.zenlalin.monetization

import android.app.Activity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object UnityBannerAdsManager {
    var bannerView: LevelPlayBannerAdView? = null
        private set
    private val adLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val adLoadingFlow: StateFlow<Boolean> = adLoadingState

    fun loadBanner(
        activity: Activity,
        placementId: String
    ) {
        // Any exception thrown while sizing, building or loading is swallowed here, so such a
        // failure leaves adLoadingFlow unchanged.
        runCatching {
            // First, we must determine the ad size. Here we're using an adaptive banner size.
            val adaptiveAdBannerSize = LevelPlayAdSize.createAdaptiveAdSize(activity)

            // We can now create the LevelPlayBannerAdView object, set its ad unit ID...
            adaptiveAdBannerSize?.let {
                val config = LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(it)
                    .build()
                // Destroying the prior view before replacing it keeps a single banner alive at a
                // time.
                bannerView?.destroy()
                bannerView = LevelPlayBannerAdView(activity, placementId, config)
                    .apply { loadAd() }
            }
            // We can now set the banner listeners...
            bannerView?.setBannerListener(object : LevelPlayBannerAdViewListener {
                override fun onAdLoadFailed(error: LevelPlayAdError) {
                    error.toString()
                    updateAdLoadingState(false)
                }

                override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                    updateAdLoadingState(true)
                }
            })
        }
    }

    fun updateAdLoadingState(isLoaded: Boolean) {
        // Each call launches a fresh coroutine on the main dispatcher, so the write happens later
        // on the main thread rather than on the callback's thread.
        CoroutineScope(Dispatchers.Main).launch {
            adLoadingState.value = isLoaded
        }
    }

}
