/*
 * Keeps a process-wide list of loaded native ads that callers take from one at a time.
 * loadNativeAds destroys the current list, then requests count ads, and each success is appended
 * on the main dispatcher. pollNativeAd removes the oldest ad and requests a replacement, so the
 * list size holds steady while loads succeed.
 */
package com.zenlalin.monetization
import kotlinx.coroutines.Dispatchers

import app.ads.AdUnitIdProvider
import android.annotation.SuppressLint
import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.zenlalin.core_pulgin.payment.AdEventLogger
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Collections

@SuppressLint("StaticFieldLeak")
object SmallNativeAdManager {
      /**
       * Additions run on the main dispatcher while polling may run elsewhere, so the list is
       * synchronized. Iteration still needs an explicit lock, as in loadNativeAds.
       */
      val loadedAds = Collections.synchronizedList(mutableListOf<NativeAd>())

    fun loadNativeAds(
        context: Context,
        adLoadCallback: () -> Unit,
        onAdFailedToLoadCallback: () -> Unit,
        count: Int
    ) {
        // Ad-free users get neither callback.
        if (AdEligibility.isAdFree(context)) return

        // Clear existing ads before loading new ones
        synchronized(loadedAds) {
            // Discarded ads are destroyed before they are dropped from the list.
            loadedAds.forEach { it.destroy() }
            loadedAds.clear()
        }

        var loadedCount = 0
        var failedReported = false

        // With count=3, adLoadCallback fires only after the third success. If one load fails,
        // onAdFailedToLoadCallback fires once and loadedCount can reach at most 2, so success is
        // never reported. With count=0, neither callback fires.
        repeat(count) {
            loadSingleNativeAd(context){ success ->
                // Report success once all requested ads are loaded, failure only once
                if (success) {
                    loadedCount++
                    if (loadedCount >= count) {
                        adLoadCallback.invoke()
                    }
                } else if (!failedReported) {
                    failedReported = true
                    onAdFailedToLoadCallback.invoke()
                }
            }
        }
    }

    /**
     * Requests one native ad with AdChoices at the top right. Its paid events are logged as native
     * revenue against the current native ad unit id.
     */
    fun loadSingleNativeAd(context: Context,callBack: (Boolean) -> Unit) {
        val adRequest =
            NativeAdRequest.Builder(AdUnitIdProvider.getNativeAdUnitId(context), listOf(NativeAd.NativeAdType.NATIVE))
                .setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT).build()

        val nativeAdLoaderCallback =
            object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    // The ad is added to the list before callBack runs, so a success callback can
                    // expect to find it in the list.
                    CoroutineScope(Dispatchers.Main).launch {
                        nativeAd.setAdEventCallback(object : NativeAdEventCallback {
                            override fun onAdClicked() {
                            }

                            override fun onAdImpression() {
                            }

                            override fun onAdPaid(adValue: AdValue) {


                                    val adEventLogger = AdEventLogger()
                                    adEventLogger.setAdTracking(context,"native",adValue,AdUnitIdProvider.getNativeAdUnitId(context),nativeAd.responseInfo)

                            }
                        })
                        loadedAds.add(nativeAd)
                        callBack.invoke(true)
                    }
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The ad failed to load; don't attempt to show it.
                    adError.toString()
                    callBack.invoke(false)
                }
            }
        NativeAdLoader.load(
            adRequest,
            nativeAdLoaderCallback,
        )
    }

    // Get the next loaded ad and immediately load another one to replace it
     fun pollNativeAd(context: Context): NativeAd? {

        // If no ads are available, try loading a new one
        if (loadedAds.isEmpty()) {
            // Load a new ad to replace any potentially dismissed one
            loadSingleNativeAd(context){}
            // The empty-list case still requests an ad, so a later poll may get one.
            return null
        }

        // removeAt(0) takes the oldest ad. If another thread empties the list between the isEmpty
        // check and the removal, the catch returns null, and no replacement is requested in that
        // case.
        val ad = try {
            // Get the first loaded ad
            val loadedAd = loadedAds.removeAt(0)

            // Immediately load a replacement ad
            loadSingleNativeAd(context){}

            loadedAd
        } catch (e: Exception) {
            null
        }

        return ad
    }
}
