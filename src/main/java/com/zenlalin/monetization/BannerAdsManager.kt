/*
 * Keeps one standard banner and one large banner as process-wide AdView slots and loads them
 * through the Google Mobile Ads SDK, unless the user is ad-free. Each load creates a fresh AdView.
 * On success it destroys the previous ad and view, stores the new pair, records the load time,
 * sets a StateFlow to true and installs a paid-event hook that logs revenue. Callers watch the
 * flows, then call showBanner or showLargeBanner, which post a task that moves the stored view
 * into the given container. A per-slot loading flag drops overlapping requests, and a 20-second
 * window lets a forced refresh reuse the cached view.
 */
package com.zenlalin.monetization

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.ads.AdUnitIdProvider
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.zenlalin.core_pulgin.payment.AdEventLogger
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object BannerAdsManager {
    /**
     * Holds the view from the latest successful load and stays null until the first success; the
     * same instance is moved between containers rather than recreated.
     */
    var bannerView: AdView? = null
    private var bannerAd: BannerAd? = null
    var largeBannerView: AdView? = null
    private var largeBannerAd: BannerAd? = null
    /**
     * Starts false and turns true on a successful load; it only goes back to false when a load
     * fails while no banner is stored.
     */
    private val bannerLoadingState = MutableStateFlow(false)
    val bannerLoadingFlow: StateFlow<Boolean> = bannerLoadingState

    private val largeBannerLoadingState = MutableStateFlow(false)
    val largeBannerLoadingFlow: StateFlow<Boolean> = largeBannerLoadingState

    /**
     * Plain in-flight guard, separate from the flow; both load callbacks clear it.
     */
    private var bannerLoading = false
    private var largeBannerLoading = false

    /**
     * Epoch milliseconds of the last success; 0 means never loaded, so now minus 0 is always far
     * past the cache window.
     */
    private var bannerLoadTime: Long = 0L
    private var largeBannerLoadTime: Long = 0L

    private const val cacheDurationMillis = 20_000L

    fun loadBanner(
        activity: Activity,
        adUnitId: String,
        skipInitialLoad: Boolean,
        forceRefresh: Boolean = false,
        onBannerLoaded: ((AdView) -> Unit)? = null
    ) {
        if (AdEligibility.isAdFree(activity).not()) {
            if (bannerLoading) return

            val now = System.currentTimeMillis()
            // Example: forceRefresh with the last load 12 s ago gives 12000 < 20000, so the cached
            // view is handed back and no request is made; with no cached view, nothing happens at
            // all.
            if (forceRefresh && (now - bannerLoadTime) < cacheDurationMillis) {
                bannerView?.let { cached ->
                    onBannerLoaded?.invoke(cached)
                    return
                }
            } else if (skipInitialLoad.not() && (bannerView == null || forceRefresh)) {
                bannerLoading = true

                val adRequestConfig = AdUnitIdProvider.banner(activity)
                val adRequest = BannerAdRequest.Builder(adUnitId, adRequestConfig).build()
                // A new view, local and shadowing the property, so the currently attached banner
                // keeps showing until its replacement has loaded.
                val bannerView = AdView(activity)

                bannerView.loadAd(adRequest, object : AdLoadCallback<BannerAd> {
                    override fun onAdLoaded(ad: BannerAd) {
                        super.onAdLoaded(ad)
                        bannerLoading = false
                        bannerLoadTime = System.currentTimeMillis()
                        // The old ad and view are destroyed only after a replacement succeeds, so
                        // a failed refresh leaves the previous banner usable.
                        this@BannerAdsManager.bannerAd?.destroy()
                        this@BannerAdsManager.bannerView?.destroy()
                        this@BannerAdsManager.bannerAd = ad
                        this@BannerAdsManager.bannerView = bannerView
                        updateAdLoadingState(true)
                        onBannerLoaded?.invoke(bannerView)
                        // The hook is attached after the caller's callback; each paid event builds
                        // a new AdEventLogger tagged with this ad unit and response info.
                        ad.setAdEventCallback(object : BannerAdEventCallback {
                            override fun onAdPaid(value: AdValue) {
                                super.onAdPaid(value)
                                AdEventLogger().apply {
                                    setAdTracking(
                                        activity,
                                        adFormat = "banner",
                                        adValue = value,
                                        adUnitId = adUnitId,
                                        responseInfo = ad.responseInfo
                                    )
                                }
                            }
                        })

                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        bannerLoading = false
                        // If an older banner is still stored, the flow stays true so the UI keeps
                        // showing it.
                        if (this@BannerAdsManager.bannerView == null) {
                            updateAdLoadingState(false)
                        }
                        Log.e("BannerAdsManager", "Ad Failed to Load: ${adError.message}")
                    }
                })
            }
        }
    }

    fun loadLargeBanner(
        activity: Activity,
        adUnitId: String,
        skipInitialLoad: Boolean,
        forceRefresh: Boolean = false,
        onLargeBannerLoaded: ((AdView) -> Unit)? = null
    ) {
        if (AdEligibility.isAdFree(activity)) return
        if (largeBannerLoading) return

        val now = System.currentTimeMillis()
        // Unlike the branch in loadBanner, this returns inside the window even when no large
        // banner is cached.
        if (forceRefresh && (now - largeBannerLoadTime) < cacheDurationMillis) {
            largeBannerView?.let { cached ->
                onLargeBannerLoaded?.invoke(cached)
            }
            return
        }

        // Example: a stored view with forceRefresh false returns here, so repeated calls reuse one
        // ad.
        if (skipInitialLoad || (largeBannerView != null && !forceRefresh)) return

        largeBannerLoading = true

        val adRequestConfig = AdUnitIdProvider.largeBanner(activity)
        val adRequest = BannerAdRequest.Builder(adUnitId, adRequestConfig).build()
        val bannerView = AdView(activity)

        bannerView.loadAd(adRequest, object : AdLoadCallback<BannerAd> {
            override fun onAdLoaded(ad: BannerAd) {
                super.onAdLoaded(ad)
                largeBannerLoading = false
                largeBannerLoadTime = System.currentTimeMillis()
                this@BannerAdsManager.largeBannerAd?.destroy()
                this@BannerAdsManager.largeBannerView?.destroy()
                this@BannerAdsManager.largeBannerAd = ad
                this@BannerAdsManager.largeBannerView = bannerView
                updateLargeAdLoadingState(true)
                onLargeBannerLoaded?.invoke(bannerView)
                ad.setAdEventCallback(object : BannerAdEventCallback {
                    override fun onAdPaid(value: AdValue) {
                        super.onAdPaid(value)
                        // The large slot also reports its revenue under the "banner" format.
                        AdEventLogger().apply {
                            setAdTracking(
                                activity,
                                adFormat = "banner",
                                adValue = value,
                                adUnitId = adUnitId,
                                responseInfo = ad.responseInfo
                            )
                        }
                    }
                })
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                largeBannerLoading = false
                if (largeBannerView == null) {
                    updateLargeAdLoadingState(false)
                }
                Log.e("BannerAdsManager", "Large Ad Failed to Load: ${adError.message}")
            }
        })
    }

    fun updateAdLoadingState(loading: Boolean) {
        // Each call launches on a new Main-dispatcher scope, so the flow value changes on the main
        // thread after this returns, not immediately.
        CoroutineScope(Dispatchers.Main).launch {
            bannerLoadingState.value = loading
        }
    }

    fun updateLargeAdLoadingState(loading: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            largeBannerLoadingState.value = loading
        }
    }

    fun showBanner(container: ViewGroup, context: Context) {
        try {
            // Posting defers the attach to the container's message queue, so the stored view is
            // read when the task runs; the catch only covers the post call itself, not errors
            // thrown later inside the task.
            container.post {
                attachBannerView(this@BannerAdsManager, container)
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    fun showLargeBanner(container: ViewGroup) {
        try {
            container.post {
                attachLargeBannerView(this@BannerAdsManager, container)
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    fun attachBannerView(manager: BannerAdsManager, bannerContainer: ViewGroup) {
        val view = bannerView ?: return
        // A view may have only one parent, and addView throws if it is still attached elsewhere,
        // so it is detached first.
        view.parent?.let {
            (it as ViewGroup).removeView(view) // Detach from previous parent
        }

        // The standard banner fills the width and wraps its height, while the large banner fills
        // the container in both directions.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Clears whatever the container held so the banner is its only child.
        bannerContainer.removeAllViews()
        bannerContainer.addView(view)
    }

    fun attachLargeBannerView(manager: BannerAdsManager, largeBannerContainer: ViewGroup) {
        val view = largeBannerView ?: return

        view.parent?.let {
            (it as ViewGroup).removeView(view)
        }

        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        largeBannerContainer.removeAllViews()
        largeBannerContainer.addView(view)
    }
}
