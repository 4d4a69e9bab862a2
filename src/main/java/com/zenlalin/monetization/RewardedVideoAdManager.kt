/*
 * Loads, shows and reports rewarded ads for the screen that owns the given activity, with an
 * interstitial as the fallback format. Construction can start SDK initialization, whose completion
 * triggers the first rewarded load. Each load of the rewarded ad also tries an interstitial.
 * showRewardedAd plays whichever ad is ready, rewarded first, and reloads after the ad ends. The
 * loaded-ad fields and loading flags are shared by the load and show paths. A per-show BooleanRef
 * is set by the reward listener and read when the ad is dismissed, and trackRewardedAd sends the
 * earned reward to Firebase Analytics and logEvent2.
 */
package com.zenlalin.monetization

import app.ads.AdUnitIdProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.zenlalin.core_pulgin.payment.logEvent2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eligibility.AdEligibility

class RewardedVideoAdManager(
    activity: Activity,
    private val adUnitId: String,
    private val skipInitialLoad: Boolean = false
) {
    private val activityContext: Activity = activity
    /**
     * Null means no rewarded ad is ready. The show callbacks clear it after the ad is dismissed or
     * fails, so the next load call fetches a fresh one.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * Stops a second request while one is in flight. Both load callbacks reset it, so a failed
     * load does not block later attempts.
     */
    private var isLoadingRewarded: Boolean = false
    private var interstitialAd: InterstitialAd? = null
    private var isLoadingInterstitial: Boolean = false
    /**
     * Set by onAdPaid and read by the reward listeners. Until the first paid event it keeps its
     * initial value.
     */
    private var currencyCode: String = ""
    private val logTag = "RewardedVideoAdManager"

    /**
     * With skipInitialLoad true, the caller must call initializeMobileAdsSdk itself before any ad
     * loads.
     */
    init {
        // Any error during initialization is swallowed so that construction itself never throws.
        if (!skipInitialLoad) {
            try {
                initializeMobileAdsSdk()
            } catch (e: Throwable) {
                //no action
            }
        }
    }

    private fun invokeCallback(callBack: (Boolean) -> Unit, bool: Boolean) {
        callBack.invoke(bool)
    }

    fun initializeMobileAdsSdk() {
        // Initialization runs on an IO coroutine. Its completion listener starts the first
        // rewarded load with a callback that does nothing.
        CoroutineScope(Dispatchers.IO).launch {
            val config = InitializationConfig.Builder(AdUnitIdProvider.getAdsAppId()).build()
            MobileAds.initialize(activityContext, config) {
                try {
                    loadRewardedAd {}
                } catch (e: Throwable) {
                    //no action
                }
            }

        }
    }

    fun isAdAvailable(): Boolean {
        // Mirrors the first two branches of showRewardedAd. It is true exactly when a show would
        // play an ad rather than fall to the failure branch.
        return rewardedAd != null || (AdUnitIdProvider.isInterstitialEnabled(activityContext) && interstitialAd != null)
    }

    fun loadRewardedAd(onAdLoaded: (Boolean) -> Unit) {

        // For ad-free users this returns before anything is loaded, and onAdLoaded is never
        // invoked.
        if (AdEligibility.isAdFree(activityContext))
            return

        // If an ad is already held or a request is pending, no new request is made. The
        // interstitial load below is still attempted.
        if (rewardedAd == null && !isLoadingRewarded) {
            isLoadingRewarded = true
            RewardedAd.load(
                AdRequest.Builder(adUnitId).build(),
                object : AdLoadCallback<RewardedAd> {
                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAd = ad
                        isLoadingRewarded = false
                        onAdLoaded.invoke(true)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        isLoadingRewarded = false
                        rewardedAd = null
                        onAdLoaded.invoke(false)
                    }

                }
            )
        }
        // Runs even when the rewarded request was skipped. The same callback can therefore fire
        // twice, once per format; for example, two successful loads give onAdLoaded(true) twice.
        loadInterstitialAd(onAdLoaded)
    }

    private fun loadInterstitialAd(callBack: (Boolean) -> Unit) {
        if (AdEligibility.isAdFree(activityContext))
            return

        // When interstitials are disabled, nothing loads and the callback is not invoked.
        if (!AdUnitIdProvider.isInterstitialEnabled(activityContext))
            return

        if (interstitialAd == null && !isLoadingInterstitial) {
            isLoadingInterstitial = true
            InterstitialAd.load(
                AdRequest.Builder(AdUnitIdProvider.getInterstitialAdUnitId(activityContext)).build(),
                object : AdLoadCallback<InterstitialAd> {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        isLoadingInterstitial = false
                        callBack.invoke(true)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        isLoadingInterstitial = false
                        interstitialAd = null
                        callBack.invoke(false)
                    }
                })
        }
    }

    fun showRewardedAd(
        screenName: String,
        timeForBox: String,
        onAdClosed: (Boolean) -> Unit,
        onRewardEarned: (Boolean) -> Unit,
        onAdFailed: (Boolean) -> Unit
    ) {
        // Shared with the reward listener. It starts false, becomes true when a reward is earned,
        // and is read in onAdDismissedFullScreenContent.
        val rewarded = Ref.BooleanRef()
        when {
            rewardedAd != null -> {
                // Raised before the ad is shown and lowered in both the dismissal callback and the
                // failure callback.
                FullScreenAdsManager.adShowing = true
                // onAdClosed gets true as soon as a show begins. It gets false only if the show
                // fails or no ad is available.
                onAdClosed.invoke(true)
                rewardedAd?.setAdEventCallback(object : RewardedAdEventCallback {
                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdDismissedFullScreenContent() {
                        FullScreenAdsManager.adShowing = false
                        // Reports true only if the reward listener fired before the user dismissed
                        // the ad.
                        onRewardEarned.invoke(rewarded.element)
                        rewardedAd = null
                        // The ad is cleared first so that loadRewardedAd passes its null check.
                        // onAdFailed then receives each load outcome, which is true when a new ad
                        // arrives.
                        loadRewardedAd {
                            invokeCallback(onAdFailed, it)
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                        FullScreenAdsManager.adShowing = false
                        // On a failed show the caller gets false for both the close callback and
                        // the reward callback, then a reload starts.
                        onAdClosed.invoke(false)
                        onRewardEarned.invoke(false)
                        rewardedAd = null
                        loadRewardedAd { invokeCallback(onAdFailed, it) }
                    }

                    override fun onAdPaid(value: AdValue) {
                        super.onAdPaid(value)
                        // Stored so that trackRewardedAd can attach the currency to the reward
                        // event.
                        currencyCode = value.currencyCode
                        val adEventLogger = AdEventLogger()
                        // responseInfo is read from the field at the time of the paid event, so it
                        // is null once the field has been cleared.
                        adEventLogger.setAdTracking(
                            context = activityContext,
                            adFormat = "reward",
                            adValue = value,
                            adUnitId = adUnitId,
                            responseInfo = rewardedAd?.responseInfo
                        )
                    }
                })

                // timeForBox travels to the listener as minsToAdd and ends up as the event's
                // amount.
                rewardedAd?.show(activityContext, RewardedAdRewardListener(rewarded, this, screenName, timeForBox))

            }
            // Fallback ad used when no rewarded ad is loaded
            AdUnitIdProvider.isInterstitialEnabled(activityContext) && interstitialAd != null -> {
                FullScreenAdsManager.adShowing = true
                onAdClosed.invoke(true)
                // Created before the show because an interstitial never calls a reward listener.
                // The dismissal callback invokes it directly.
                val rewardListener = InterstitialAdRewardListener(rewarded, this, screenName, timeForBox)
                interstitialAd?.setAdEventCallback(object : InterstitialAdEventCallback {
                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdDismissedFullScreenContent() {
                        // An interstitial has no reward event: watching it to the end counts as one.
                        rewardListener.onUserEarnedReward(RewardItem(0, ""))
                        FullScreenAdsManager.adShowing = false
                        onRewardEarned.invoke(rewarded.element)
                        interstitialAd = null
                        // Only the interstitial is reloaded here. The rewarded slot is left as it
                        // was.
                        loadInterstitialAd {
                            invokeCallback(onAdFailed, it)
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                        FullScreenAdsManager.adShowing = false
                        onAdClosed.invoke(false)
                        onRewardEarned.invoke(false)
                        interstitialAd = null
                        loadInterstitialAd { invokeCallback(onAdFailed, it) }
                    }
                })

                interstitialAd?.show(activityContext)

            }
            else -> {
                // Neither ad is ready, so both callbacks get false and a rewarded load (plus
                // interstitial) is started for next time.
                onAdClosed.invoke(false)
                onRewardEarned.invoke(false)
                loadRewardedAd { invokeCallback(onAdFailed, it) }
            }
        }
    }

    /**
     * Does nothing without a context or at least one parameter. params[0] becomes reward_type, and
     * params[1], if present, becomes amount. Any exception raised while logging is swallowed.
     */
    fun trackRewardedAd(context: Context?, currencyCode: String?, params: Array<String>?) {
        if (context != null && !params.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()
                    bundle.putString("reward_type", params[0])
                    bundle.putString("currency", currencyCode)
                    if (params.size > 1) {
                        bundle.putString("amount", params[1])
                    }
                    firebaseAnalytics.logEvent("reward_earned", bundle)
                    logEvent2(context, "reward_earned", bundle)
                } catch (e: Exception) {
                    //no action
                }
            }
        }
    }

    /**
     * Runs when the rewarded ad grants its reward. It marks the show as rewarded and logs the
     * screen name and minutes. As a nested class it can still read the manager's private fields.
     */
    class RewardedAdRewardListener(
        private val rewarded: Ref.BooleanRef,
        private val manager: RewardedVideoAdManager,
        private val screenName: String,
        private val minsToAdd: String
    ) : OnUserEarnedRewardListener {
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            rewarded.element = true
            manager.trackRewardedAd(
                manager.activityContext,
                manager.currencyCode,
                arrayOf(screenName, minsToAdd)
            )
        }
    }

    /**
     * Behaves exactly like RewardedAdRewardListener. It is invoked manually with a zero-amount
     * RewardItem when an interstitial is dismissed, so the item's contents are never used.
     */
    class InterstitialAdRewardListener(
        private val rewarded: Ref.BooleanRef,
        private val manager: RewardedVideoAdManager,
        private val screenName: String,
        private val minsToAdd: String
    ) : OnUserEarnedRewardListener {
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            rewarded.element = true
            manager.trackRewardedAd(
                manager.activityContext,
                manager.currencyCode,
                arrayOf(screenName, minsToAdd)
            )
        }
    }

}
