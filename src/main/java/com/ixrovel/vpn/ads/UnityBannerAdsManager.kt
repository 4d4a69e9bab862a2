/*
 * Keeps one Unity banner ad for the whole app and publishes whether it has loaded. loadBannerAd
 * initializes Unity Ads when needed, then builds a BannerView sized from the adaptive banner size
 * and starts loading it. Load results go through updateAdLoadingState into the isBannerAdLoaded
 * flow. The single bannerView field is shared: loading fills it, attachAdView places it in a
 * container and destroyAdView clears it.
 */
package com.ixrovel.vpn.ads

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdSize
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.ixrovel.vpn.utils.AdUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object UnityBannerAdsManager {
    private var bannerView: BannerView? = null
    private val _isBannerAdLoaded = MutableStateFlow(false)
    val isBannerAdLoaded: StateFlow<Boolean> = _isBannerAdLoaded



    /**
     * Loading starts only once Unity Ads reports initialization complete. A failed initialization
     * marks the banner as not loaded. runCatching drops any exception thrown here, so the caller
     * gets no error.
     */
    fun loadBannerAd(activity: Activity, gameId: String, placementId: String) {
        runCatching {
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, gameId, false, object : IUnityAdsInitializationListener {
                    override fun onInitializationComplete() {
                        loadBanner(activity, placementId)
                    }

                    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
                        Log.e("UnityAds", "UnityAdsBanner Initialization Failed: $message")
                        updateAdLoadingState(false)
                    }
                })
            } else {
                loadBanner(activity, placementId)
            }
        }
    }

    private fun loadBanner(activity: Activity, bannerAdUnitId: String) {
        runCatching {
            val adSize: AdSize = AdUtils.getAdaptiveBannerSize(activity)

            // Fall back to the standard 320x50 banner when the adaptive size is too small
            val adWidth = if (adSize.width <= 320 || adSize.height <= 50) 320 else adSize.width
            // Width and height share one test, so both fall back together. For example, an
            // adaptive 300x60 gives 320x50 because the width is at most 320, while 400x60 is kept
            // as it is.
            val adHeight = if (adSize.width <= 320 || adSize.height <= 50) 50 else adSize.height

            // Each call builds a new view and stores it in the shared field that attachAdView and
            // destroyAdView read.
            bannerView = BannerView(
                activity,
                bannerAdUnitId,
                UnityBannerSize(adWidth, adHeight)
            ).apply {
                setListener(object : BannerView.IListener {
                    override fun onBannerLoaded(view: BannerView?) {
                        updateAdLoadingState(true)
                    }

                    override fun onBannerFailedToLoad(view: BannerView?, errorInfo: BannerErrorInfo?) {
                        errorInfo.toString()
                        updateAdLoadingState(false)
                    }

                    override fun onBannerShown(view: BannerView?) {}

                    override fun onBannerClick(view: BannerView?) {}

                    override fun onBannerLeftApplication(view: BannerView?) {}
                })
            }

            bannerView?.load()
        }
    }

    /**
     * A View can have only one parent, so the banner is removed from any earlier container first;
     * otherwise addView would throw. Nothing is added while bannerView is null.
     */
    fun attachAdView(container: ViewGroup) {
        bannerView?.let { existingView ->
            (existingView.parent as? ViewGroup)?.removeView(existingView)  // Remove from previous parent
        }
        bannerView?.let { container.addView(it) }
    }


    fun getBannerView(): BannerView? = bannerView

    fun setBannerView(bannerView: BannerView?) {
        UnityBannerAdsManager.bannerView = bannerView
    }

    /**
     * After this, attachAdView does nothing until a later load sets a new view.
     */
    fun destroyAdView() {
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * The flow is set on the main dispatcher in a newly launched coroutine, so the new value may
     * appear only after this returns.
     */
    fun updateAdLoadingState(isLoaded: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            _isBannerAdLoaded.value = isLoaded
        }
    }
}
