package com.zenlalin.monetization

import app.ads.AdUnitIdProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.zenlalin.core_pulgin.payment.logEvent2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eligibility.AdEligibility

class RewardedVideoAdManager(
    private val activityContext: Activity,
    private val adUnitId: String,
    private val deferInit: Boolean = false
) {
    var rewardedAd: l1.d_2? = null
    private var isLoadingRewarded: Boolean = false
    private var interstitialAd: l1.d_2? = null
    private var isLoadingInterstitial: Boolean = false
    private var currencyCode: String = ""
    private val logTag = "RewardedVideoAdManager"

    /**
     * With deferInit true, the caller must call initializeMobileAdsSdk itself before any ad loads.
     */
    init {
        if (!deferInit) {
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
        CoroutineScope(Dispatchers.IO).launch {
            val mobAds = a1.a_2.a
            val config = e1.b_2.a_2(AdUnitIdProvider.getAdsAppId()).a()
            // Preloading starts only after initialization reports back, so no load is requested
            // before the SDK is set up.
            mobAds.c(activityContext, config) {
                try {
                    loadRewardedAd {}
                } catch (e: Throwable) {
                    //no action
                }
            }

        }
    }

    fun isAdAvailable(): Boolean {
        // An interstitial counts only while interstitials are enabled, matching the fallback
        // branch in showRewardedAd.
        return rewardedAd != null || (AdUnitIdProvider.isInterstitialEnabled(activityContext) && interstitialAd != null)
    }

    fun loadRewardedAd(callBack: (Boolean) -> Unit) {

        // Returns without invoking callBack, so ad-free callers get no result.
        if (AdEligibility.isAdFree(activityContext))
            return

        // Only one rewarded load at a time; if an ad is held or a load is pending, this call adds
        // no callback for the rewarded ad.
        if (rewardedAd == null && !isLoadingRewarded) {
            isLoadingRewarded = true
            l1.d_2.t.a(
                d1.f.a_2(adUnitId).u(),
                object : d1.d_2<l1.d_2> {
                    override fun onAdLoaded(ad: l1.d_2) {
                        rewardedAd = ad
                        isLoadingRewarded = false
                        callBack.invoke(true)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        isLoadingRewarded = false
                        rewardedAd = null
                        callBack.invoke(false)
                    }

                }
            )
        }
        // Runs even when the rewarded ad is already loaded or loading, so callBack can fire once
        // per ad kind, twice in total, or not at all.
        loadInterstitialAd(callBack)
    }

    private fun loadInterstitialAd(callBack: (Boolean) -> Unit) {
        if (AdEligibility.isAdFree(activityContext))
            return

        if (!AdUnitIdProvider.isInterstitialEnabled(activityContext))
            return

        if (interstitialAd == null && !isLoadingInterstitial) {
            isLoadingInterstitial = true
            l1.d_2.t.a(
                d1.f.a_2(AdUnitIdProvider.getInterstitialAdUnitId(activityContext)).u(),
                object : d1.d_2<l1.d_2> {
                    override fun onAdLoaded(ad: l1.d_2) {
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
        minsToAdd: String,
        addShown: (Boolean) -> Unit,
        callBack: (Boolean) -> Unit,
        callForLoad: (Boolean) -> Unit
    ) {
        // Shared with the reward listener passed to show(); the dismiss callback reports true only
        // if that listener ran first, and a failed show always reports false.
        val rewarded = Ref.BooleanRef()
        when {
            rewardedAd != null -> {
                // Set before show() and cleared on dismissal or show failure, so the flag never
                // stays on after the callbacks run.
                FullScreenAdsManager.setAdShowing(true)
                addShown.invoke(true)
                rewardedAd?.setAdEventCallback(object : l1.e {
                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdDismissedFullScreenContent() {
                        FullScreenAdsManager.setAdShowing(false)
                        callBack.invoke(rewarded.element)
                        // Must be cleared before reloading, because loadRewardedAd skips loading
                        // while rewardedAd is non-null.
                        rewardedAd = null
                        loadRewardedAd {
                            invokeCallback(callForLoad, it)
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                        FullScreenAdsManager.setAdShowing(false)
                        addShown.invoke(false)
                        callBack.invoke(false)
                        rewardedAd = null
                        loadRewardedAd { invokeCallback(callForLoad, it) }
                    }

                    override fun onAdPaid(value: d1.h) {
                        super.onAdPaid(value)
                        // Kept for the reward listeners; it stays empty until the first paid event
                        // arrives.
                        currencyCode = value.a()
                        val adEventLogger = AdEventLogger()
                        adEventLogger.setAdTracking(
                            context = activityContext,
                            adType = "reward",
                            adValue = value,
                            adUnitId = adUnitId,
                            responseInfo = rewardedAd?.getResponseInfo()
                        )
                    }
                })

                // The listener gets this manager so it can read currencyCode when the reward is
                // tracked.
                rewardedAd?.show(activityContext, RewardedAdRewardListener(rewarded, this, screenName, minsToAdd))

            }
            // Fallback ad used when no rewarded ad is loaded
            AdUnitIdProvider.isInterstitialEnabled(activityContext) && interstitialAd != null -> {
                FullScreenAdsManager.setAdShowing(true)
                addShown.invoke(true)
                interstitialAd?.setAdEventCallback(object : l1.e {
                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdDismissedFullScreenContent() {
                        FullScreenAdsManager.setAdShowing(false)
                        callBack.invoke(rewarded.element)
                        interstitialAd = null
                        // Reloads only the interstitial; the rewarded slot is left untouched here.
                        loadInterstitialAd {
                            invokeCallback(callForLoad, it)
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(error: FullScreenContentError) {
                        FullScreenAdsManager.setAdShowing(false)
                        addShown.invoke(false)
                        callBack.invoke(false)
                        interstitialAd = null
                        loadInterstitialAd { invokeCallback(callForLoad, it) }
                    }
                })

                interstitialAd?.show(activityContext, InterstitialAdRewardListener(rewarded, this, screenName, minsToAdd))

            }
            else -> {
                // Nothing is ready: both callbacks report false and a reload of both ad kinds
                // starts.
                addShown.invoke(false)
                callBack.invoke(false)
                loadRewardedAd { invokeCallback(callForLoad, it) }
            }
        }
    }

    fun trackRewardedAd(context: Context?, currencyCode: String?, params: Array<String>?) {
        // Needs a context and at least one param; the event is logged on an IO coroutine, and its
        // failures are swallowed.
        if (context != null && !params.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()
                    bundle.putString("reward_type", params[0])
                    bundle.putString("currency", currencyCode)
                    // For arrayOf("home", "30") the bundle holds reward_type=home and amount=30;
                    // with one param, no amount is sent.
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

    class RewardedAdRewardListener(
        private val rewarded: Ref.BooleanRef,
        private val manager: RewardedVideoAdManager,
        private val screenName: String,
        private val minsToAdd: String
    ) : l1.b_2 {
        /**
         * Setting the shared flag makes the later dismiss callback report true.
         */
        override fun a(reward: l1.c_2) {
            rewarded.element = true
            manager.trackRewardedAd(
                manager.activityContext,
                manager.currencyCode,
                arrayOf(screenName, minsToAdd)
            )
        }
    }

    class InterstitialAdRewardListener(
        private val rewarded: Ref.BooleanRef,
        private val manager: RewardedVideoAdManager,
        private val screenName: String,
        private val minsToAdd: String
    ) : l1.b_2 {
        /**
         * Same as the rewarded listener, so a completed interstitial also reports true on
         * dismissal.
         */
        override fun a(reward: l1.c_2) {
            rewarded.element = true
            manager.trackRewardedAd(
                manager.activityContext,
                manager.currencyCode,
                arrayOf(screenName, minsToAdd)
            )
        }
    }

}
