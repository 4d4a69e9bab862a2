/*
 * Shows and preloads full-screen interstitial ads for one activity, keeping the loaded ads in
 * companion slots that every instance shares. A show tries, in order, the preload pool, the
 * preloaded slot, the entry ad in AdStateHolder.holder, a loaded full-screen native ad, and
 * finally reports false. loadInterstitialAd fills one of two slots, chosen by preloadEnabled, with
 * loadingInProgress allowing one load at a time, then always calls loadEntryAd too. The foreground
 * and visibility hooks start a show only when the user is not ad-free.
 */
package com.zenlalin.monetization

import ads.AdDismissListener
import app.ads.AdUnitIdProvider
import android.app.Activity
import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import eligibility.AdEligibility
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback

/**
 * preloadEnabled picks which companion slot this instance's loads fill: secondInterstitialAd when
 * true, preloadedInterstitialAd otherwise. skipInitialLoad turns off the load that init would
 * start.
 */
class FullScreenAdsManager(
    private val preloadEnabled: Boolean = false,
    private val activity: Activity,
    private val adUnitId: String,
    private val skipInitialLoad: Boolean,
) {

    /**
     * These slots and flags belong to the class rather than the instance, so an ad loaded by one
     * manager can be shown, or cleared, by another.
     */
    companion object{
        var preloadedInterstitialAd: InterstitialAd? = null
        var secondInterstitialAd: InterstitialAd? = null

        /**
         * Set true just before show() and cleared by the dismiss and most failure callbacks.
         */
        var adShowing: Boolean = false
        /**
         * Guards loadInterstitialAd across all instances and is reset in both load callbacks, or
         * at once when the slot is already filled.
         */
        var loadingInProgress = false

        /**
         * When false, the next onForegroundChanged shows nothing and sets it back to true.
         */
        var interstitialEnabled = true
    }

    private var loadPending = false
    private var logTag: String = "FullScreenAdsManager"

    private var shouldShow: Boolean = false

    private var shouldSkip: Boolean = false

    /**
     * A load starts at construction unless skipInitialLoad is set, so the activity must already be
     * usable here.
     */
    init {
        preloadIfEnabled()
    }

    /**
     * A show is attempted when show is true or skip is false. For example, show=false with
     * skip=true does nothing, while show=false with skip=false still shows.
     */
    fun onForegroundChanged(show: Boolean, skip: Boolean) {
        this.shouldShow = show
        this.shouldSkip = skip

        if (!AdEligibility.isAdFree(activity)) {

            if (interstitialEnabled) {
                if (show || !skip) {
                    showInterstitialAd(
                        callBack = {},
                        callForLoad = {}
                    )
                }
            } else {
                // An entry ad or the time-added sheet turned interstitials off for this one
                // opportunity; the next one may show again.
                interstitialEnabled = true
            }
        }
    }

    /**
     * Uses the same show-or-not-skip test as onForegroundChanged but ignores interstitialEnabled
     * and leaves it unchanged.
     */
    fun onVisibilityChanged(show: Boolean, skip: Boolean) {
        this.shouldShow = show
        this.shouldSkip = skip

        if (!AdEligibility.isAdFree(activity)) {

         if ((show || !skip)) {
                showInterstitialAd(
                    callBack = {},
                    callForLoad = {}
                )
            }
        }
    }

    /**
     * Prefers the entry ad when it is enabled and loaded, falls back to a loaded full-screen
     * native ad, and otherwise reports false.
     */
    fun showEntryOrNativeAd(callBack: (Boolean) -> Unit, callForLoad: (Boolean) -> Unit) {

        AdStateHolder.holder.toString()
        FullScreenNativeAdUtils.getLoadedAd().toString()
        if (AdUnitIdProvider.isEntryAdEnabled(activity) && AdStateHolder.holder != null){
            // On a successful show the callback receives true, then false on dismissal, so callers
            // see two calls. Both dismissal and failure clear the holder and request a new entry
            // ad for the next opportunity.
            AdStateHolder.holder?.setAdEventCallback(object : InterstitialAdEventCallback {
                override fun onAdDismissedFullScreenContent() {
                 adShowing = false
                    AdStateHolder.holder = null
                    loadEntryAd(callBack = {})

                    callBack.invoke(false)
                }
                override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                    adShowing = false
                    AdStateHolder.holder = null
                    loadEntryAd(callBack = {})
                    callBack.invoke(false)
                }
                override fun onAdShowedFullScreenContent() {
                    // adShowing is not cleared here. Only the dismiss and failure overrides reset
                    // it.
                    AdStateHolder.holder = null
                    callBack.invoke(true)
                }
            })
            // adShowing stays true until the dismiss or failure callback clears it.
            adShowing = true
            AdStateHolder.holder?.show(activity)

        }
        else  if (FullScreenNativeAdUtils.getLoadedAd() != null) {
            // Only dismissal is reported, always as false.
            FullScreenNativeAdUtils.showAd(activity, object : AdDismissListener {
                override fun onAdDismissed() {
                    callBack.invoke(false)
                    return
                }
            })
        } else
        { callBack.invoke(false) }

    }


    /**
     * Shows only the secondInterstitialAd slot, which loads by preloadEnabled instances fill, and
     * reports false at once when it is empty. Dismissal clears the slot and adShowing without
     * calling callBack, and failure clears the slot but leaves adShowing set.
     */
    fun showSecondInterstitialAd(callBack: (Boolean) -> Unit, callForLoad: (Boolean) -> Unit) {

        AdStateHolder.holder.toString()
        FullScreenNativeAdUtils.getLoadedAd().toString()
        if (secondInterstitialAd != null) {
            // Held so the paid event can still read responseInfo after onAdShowedFullScreenContent
            // has nulled the slot.
            val shownAd = secondInterstitialAd
            secondInterstitialAd?.setAdEventCallback(object : InterstitialAdEventCallback {
                override fun onAdDismissedFullScreenContent() {
                    adShowing = false
                    secondInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                    secondInterstitialAd = null
                    callBack.invoke(false)
                }

                override fun onAdPaid(value: AdValue) {
                    super.onAdPaid(value)

                        val adEventLogger = AdEventLogger()
                        // Revenue is logged with this instance's adUnitId, not with the switched
                        // id that loadInterstitialAd may have used for the request.
                        adEventLogger.setAdTracking(activity,"interstitial",value,adUnitId,shownAd?.responseInfo)

                }

                override fun onAdShowedFullScreenContent() {
                    secondInterstitialAd = null
                    callBack.invoke(true)
                }
            })
            adShowing = true
            secondInterstitialAd?.show(activity)
            return
        }

        // Failed to show, provide feedback
     callBack.invoke(false)

    }

    /**
     * Tries the preload pool first, then the preloadedInterstitialAd slot, then falls back to
     * showEntryOrNativeAd with the same callbacks.
     */
    fun showInterstitialAd(callBack: (Boolean) -> Unit, callForLoad: (Boolean) -> Unit){

        if(EntryInterstitialAdsManager.loadedAd!=null){
            EntryInterstitialAdsManager.loadedAd.hashCode()
        }
        preloadedInterstitialAd.toString()

        // Both the preload flag and an available preloaded ad are required. The pool then owns the
        // show and callback, and showOnReady is turned off.
        if (AdUnitIdProvider.isInterstitialPreloadEnabled(activity) && InterstitialPreloadAdsManager.isPreloadAvailable() ){
            InterstitialPreloadAdsManager.pollAndShowAd(activity, callBack)
            FullScreenNativeAdUtils.showOnReady = false
            return
        }

        if (preloadedInterstitialAd!=null) {
            // Kept for the paid event, which arrives after the slot is cleared on show.
            val shownAd = preloadedInterstitialAd
            preloadedInterstitialAd?.setAdEventCallback(object : InterstitialAdEventCallback {
                override fun onAdDismissedFullScreenContent() {
                    adShowing = false
                    preloadedInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                    adShowing = false
                    preloadedInterstitialAd = null

                    callBack.invoke(false)
                }

                override fun onAdPaid(value: AdValue) {
                    super.onAdPaid(value)

                        val adEventLogger = AdEventLogger()
                        adEventLogger.setAdTracking(activity,"interstitial",value,adUnitId,shownAd?.responseInfo)

                }

                // Clearing the slot on show lets the next loadInterstitialAd refill it. Dismissal
                // later clears adShowing but does not call callBack.
                override fun onAdShowedFullScreenContent() {

                    preloadedInterstitialAd = null

                    callBack.invoke(true)

                }
            })
            adShowing = true
            preloadedInterstitialAd?.show(activity)
        } else {
            showEntryOrNativeAd(
                callBack = callBack,
                callForLoad = callForLoad
            )
        }
    }


    /**
     * runCatching drops any exception from loading so that construction cannot fail because of it.
     */
    fun preloadIfEnabled() {
        if (!skipInitialLoad) {
            runCatching { loadInterstitialAd(
                callBack = {}
            ) }
        }
    }

    /**
     * primaryAdUnit matters only when ad unit switching is enabled. Otherwise the constructor's
     * adUnitId is used.
     */
    fun loadInterstitialAd(
        primaryAdUnit: Boolean = true,
        callBack: (Boolean) -> Unit
    ) {
        var vAdUnitId = adUnitId
        if (AdUnitIdProvider.isAdUnitSwitchEnabled(activity)) {
            vAdUnitId = if (primaryAdUnit) {
                AdUnitIdProvider.getPrimaryInterstitialAdUnitId(activity)
            } else {
                AdUnitIdProvider.getSecondaryInterstitialAdUnitId(activity)
            }
        }

        // The disabled and ad-free checks report true and load nothing.
        if (!AdUnitIdProvider.isInterstitialEnabled(activity)) {
            callBack.invoke(true)
            return
        }

        if (AdEligibility.isAdFree(activity)) {
            callBack.invoke(true)
            return
        }

        // A call made while another load runs reports true at once and does not wait for that
        // load.
        if (!loadingInProgress) {
            loadingInProgress = true
            // This checks preloadedInterstitialAd even for an instance whose load would fill
            // secondInterstitialAd.
            if (preloadedInterstitialAd == null) {

                val adRequest: AdRequest = AdRequest
                    .Builder(vAdUnitId)
                    .build()
                if (preloadedInterstitialAd!=null){
                    preloadedInterstitialAd.hashCode()

                }
                InterstitialAd.load(
                    adRequest,
                    object : AdLoadCallback<InterstitialAd> {
                        // The ad goes to secondInterstitialAd or preloadedInterstitialAd depending
                        // on preloadEnabled.
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            if (preloadEnabled) {
                                secondInterstitialAd = interstitialAd
                            } else {
                                preloadedInterstitialAd = interstitialAd
                            }



                            loadPending = false
                            loadingInProgress = false
                            callBack.invoke(true)
                            val analytics = FirebaseAnalytics.getInstance(activity)
                            val eventBundle = run {
                                val b = Bundle()
                                b.putBoolean("action", true)
                                b
                            }
                            analytics.logEvent("interstitial_loaded", eventBundle)
                            eventBundle.toString()
                        }

                        // Besides clearing the slot, a failure sets showOnReady and requests an
                        // entry ad with the same callBack, so callBack is called again when that
                        // entry load finishes.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            adError.message
                            logTag
                            // A failure clears only the slot this instance would have filled.
                            if (preloadEnabled) {
                                secondInterstitialAd =null
                            } else {
                                preloadedInterstitialAd =null
                            }
                            loadPending = false
                            StringBuilder()
                                .append("code: ")
                                .append(adError.code)
                                .append(", message: ")
                                .append(adError.message)
                            loadingInProgress = false

                            FullScreenNativeAdUtils.showOnReady = true
                            loadEntryAd(callBack = callBack)
                            callBack.invoke(
                                false
                            )
                            val analytics = FirebaseAnalytics.getInstance(activity)
                            val eventBundle = run {
                                val b = Bundle()
                                b.putBoolean("action", false)
                                b
                            }
                            analytics.logEvent("interstitial_loaded", eventBundle)
                            eventBundle.toString()
                        }
                    }
                )
            } else {

                callBack.invoke(true)
                loadingInProgress = false
            }
        } else {

            callBack.invoke(true)
        }

        // This runs after every path that passes the disabled and ad-free checks, even while the
        // interstitial load is still pending. For example, with the slot already filled and an
        // entry ad held, callBack gets true at the filled-slot branch and true again from
        // loadEntryAd.
        loadEntryAd(callBack = callBack)

        return

    }

    /**
     * Loads the entry ad into AdStateHolder.holder when it is empty. It reports true when the user
     * is ad-free, when both entry flags are off, or when an ad is already held.
     */
    fun loadEntryAd(
        callBack: (Boolean) -> Unit
    ){

        if (AdEligibility.isAdFree(activity)) {
            callBack.invoke(true)
            return
        }

        // Loading goes ahead if either the entry show flag or the entry load flag is on.
        if (!AdUnitIdProvider.isEntryAdEnabled(activity) &&
            !AdUnitIdProvider.isEntryAdLoadEnabled(activity)
        ){
            callBack.invoke(true)

            return
        }

        // There is no in-progress guard, so two calls made before the first load finishes both
        // send requests, and the later result occupies the holder.
        if (AdStateHolder.holder == null) {
            val adUnitId =
                AdUnitIdProvider.getEntryAdUnitId(activity)

            val adRequest: AdRequest = AdRequest
                .Builder(adUnitId)
                .build()

            InterstitialAd.load(
                adRequest,
                object : AdLoadCallback<InterstitialAd> {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        AdStateHolder.holder = interstitialAd
                        loadPending = false
                        callBack.invoke(true)

                        val analytics = FirebaseAnalytics.getInstance(activity)
                        val eventBundle = run {
                            val b = Bundle()
                            b.putBoolean("action", true)
                            b
                        }
                        analytics.logEvent("interstitial_loaded", eventBundle)
                        eventBundle.toString()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        adError.message
                        logTag

                        AdStateHolder.holder = null
                        loadPending = false
                        adError.code.toString()
                        adError.message
                        callBack.invoke(false)

                        val analytics = FirebaseAnalytics.getInstance(activity)
                        val eventBundle = run {
                            val b = Bundle()
                            b.putBoolean("action", false)
                            b
                        }
                        analytics.logEvent("interstitial_loaded", eventBundle)
                        eventBundle.toString()
                    }
                }
            )
        } else {

            callBack.invoke(true)
        }

    }
}
