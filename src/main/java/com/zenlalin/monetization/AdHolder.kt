/*
 * Keeps the app's shared ad state in one singleton: a synchronized list of loaded native ads, plus
 * nullable references to the full-screen, entry interstitial and rewarded ad managers.
 * loadEntryInterstitialAd, initSecondaryAdManager and loadNativeAds first ask AdEligibility
 * whether ads are disabled, and return doing nothing if so. Native ads enter the list only through
 * loadSingleNativeAd. loadNativeAds replaces the stored batch with a fresh one, and pollNativeAd
 * hands out the oldest ad while starting one more load to replace it.
 */
package com.zenlalin.monetization

import app.ads.AdUnitIdProvider
import android.app.Activity
import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.zenlalin.core_pulgin.payment.AdEventLogger
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

object AdHolder {
    /**
     * Both the load callbacks and the callers touch this list. synchronizedList makes single calls
     * atomic, but iterating it needs an explicit lock on the list, as loadNativeAds does.
     */
    val nativeAds = Collections.synchronizedList(mutableListOf<NativeAd>())
    var primaryAdManager: FullScreenAdsManager? = null
    var secondaryAdManager: FullScreenAdsManager? = null
        /**
         * Only code inside AdHolder can assign this, and initSecondaryAdManager is the only place
         * that does.
         */
        private set
    var entryInterstitialAdsManager: EntryInterstitialAdsManager? = null
    var rewardedVideoAdManager: RewardedVideoAdManager? = null

    /**
     * isUserInRussiaIran true means no entry ad is requested (Google ads are not served there).
     */
    fun loadEntryInterstitialAd(
        context: Activity,
        isUserInRussiaIran: Boolean,
        onAdLoadedCallback: (Boolean) -> Unit,
        onBackfillAdLoadedCallback: (Boolean) -> Unit
    ) {
        // Check ad eligibility
        if (AdEligibility.areAdsDisabled(context)) return  // Exit early if not eligible

        // Initialize the entry interstitial ad manager
        entryInterstitialAdsManager = EntryInterstitialAdsManager(
            context,
            isUserInRussiaIran,
            AdUnitIdProvider.getEntryInterstitialAdUnitId(context),
            onAdLoadedCallback,
            onBackfillAdLoadedCallback
        )
    }


    fun initSecondaryAdManager(
        activity: Activity,
        isUserInRussiaIran: Boolean
    ) {
        if (AdEligibility.areAdsDisabled(activity)) {
            // If ads are disabled, do nothing
            return
        }

        // Retrieve the secondary AdMob ad unit ID
        val secondaryAdManagerId = AdUnitIdProvider.getSecondaryInterstitialAdUnitId(activity)

        // Each call replaces any earlier instance. preloadEnabled is fixed to true, and
        // skipInitialLoad passes the region flag straight through.
        secondaryAdManager = FullScreenAdsManager(
            preloadEnabled = true,  // This is a secondary ad manager: it fills secondInterstitialAd
            activity = activity,  // Activity hosting the ads
            adUnitId = secondaryAdManagerId,  // Ad unit ID for the secondary ad
            skipInitialLoad = isUserInRussiaIran
        )
    }

    fun loadNativeAds(
        context: Context,
        adLoadCallback: () -> Unit,
        onAdFailedToLoadCallback: () -> Unit,
        count: Int = 3
    ) {
        if (AdEligibility.areAdsDisabled(context)) return

        // This starts a separate batch of 3 loads in SmallNativeAdManager on the main thread, with
        // no-op callbacks, whatever count is.
        CoroutineScope(Dispatchers.Main).launch {
            SmallNativeAdManager.loadNativeAds(context, {}, {}, 3)
        }

        // Clearing first destroys and drops ads that were loaded but not yet polled, so the list
        // only holds this batch.
        synchronized(nativeAds) {
            nativeAds.forEach { it.destroy() }
            nativeAds.clear()
        }
        // success counts loaded ads, and adLoadCallback fires once it reaches count; for example,
        // with count 3 it fires after the third success. If any load fails, success can never
        // reach count, so only the failure callback runs. With count 0 no load starts and neither
        // callback runs.
        var success = 0
        val failed = AtomicBoolean(false)

        repeat(count) {
            loadSingleNativeAd(context) {
                if (it) {
                    success++
                    if (success >= count) adLoadCallback()
                } else {
                    // Report only the first failure
                    if (failed.compareAndSet(false, true)) {
                        onAdFailedToLoadCallback()
                    }
                }
            }
        }
    }

    fun loadSingleNativeAd(context: Context, onAdLoadedCallback: (Boolean) -> Unit) {
        // The request asks only for the NATIVE format from the native ad unit, and places the
        // AdChoices icon in the top-right corner.
        val adLoader = NativeAdRequest.Builder(
            AdUnitIdProvider.getNativeAdUnitId(context),
            listOf(NativeAd.NativeAdType.NATIVE)
        )
            .setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT)
            .build()

        NativeAdLoader.load(
            adLoader,
            object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    // Attaching the event callback, adding the ad to the list and reporting
                    // success all run on the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Set up the ad event callback.
                        nativeAd.setAdEventCallback(object : NativeAdEventCallback {
                            override fun onAdClicked() {}

                            override fun onAdImpression() {}

                            // Each paid event builds a new AdEventLogger and reports the value
                            // under the "native" format, with the unit ID and this ad's response
                            // info.
                            override fun onAdPaid(value: AdValue) {
                                val adMobEventLogger = AdEventLogger()

                                adMobEventLogger.setAdTracking(
                                    context, "native", value,
                                    AdUnitIdProvider.getNativeAdUnitId(context),
                                    nativeAd.responseInfo
                                )
                            }
                        })

                        // Add the ad to the list and invoke the callback.
                        nativeAds.add(nativeAd)
                        onAdLoadedCallback(true)
                    }
                }

                // Failure is reported directly on the loader's callback thread, unlike success,
                // which is posted to the main thread.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Objects.toString(adError)
                    onAdLoadedCallback(false)
                }
            }
        )
    }

    /**
     * Removes and returns the oldest stored ad, so clearing in loadNativeAds no longer destroys
     * it. Each call starts one load to top the list back up. For example, with two ads stored, a
     * poll returns the first, leaves one, and the new load can bring it back to two. When the list
     * is empty it returns null but still requests an ad for a later poll.
     */
    fun pollNativeAd(context: Context): NativeAd? {
        if (nativeAds.isEmpty()) {
            loadSingleNativeAd(context) { i -> ignoreFirstCallback(i) }
            return null
        }

        // The emptiness check and removeAt are separate calls, so another thread can empty the
        // list in between; the catch turns that case into a null result.
        return try {
            val removed = nativeAds.removeAt(0)
            loadSingleNativeAd(context) { i -> ignoreSecondCallback(i) }
            removed
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Both this and ignoreSecondCallback receive the outcome of pollNativeAd's refill loads and
     * discard it.
     */
    fun ignoreFirstCallback(i: Boolean) {
        // intentionally empty
    }

    fun ignoreSecondCallback(i: Boolean) {
        // intentionally empty
    }
}
