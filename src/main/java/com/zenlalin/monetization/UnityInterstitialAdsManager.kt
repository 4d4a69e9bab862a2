/*
 * Loads and shows LevelPlay interstitial ads for an activity, gated by AdPrefs. The ad object, the
 * load-state flow and the manager currently showing live in the companion, so they are shared
 * across instances. loadAd2 replaces the shared ad and installs a listener whose close and
 * display-failure callbacks run the dismiss callback of whichever manager last called
 * showAdWithCallback. showAd decides whether to show at all, and showAdWithCallback records the
 * callback and shows only when the shared ad reports ready.
 */
package com.zenlalin.monetization

import adprefs.AdPrefs
import app.ads.AdUnitIdProvider
import android.app.Activity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UnityInterstitialAdsManager(
    private val activityContext: Activity,
    private val onAdLoadedCallback: (Boolean) -> Unit
) {
    companion object {
        var interstitialAd: LevelPlayInterstitialAd? = null
        val adRetryCount: MutableStateFlow<Int> = MutableStateFlow(0)
        private val adLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
        val adLoadingFlow: StateFlow<Boolean> = adLoadingState
        private var showingManager: UnityInterstitialAdsManager? = null

        fun updateAdLoadingState(isLoaded: Boolean) {
            CoroutineScope(Dispatchers.Main).launch {
                adLoadingState.value = isLoaded
            }
        }
    }

    private val logTag = "UnityInterstitialAdsManager"
    private var onAdDismissedCallback: (() -> Unit)? = null

    /**
     * The parameter shadows the constructor's onAdLoadedCallback, so the listener reports load
     * results to the callback passed here, not the one given at construction.
     */
    fun loadAd2(onAdLoadedCallback: (Boolean) -> Unit) {
        // Returns without loading when either preference is true, so interstitialAd keeps its
        // previous value and no callback fires.
        if (AdPrefs.getAdShowFrequencyDefault(activityContext) ||
            AdPrefs.getAppClosedBeforeAdFailToClosed(activityContext)
        ) return

        // First, we must initialize our interstitial ad object and call loadAd() to load the ad...
        interstitialAd = LevelPlayInterstitialAd(AdUnitIdProvider.getInterstitialAdUnitId(activityContext)).apply {
            loadAd()
        }
        interstitialAd.toString()

        // We can now set the LevelPlayInterstitialListener to listen to state changes...
        interstitialAd?.setListener(object : LevelPlayInterstitialAdListener {
            override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                super.onAdClosed(adInfo)
                // The callback comes from the manager that last showed, which may be a different
                // instance from the one that loaded this ad.
                showingManager?.onAdDismissedCallback?.invoke()
                adInfo.toString()
            }

            override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                adInfo.toString()
            }

            override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
                super.onAdDisplayFailed(error, adInfo)
                error.toString()
                // A failed display still runs the dismiss callback, so the caller's flow continues
                // as if the ad had closed.
                showingManager?.onAdDismissedCallback?.invoke()
            }

            override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                super.onAdClicked(adInfo)
                adInfo.toString()

            }

            override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
                super.onAdInfoChanged(adInfo)
                adInfo.toString()
            }

            override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
                adInfo.toString()
                onAdLoadedCallback(true)
            }

            override fun onAdLoadFailed(error: LevelPlayAdError) {
                error.toString()
                onAdLoadedCallback(false)
            }
        })
    }

    /**
     * When the preference is true, the state is marked loaded and the callback runs without
     * showing an ad. Otherwise an ad is shown only if showImmediately is true or hasInterval is
     * false. If neither holds, no ad is shown and the callback runs at once.
     */
    fun showAd(
        showImmediately: Boolean,
        hasInterval: Boolean,
        onAdDismissedFullScreenContent: () -> Unit
    ) {
        val appClosedBeforeAdFailToClosed = AdPrefs.getAppClosedBeforeAdFailToClosed(activityContext)

        when {
            appClosedBeforeAdFailToClosed -> {
                updateAdLoadingState(true)
                onAdDismissedFullScreenContent()
            }

            showImmediately || !hasInterval -> {
                showAdWithCallback(onAdDismissedFullScreenContent)
            }

            else -> onAdDismissedFullScreenContent()
        }
    }

    fun showAdWithCallback(onAdDismissed: () -> Unit) {
        onAdDismissedCallback = onAdDismissed
        showingManager = this

        // Without a stored, ready ad the callback runs at once, so the caller is not left waiting
        // for a close event that will not come.
        if(interstitialAd?.isAdReady()==true){
            interstitialAd?.showAd(activityContext)
        }else{
            onAdDismissed()
        }

    }



}
