/*
 * Shows one banner ad in a host container, picking on each call either the Google AdView held here
 * or the banner from UnityBannerAdsManager, based on RemoteConfigUtils.isUserInIran. loadBannerAd
 * builds and loads the AdView once on the activity's UI thread. Its listener reports load success
 * or failure through updateAdLoadingState into isBannerAdLoaded, and paid events go to
 * AdEventLogger. attachAdView first detaches both banners from any earlier parent, because a view
 * that has a parent cannot be added elsewhere. destroyAdView clears the flag and the reference, so
 * the next load creates a fresh AdView.
 */
package com.ixrovel.vpn.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.utils.AdUtils
import eligibility.AdEligibility
import com.google.android.libraries.ads.mobile.sdk.common.AdValue as PaidValue
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo as PaidResponseInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object BannerAdsManager {
    /**
     * While this is non-null, loadBannerAd creates no new view, so a different ad unit ID only
     * takes effect after destroyAdView.
     */
    var adView: AdView? = null  // AdView reference

    // StateFlow to track if Ad is loaded
    private val _isBannerAdLoaded = MutableStateFlow(false)
    /**
     * Tracks only the Google banner; the Unity banner's load state is not reflected here.
     */
    val isBannerAdLoaded: StateFlow<Boolean> = _isBannerAdLoaded

    // ✅ Attach the current banner view to the container
fun attachAdView(container: ViewGroup, context: Context) {
    try {
        // Safely remove the AdView from any previous parent
        adView?.parent?.let { parent ->
            try {
                (parent as ViewGroup).removeView(adView)
            } catch (e: Throwable) {
                // Ignore failures, do not crash
            }
        }

        // The Unity banner is detached even when the Google branch is chosen, so neither banner
        // stays in its old parent.
        UnityBannerAdsManager.getBannerView()?.parent?.let { parent ->
            try {
                (parent as ViewGroup).removeView(UnityBannerAdsManager.getBannerView())
            } catch (e: Throwable) {
                // Ignore failures, do not crash
            }
        }

        // Now, attach the new Ad view
        RemoteConfigUtils.isUserInIran(context).let { aboolean ->
            try {
                // If the chosen view is null, nothing is added and the container is left without a
                // banner.
                if (aboolean) {
                    UnityBannerAdsManager.getBannerView()?.let { view ->
                        container.addView(view)
                    }

                } else {
                    adView?.let { view ->
                        container.addView(view)
                    }
                }
            } catch (e: Throwable) {
                // Ignore failures while attaching
            }
        }
    } catch (e: Throwable) {
        // Ignore failures, do not crash
    }
}


    // ✅ Destroy AdView safely
    fun destroyAdView() {
        // The flag is cleared only when an AdView existed; the Unity banner is not touched here.
        if (adView != null) updateAdLoadingState(false)
        adView?.destroy()
        adView = null
    }

    // ✅ Load Ad Only If Needed
    fun loadBannerAd(context: Context, adUnitId: String) {
        // For premium users nothing loads, but a banner that already exists is neither removed nor
        // destroyed.
        if (AdEligibility.isPremiumUser(context)) return

        RemoteConfigUtils.isUserInIran(context).let { aboolean ->
            (context as Activity).runOnUiThread {
                if (aboolean) {
                    UnityBannerAdsManager.loadBannerAd(context, AdUtils.getUnityGameId(), AdUtils.getUnityBannerPlacementId())
                } else {
                    if (adView == null) {
                        adView = AdView(context).apply {
                            setAdSize(AdUtils.getAdaptiveBannerSize(context))
                            setAdUnitId(adUnitId)
                            adListener = object : AdListener() {

                                override fun onAdLoaded() {
                                    updateAdLoadingState(true)
                                }

                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    updateAdLoadingState(false)
                                    Log.e("AdBanner", "Ad Failed to Load: ${adError.message}")
                                }

                                override fun onAdOpened() {}
                                override fun onAdClicked() {}
                                override fun onAdClosed() {}
                            }
                            loadAd(AdRequest.Builder().build())
                            // Values arrive in micros, so 1500 micros means 0.0015 in the
                            // currency, and they are passed on unchanged.
                            setOnPaidEventListener { adValue ->

                                // The classic banner's value goes to the logger in the next-gen form; its
                                // classic response info carries no adapter responses.
                                AdEventLogger().setAdTracking(
                                    context = context,
                                    adValue = PaidValue(adValue.valueMicros, adValue.currencyCode),
                                    adFormat = "banner",
                                    adUnitId = adUnitId,
                                    responseInfo = PaidResponseInfo()
                                )
                            }
                      }
                    }
                }
            }
        }
    }

    // ✅ Update StateFlow when ad state changes
    fun updateAdLoadingState(isLoaded: Boolean) {
        // Dispatchers.Main dispatches instead of running immediately, so a read right after this
        // call can still return the old value.
        CoroutineScope(Dispatchers.Main).launch {
            _isBannerAdLoaded.value = isLoaded
        }
    }
}
