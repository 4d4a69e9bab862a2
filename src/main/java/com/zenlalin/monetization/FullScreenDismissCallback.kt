/*
 * Handles events for the backfill interstitial that showFallbackAd shows. Showing, dismissal and
 * failure each clear AdStateHolder.holder. Dismissal and failure also set the shared loading state
 * to true and then run the caller's continuation, so the flow resumes whether or not the ad was
 * seen.
 */
package com.zenlalin.monetization

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import app.ads.AdUnitIdProvider

class FullScreenDismissCallback(private val onDismissed: () -> Unit) : InterstitialAdEventCallback {
    override fun onAdDismissedFullScreenContent() {
        FullScreenAdsManager.adShowing = false
        AdUnitIdProvider.setFullScreenShown(true)
        AdStateHolder.holder = null
        // If a primary ad is still held when the backfill closes, it is handed to
        // FullScreenAdsManager as its second interstitial.
        if (EntryInterstitialAdsManager.loadedAd!= null) {
            FullScreenAdsManager.secondInterstitialAd = EntryInterstitialAdsManager.loadedAd
        }
        AdHolder.entryInterstitialAdsManager = null
        EntryInterstitialAdsManager.updateAdLoadingState(true)
        onDismissed.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: FullScreenContentError) {
        AdStateHolder.holder = null
        EntryInterstitialAdsManager.updateAdLoadingState(true)
        onDismissed.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        AdUnitIdProvider.setFullScreenShown(true)
        AdStateHolder.holder = null
    }
}
