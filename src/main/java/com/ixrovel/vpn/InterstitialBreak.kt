/*
 * Shows a full-screen interstitial ad as an ad break, then closes itself. onCreate waits a
 * configured number of seconds on a background coroutine, then returns to the main thread and
 * picks an ad. It tries three sources in order: an entry ad held by EntryInterstitialAdsManager, a
 * preloaded ad polled by id, and an ad held in AdStateHolder. Each show path closes the activity
 * when the ad is dismissed or fails to show. The activity also closes at once when no ad is found.
 * The adShown flag is set on these outcomes and lets back presses through.
 */
package com.ixrovel.vpn

import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdUnitIdProvider
import backpress.BackPressHelper
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.monetization.AdStateHolder
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.InterstitialPreloadAdsManager
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterstitialBreak : AppCompatActivity() {
    /**
     * Starts false, so back presses do nothing while the break is waiting or an ad is on screen.
     */
    var adShown = false
    val LOG_TAG = "AppOpenManager"

    /**
     * Attached to entry and preloaded ads before they are shown. Only dismissal records
     * AppOpenManager.lastShownTime, while a failed show just closes the break.
     */
    val fullScreenContentCallback: InterstitialAdEventCallback =
        object : InterstitialAdEventCallback {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                AppOpenManager.lastShownTime = System.currentTimeMillis()
                adShown = true
                finish()
            }

            override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                adShown = true
                finish()
            }
        }

    // Back navigation is blocked until the ad has been shown
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        if (!adShown) {
            return
        }
        BackPressHelper.dispatch(callback, this)
    }

    /**
     * Returns after the first source that applies, so at most one ad is shown for each call.
     */
    private fun showAdIfAvailable() {
        Log.d(LOG_TAG, "showAdIfAvailable: ${EntryInterstitialAdsManager.loadedAd} ${AdStateHolder.holder} ${InterstitialPreloadAdsManager.isPreloadAvailable()}")
        if (EntryInterstitialAdsManager.loadedAd != null) {
            showInterstitialAd(EntryInterstitialAdsManager.loadedAd)
            // The shared reference is cleared after hand-off, so a later break cannot show the
            // same ad object again.
            EntryInterstitialAdsManager.loadedAd = null
            return
        }

        if (AdUnitIdProvider.canShowAds(this) && InterstitialPreloadAdsManager.isPreloadAvailable()) {
            // The time is recorded before polling, so it is set even when the poll returns no ad.
            InterstitialPreloadAdsManager.lastShownTime = System.currentTimeMillis()
            val preloadedAd = InterstitialPreloadAdsManager.preloadId.let { InterstitialAdPreloader.pollAd(it) }
            if (preloadedAd != null) {
                showInterstitialAd(preloadedAd)
            } else {
                adShown = true
                finish()
            }
            return
        }

        // With no ad from any source, the break still counts as shown and the activity closes
        // immediately.
        if (AdStateHolder.holder == null) {
            AppOpenManager.lastShownTime = System.currentTimeMillis()
            adShown = true
            finish()
            return
        }
        AdStateHolder.holder?.apply {
            setAdEventCallback(object : InterstitialAdEventCallback {
                override fun onAdShowedFullScreenContent() {
                    // Clearing the holder once the ad appears means a later break finds no held ad
                    // and skips this branch.
                    AdUnitIdProvider.isAdShowing = true
                    AdStateHolder.holder = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: FullScreenContentError) {
                    AdStateHolder.holder = null
                    adShown = true
                    finish()
                }

                override fun onAdDismissedFullScreenContent() {
                    // The entry ad path is switched off only after a held ad has actually been
                    // dismissed.
                    EntryInterstitialAdsManager.entryAdEnabled = false
                    AdStateHolder.holder = null
                    AppOpenManager.lastShownTime = System.currentTimeMillis()
                    adShown = true
                    finish()
                }
            })
        }
        AdStateHolder.holder?.show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved locale and edge-to-edge window setup run before super.onCreate, so they are in
        // place before the layout is inflated.
        AppUtils.applySavedLocale(this)

        // Enable edge-to-edge display
        enableEdgeToEdge()

        val window = this.window
        AppUtils.setupEdgeToEdge(window)

        super.onCreate(savedInstanceState)

        BackPressHelper.addCallback(this) { callback -> handleBackPressed(callback) }

        setContentView(R.layout.activity_splash_revamp)

        lifecycleScope.launch(Dispatchers.IO) {
            // -1 means the break time has not been fetched yet, so remote config is read once and
            // then reused.
            if (AppUtils.rewardedFreeTime == -1L) {
                AppUtils.rewardedFreeTime = RemoteConfigUtils.getAdBreakTime(this@InterstitialBreak)
            }
            // The value is in seconds, so a value of 5 waits 5000 ms.
            delay(AppUtils.rewardedFreeTime * 1000)
            withContext(Dispatchers.Main) {
                // This skips showing an ad if the activity has gone away during the wait.
                if (AppUtils.isActivityAlive(this@InterstitialBreak)) {
                    showAdIfAvailable()
                }
            }
        }

    }

    override fun onStop() {
        super.onStop()
    }

    fun showInterstitialAd(ad: InterstitialAd?) {
        Log.d(LOG_TAG, "showInterstitialAd: main called - $ad")

        if (ad == null) {
            Log.e(LOG_TAG, "Ad is null, cannot show")
            finish()
            return
        }

        // The callback is set before show, so dismissal or failure can always close the activity.
        ad.setAdEventCallback(fullScreenContentCallback)

        this@InterstitialBreak.runOnUiThread {
            try {
                ad.show(this@InterstitialBreak)
                Log.d(LOG_TAG, "Interstitial ad shown successfully")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Error showing ad: ${e.message}")
                e.printStackTrace()
                finish()
            }
        }
    }
}
