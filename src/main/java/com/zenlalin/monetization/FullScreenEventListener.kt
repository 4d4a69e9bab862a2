/*
 * Handles events for the primary interstitial, attached by showEntryAd before showing it. Showing,
 * dismissal and failure each clear the shared loadedAd. Dismissal and failure also reset
 * adShowing, set the loading state to true and run the continuation. Impression and paid events go
 * back through the owning manager for first-click logging and revenue tracking.
 */
package com.zenlalin.monetization

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.zenlalin.core_pulgin.payment.AdEventLogger
import app.ads.AdUnitIdProvider

class FullScreenEventListener(
    private  val onDismissed: () -> Unit,
    private val array : Boolean,
    private val manager : EntryInterstitialAdsManager

) :InterstitialAdEventCallback{

    // Taken while the ad is still held: loadedAd is cleared on show, before the paid event.
    private val responseInfo = EntryInterstitialAdsManager.loadedAd?.responseInfo

    override fun onAdDismissedFullScreenContent()
    {
        FullScreenAdsManager.adShowing = false
        AdUnitIdProvider.setFullScreenShown(true)
        EntryInterstitialAdsManager.loadedAd = null
        EntryInterstitialAdsManager.updateAdLoadingState(true)
        onDismissed.invoke()
    }
    override fun onAdFailedToShowFullScreenContent(adError: FullScreenContentError) {
        FullScreenAdsManager.adShowing = false
        EntryInterstitialAdsManager.loadedAd = null
        EntryInterstitialAdsManager.updateAdLoadingState(true)
        onDismissed.invoke()
    }
    override fun onAdShowedFullScreenContent() {
        AdUnitIdProvider.setFullScreenShown(true)
        EntryInterstitialAdsManager.loadedAd = null
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // array is the isFirstAttempt value that showEntryAd passes, which showAd takes from
        // isButton. When it is true, the impression counts as the first action, and logFirstClick
        // logs it at most once per cache lifetime.
        if(array) {
            manager.logFirstClick(manager.activityContext, "ConnectVpn", true, "entry")
        }
    }
    override fun onAdPaid(value: AdValue) {
        super.onAdPaid(value)
        AdEventLogger()
            .setAdTracking(manager.activityContext,"interstitial",
                value,manager.adUnitId,responseInfo)

    }
}
