/*
 * Shows interstitial ads that the mobile ads SDK preloads in the background, with a minimum gap
 * between shows, and falls back to FullScreenNativeAdUtils when no preloaded ad is ready.
 * preloadAd must run first: it stores the ad unit id in preloadId, and pollAndShowAd uses that id
 * to check for and take a ad from the preloader. The object holds the last show time and the
 * interval, so every caller shares one throttle. Each caller's optional callback is called only
 * while its activity is alive.
 */
package com.zenlalin.monetization

import android.app.Activity
import app.ads.AdUnitIdProvider
import ads.AdDismissListener
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eligibility.AdEligibility

object InterstitialPreloadAdsManager {
    /**
     * Zero means no ad has been shown yet, which lets the first preloaded ad show at once.
     */
    var lastShownTime = 0L
    private var adIntervalMillis: Long = 0
    /**
     * Stays empty until preloadAd runs.
     */
    var preloadId = ""
        private set
    fun isPreloadAvailable(): Boolean {
        return InterstitialAdPreloader.isAdAvailable(preloadId)
    }

    /**
     * The callback gets true after an ad is dismissed, and false when ads are disabled, the
     * interval has not passed, the poll returns nothing or the ad fails to show.
     */
    fun pollAndShowAd(activity: Activity, callback: ((Boolean) -> Unit)? = null) {
        if (AdEligibility.isAdsDisabled(activity).not()) {
            if (isPreloadAvailable()) {
                // The interval is read off the main thread, then the check and the show run on
                // Main.
                CoroutineScope(Dispatchers.IO).launch {
                    // A provider value of 30 gives 30000 ms.
                    adIntervalMillis = AdUnitIdProvider.getInterstitialIntervalSeconds(activity) * 1000L
                    withContext(Dispatchers.Main) {
                        // With the last show at 10000, now at 35000 and a 30000 ms interval, the
                        // gap is 25000 ms, so nothing is shown and the callback gets false.
                        val now = System.currentTimeMillis()
                        // Show on the first call or once the interval since the last show has passed
                        val shouldShow = (lastShownTime == 0L) || ((now - lastShownTime) >= adIntervalMillis)
                        if (shouldShow) {
                            // The time is stored before polling, so the interval restarts even if
                            // pollAd then returns null.
                            lastShownTime = System.currentTimeMillis()
                            val preloadAd = InterstitialAdPreloader.pollAd(preloadId)
                            if (preloadAd != null) {
                                FullScreenNativeAdUtils.clearShowOnReady()
                                preloadAd.adEventCallback = object : InterstitialAdEventCallback {
                                    override fun onAdShowedFullScreenContent() {
                                    }

                                    override fun onAdDismissedFullScreenContent() {
                                        if (AppUtils.isActivityAlive(activity)) {
                                            callback?.invoke(true)
                                        }
                                    }

                                    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                                        if (AppUtils.isActivityAlive(activity)) {
                                            callback?.invoke(false)
                                        }
                                    }

                                    override fun onAdImpression() {
                                    }

                                    // Failures while logging revenue are caught so they cannot
                                    // break the ad's callbacks.
                                    override fun onAdPaid(value: AdValue) {
                                        try {
                                            AdEventLogger().setAdTracking(activity, "interstitial", value, preloadId, preloadAd.responseInfo)
                                        } catch (_: Throwable) {
                                        }
                                    }
                                }
                                preloadAd.show(activity)
                            } else {
                                if (AppUtils.isActivityAlive(activity)) {
                                    callback?.invoke(false)
                                }
                            }
                        } else {
                            if (AppUtils.isActivityAlive(activity)) {
                                callback?.invoke(false)
                            }
                        }
                    }
                }
            } else {
                // This path only reports true, on dismissal; it never passes false to the
                // callback.
                FullScreenNativeAdUtils.showAd(activity, object : AdDismissListener {
                    override fun onAdDismissed() {
                        if (AppUtils.isActivityAlive(activity)) {
                            callback?.invoke(true)
                        }
                    }
                })
            }
        } else {
            if (AppUtils.isActivityAlive(activity)) {
                callback?.invoke(false)
            }
        }
    }

    /**
     * The preloader reports through onAdLoadedCallback: true when an ad is preloaded, false when
     * ads are exhausted or preloading fails.
     */
    fun preloadAd(activity: Activity, onAdLoadedCallback: (Boolean) -> Unit) {
        preloadId = AdUnitIdProvider.getInterstitialAdUnitId(activity)
        val preferredOrientation = AdUnitIdProvider.getPreferredOrientation(activity)
        val adRequest: AdRequest = AdRequest.Builder(preloadId).build()
        val loader = PreloadConfiguration(adRequest, preferredOrientation)
        val callback = object : PreloadCallback {
            override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {
                onAdLoadedCallback.invoke(true)
            }

            override fun onAdsExhausted(preloadId: String) {
                onAdLoadedCallback.invoke(false)
            }

            override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {
                adError.message
                onAdLoadedCallback.invoke(false)
                // A failed preload also sets FullScreenNativeAdUtils.showOnReady to true.
                FullScreenNativeAdUtils.showOnReady = true
            }
        }
        InterstitialAdPreloader.start(
            preloadId,
            loader,
            callback
        )
    }

}
