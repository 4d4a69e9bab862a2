package com.zenlalin.monetization

import android.app.Activity
import G4.AdUnitIdProvider
import G4.OnAdDismissedListener
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.AdEventLogger
import d1.f
import d1.h
import d1.t_2
import d1.u_2
import d1.v_2
import j1.b_2
import j1.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eligibility.AdEligibility

object InterstitialPreloadAdsManager {
    var lastShownTime = 0L
    private var adIntervalMillis: Long = 0
    var preloadId = ""
        private set
    fun isPreloadAvailable(): Boolean {
        return c_2.a.a(preloadId)
    }

    /**
     * Reports true after the ad is dismissed and false when nothing is shown; the callback is
     * skipped whenever the activity is no longer alive, so callers may never hear back.
     */
    fun pollAndShowAd(activity: Activity, callback: ((Boolean) -> Unit)? = null) {
        if (AdEligibility.isAdsDisabled(activity).not()) {
            if (isPreloadAvailable()) {
                CoroutineScope(Dispatchers.IO).launch {
                    // Seconds become milliseconds on each call, so a value of 30 means at least
                    // 30000 ms between shows.
                    adIntervalMillis = AdUnitIdProvider.getInterstitialIntervalSeconds(activity) * 1000L
                    withContext(Dispatchers.Main) {
                        val now = System.currentTimeMillis()
                        // Show on the first call or once the interval since the last show has passed
                        val shouldShow = (lastShownTime == 0L) || ((now - lastShownTime) >= adIntervalMillis)
                        if (shouldShow) {
                            // Stamped before the null check and the show, so an empty lookup or a
                            // failed show still starts a new interval.
                            lastShownTime = System.currentTimeMillis()
                            val preloadAd = c_2.a.c(preloadId)
                            if (preloadAd != null) {
                                // Cleared before showing; a preload error sets it again.
                                FullScreenNativeAdUtils.clearShowOnReady()
                                preloadAd.adEventCallback = object : b_2 {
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

                                    override fun onAdPaid(value: h) {
                                        try {
                                            // Tracking errors are swallowed so they never escape
                                            // the ad callback.
                                            AdEventLogger().setAdTracking(activity, "interstitial", value, preloadId, preloadAd.getResponseInfo())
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
                // Without a preload, this path reports only dismissal, and it ignores the
                // interval.
                FullScreenNativeAdUtils.showAd(activity, object : OnAdDismissedListener {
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

    fun preloadAd(activity: Activity, onAdLoadedCallback: (Boolean) -> Unit) {
        // Replaced on every preload, so isPreloadAvailable and pollAndShowAd always use the most
        // recent unit id.
        preloadId = AdUnitIdProvider.getInterstitialAdUnitId(activity)
        val preferredOrientation = AdUnitIdProvider.getPreferredOrientation(activity)
        val adRequest: f = f.a_2(preloadId).u()
        val loader = u_2(adRequest, preferredOrientation)
        val callback = object : t_2 {
            override fun a(preloadId: String, responseInfo: v_2) {
                onAdLoadedCallback.invoke(true)
            }

            // Both this and the error callback report false; only the error callback also sets the
            // show-on-ready flag.
            override fun b(preloadId: String) {
                onAdLoadedCallback.invoke(false)
            }

            override fun c(preloadId: String, adError: LoadAdError) {
                adError.d()
                onAdLoadedCallback.invoke(false)
                FullScreenNativeAdUtils.setShowOnReady(true)
            }
        }
        c_2.a.b(
            preloadId,
            loader,
            callback
        )
    }

}
