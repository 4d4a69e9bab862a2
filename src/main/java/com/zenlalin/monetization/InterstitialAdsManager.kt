package com.zenlalin.monetization

import eligibility.AdEligibility as AdFreeChecker
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Both the cached ad and adShowing live in the companion object, so every instance shares one ad
 * slot and any instance's load or show replaces or clears it.
 */
class InterstitialAdsManager(private val activityContext: Activity, private val adUnitId:String) {

    private var tag="FullScreenAdsManager"
    private var loading:Boolean=false
    init {
        // Initialize AdMob SDK
        initializeAdmob()
    }

    fun initializeAdmob() {
        // Any throwable from SDK setup or the first load is caught, so constructing the manager
        // never throws.
        try {

            MobileAds.initialize(activityContext) {
            }

            loadAd {  }


        } catch (e: Throwable) {
        }
    }

    fun loadAd(callBack:(Boolean)->Unit) {

        // The cached ad is cleared before the ad-free check, so ad-free users never keep an
        // earlier ad to show.
        interstitialAd = null

        if(AdFreeChecker.isAdFree(activityContext)){
            return
        }

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activityContext,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    loading = false
                    callBack.invoke(true)
                }

                // On failure the caller's callback is not invoked; the retry starts with an empty
                // callback.
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    interstitialAd = null
                    loading = false

                    // Retry loading after a failure
                    loadAd {  }
                }
            })
    }

    fun showInterstitial(
        callBack: (Boolean) -> Unit,
        callForLoad: (Boolean) -> Unit,
    ) {

        if (interstitialAd != null) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    adShowing = false
                    interstitialAd = null
                    loadAd { callForLoad.invoke(it) }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    loadAd { callForLoad.invoke(it) }
                    callBack.invoke(false)
                }

                override fun onAdShowedFullScreenContent() {
                    // The reference is dropped once shown, so one ad object is never shown twice;
                    // adShowing stays true until dismissal.
                    interstitialAd = null
                    callBack.invoke(true)
                }
            }
            adShowing = true
            interstitialAd?.show(activityContext)
        } else {
            // With nothing cached, a load starts and the caller hears false right away;
            // callForLoad fires when that load succeeds.
            loadAd { callForLoad.invoke(it) }
            callBack.invoke(false)

        }
    }

    companion object {
        var interstitialAd: InterstitialAd? = null
        var adShowing: Boolean = false
        var adsEnabled: Boolean = true
    }
}
