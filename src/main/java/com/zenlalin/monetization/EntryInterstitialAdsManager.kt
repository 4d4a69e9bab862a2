/*
 * Loads and shows the interstitial used at app entry, with a backfill interstitial and a native
 * full-screen ad as fallbacks. Loading starts on construction: premium or suppressed users only
 * get a false backfill callback. For other users, unless array is true, the SDK is initialized,
 * the preload manager or loadFullScreenAd fetches the primary ad, and loadBackfillAd fetches one
 * on the secondary unit. Loaded ads live in shared statics: the primary in the companion loadedAd
 * and the backfill in AdStateHolder.holder. The event callbacks clear both. showAd decides whether
 * to show, and showEntryAd tries the preload, then loadedAd, then showFallbackAd.
 */
package com.zenlalin.monetization

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.ads.AdUnitIdProvider
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.AdEventLogger
import eligibility.AdEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EntryInterstitialAdsManager(
    internal val activityContext: Activity,
    private val array : Boolean,
    internal val adUnitId: String,
    onAdLoadedCallback: (Boolean) -> Unit,
    onBackfillAdLoadedCallback: (Boolean) -> Unit,

    ) {
    private var isLoading: Boolean = false

    private var logTag = "FullScreenAdsManager"

    private var isForced = false
    private var isSkipped = false
    private var ready = true

    private val showOnFirstOpenKey = "show_entry_ad_on_first_open"


    init {
       initializeAdmob(onAdLoadedCallback,onBackfillAdLoadedCallback)
    }

    /**
     * This runs from init, so loading starts as soon as the manager is built. When array is true
     * and the user is eligible, nothing is loaded and neither callback is invoked.
     */
    private fun initializeAdmob(onAdLoadedCallback : (Boolean) -> Unit, onBackfillAdLoadedCallback: (Boolean) -> Unit) {
       if (AdEligibility.isPremiumUser(activityContext) || AdEligibility.isSuppressed(activityContext)) {
           onBackfillAdLoadedCallback.invoke(false)
        }else{
            if(!array) {
                try {
                        if (AdUnitIdProvider.isAdmobEnabled(activityContext)) {
                            // In this branch, SDK initialization is launched on an IO coroutine
                            // and the preload manager takes over loading, reporting to
                            // onAdLoadedCallback.
                            CoroutineScope(Dispatchers.IO).launch {
                                MobileAds.initialize(activityContext, InitializationConfig.Builder(AdUnitIdProvider.adUnitId()).build()) {
                                    InterstitialPreloadAdsManager.preloadAd(activityContext, onAdLoadedCallback)
                                }
                            }

                        }
                        else{
                            // Here initialization runs on the calling thread, and the primary ad
                            // loads directly once it completes; the second callback does nothing.
                            MobileAds.initialize(activityContext, InitializationConfig.Builder(AdUnitIdProvider.adUnitId()).build()) {
                                try {
                                    loadFullScreenAd (onAdLoadedCallback){

                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                }catch (o: Exception){
                }catch (o: Error){
                }
                // The backfill load starts right after initialization is requested, without
                // waiting for it to finish. It also runs when the primary path threw, since both
                // Exception and Error are caught above.
                try {
                    loadBackfillAd(onBackfillAdLoadedCallback)
                } catch (e: Exception) {
                }
            }
        }
    }


    /**
     * Loads the primary ad for adUnitId. For premium or suppressed users it returns without
     * loading and invokes neither callback. Otherwise each outcome sets the entry state (2 loaded,
     * 1 failed), updates loadedAd and logs interstitial_loaded with action true or false.
     */
    fun loadFullScreenAd(onAdLoadedCallback: (Boolean) -> Unit, callBack: (Boolean) -> Unit) {
        if (AdEligibility.isPremiumUser(activityContext) || AdEligibility.isSuppressed(activityContext)) {
        }else{
            val adRequest = AdRequest.Builder(adUnitId).build()

            InterstitialAd.load(
                adRequest,
                object : AdLoadCallback<InterstitialAd> {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        updateEntryAdState(2)
                        loadedAd = ad
                        isLoading = false
                        onAdLoadedCallback.invoke(true)
                        callBack.invoke(true)
                        val bundle = Bundle().apply {
                            putBoolean("action", true)
                        }
                        FirebaseAnalytics.getInstance(activityContext)
                            .logEvent("interstitial_loaded", bundle)
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // FullScreenNativeAdUtils.showOnReady is set on failure and cleared when a
                        // preload is shown in showEntryAd; callBack is invoked only on success.
                        FullScreenNativeAdUtils.showOnReady = true
                        updateEntryAdState(1)
                        loadedAd = null
                        isLoading = false
                        onAdLoadedCallback.invoke(false)
                        val bundle = Bundle().apply {
                            putBoolean("action", false)
                        }
                        FirebaseAnalytics.getInstance(activityContext)
                            .logEvent("interstitial_loaded", bundle)
                    }
                }
            )

        }

    }

    /**
     * Loads the backfill ad on the secondary unit. It reports false at once for premium or
     * suppressed users, or when both the backfill and fallback flags are off. One flag on is
     * enough: for example, backfill off and fallback on still loads.
     */
    fun loadBackfillAd(onBackfillAdLoadedCallback: (Boolean) -> Unit) {
        if (AdEligibility.isPremiumUser(activityContext) || AdEligibility.isSuppressed(activityContext)) {
            onBackfillAdLoadedCallback.invoke(false)
            return
        }
        if (!AdUnitIdProvider.isBackfillEnabled(activityContext) && !AdUnitIdProvider.isFallbackEnabled(activityContext)) {
            onBackfillAdLoadedCallback.invoke(false)
            return
        }
        val secondaryAdUnitId = AdUnitIdProvider.secondaryAdUnitId(activityContext)
        val adRequest = AdRequest.Builder(secondaryAdUnitId).build()

        InterstitialAd.load(adRequest, object : AdLoadCallback<InterstitialAd> {
            override fun onAdLoaded(ad: InterstitialAd) {
                updateEntryAdState(2)
                // The ad is stored in AdStateHolder.holder rather than loadedAd, because that is
                // where showFallbackAd and FullScreenDismissCallback look for it.
                AdStateHolder.holder = ad
                isLoading = false
                onBackfillAdLoadedCallback.invoke(true)
                val bundle = Bundle().apply {
                    putBoolean("action", true)
                }
                FirebaseAnalytics.getInstance(activityContext)
                    .logEvent("interstitial_loaded", bundle)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                FullScreenNativeAdUtils.showOnReady = true
                updateEntryAdState(1)
                AdStateHolder.holder = null
                isLoading = false
                onBackfillAdLoadedCallback.invoke(false)
                val bundle = Bundle().apply {
                    putBoolean("action", false)
                }
                FirebaseAnalytics.getInstance(activityContext)
                    .logEvent("interstitial_loaded", bundle)
            }
        })
    }


    companion object {
        /**
         * The primary ad is shared by every instance. FullScreenEventListener clears it on show,
         * dismissal or failure, and FullScreenDismissCallback may pass it on to
         * FullScreenAdsManager.
         */
        var loadedAd: InterstitialAd? = null
        // Expose a StateFlow for adLoading state (Boolean)
        private val _adLoadingState = MutableStateFlow(false)
        val adLoadingState: StateFlow<Boolean> = _adLoadingState

        /**
         * The assignment is posted to the main dispatcher, so the value may change only after this
         * call returns.
         */
        fun updateAdLoadingState(isLoading: Boolean) {
            CoroutineScope(Dispatchers.Main).launch {
                _adLoadingState.value = isLoading
            }
        }

        /**
         * Holds the entry load outcome: 0 before any result, 2 after a load succeeds and 1 after
         * one fails, set on the main dispatcher like the loading state.
         */
        private val _entryAdState = MutableStateFlow(0)
        fun updateEntryAdState(state: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                _entryAdState.value = state
            }
        }
        /**
         * When this is true, showAd also requires isEntryAdAllowed before showing.
         */
        var entryAdEnabled = false

        /** Set by the splash screen when no launch time was stored yet. */
        var isFirstLaunch = false
    }

    /**
     * isFirstAttempt is passed to FullScreenEventListener, where it decides whether the impression
     * is logged as the first click.
     */
    fun showEntryAd(
        isFirstAttempt: Boolean,
        onAdDismissedFullScreenContent: () -> Unit,
    ) {
        if (AdUnitIdProvider.isAdmobEnabled(activityContext)){
            // With AdMob enabled, a ready preload takes priority over loadedAd and the fallbacks.
            // Its dismissal sets the loading state to true and runs the continuation.
            if (InterstitialPreloadAdsManager.isPreloadAvailable()) {
                InterstitialPreloadAdsManager.pollAndShowAd(activityContext) {
                    updateAdLoadingState(true)
                    onAdDismissedFullScreenContent.invoke()
                }
                FullScreenNativeAdUtils.showOnReady = false

                AdEventLogger().sendAdShownEvent(activityContext, "pre_load")
                return
            }
        }


        if (loadedAd != null) {
            // The callback is set before show so that show, dismissal and failure events reach it,
            // and the two flags mark a full-screen ad as on screen.
            loadedAd?.adEventCallback = FullScreenEventListener( onAdDismissedFullScreenContent,isFirstAttempt,this)
            FullScreenAdsManager.interstitialEnabled = false
            FullScreenAdsManager.adShowing = true
            loadedAd?.show(activityContext)
            AdEventLogger().sendAdShownEvent(activityContext, "entry_ad")
        } else {
            showFallbackAd(onAdDismissedFullScreenContent)
        }
    }

    /**
     * Initializes Firebase from the application context and returns the Remote Config value for
     * the key. Any exception yields true, so a failure allows the ad.
     */
    fun isEntryAdAllowed(context: Context): Boolean {
        return try {
            FirebaseApp.initializeApp(context.applicationContext)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.getBoolean(showOnFirstOpenKey)
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Reads the in-memory FIRST_CLICK flag in AppUtils.cache, where absent means false. A
     * non-Boolean value would throw, and logFirstClick catches that.
     */
    private fun hasFirstClick(context: Context): Boolean {
        val data = AppUtils.cache["FIRST_CLICK"]
        return if (data != null) {
            data as Boolean
        } else {
            false
        }

    }

    fun logFirstClick(
        activity: Activity,
        buttonName: String?,
        adShown: Boolean,
        adType: String?,
    ) {
        try {
            if (!hasFirstClick(activity)) {
                if (AppUtils.isActivityAlive(activity)) {
                    logEvent(
                        activity, "firstActionClicked",
                        "adShown", adShown.toString(),
                        "buttonName", buttonName,
                        "adType", adType
                    )
                }
                // The flag is set even when the activity was no longer alive and nothing was
                // logged, so the first click is not retried.
                AppUtils.cache["FIRST_CLICK"] = true
            }
        } catch (e: java.lang.Exception) {
        }
    }

    fun logEvent(
        context: Context?, event: String, key1: String?, value1: String?,
        key2: String?, value2: String?,
        key3: String?, value3: String?
    ) {
        val logThread: CoroutineThread =
            AnalyticsLogThread(context, key1, value1, key2, value2, key3, value3, event)
        // The event is dispatched only while ready is true.
        if (ready) {
            logThread.execute()
        }

    }

    /**
     * Stores the trigger flags, then decides. Premium users skip the ad: the loading state is set
     * to true and the continuation runs. If entryAdEnabled is true and Remote Config disallows the
     * ad, the continuation runs without an ad. Otherwise, isApplicationTrigger false with
     * isHandleLifeCycle true returns without running the continuation, while (true, true) shows.
     * Only the premium check is made here; suppression is checked in the load methods.
     */
    fun showAd(
        isButton: Boolean,
        isApplicationTrigger: Boolean,
        isHandleLifeCycle: Boolean,
        onAdDismissedFullScreenContent: () -> Unit,
    ) {
        this.isForced = isApplicationTrigger
        this.isSkipped = isHandleLifeCycle
       if (AdEligibility.isPremiumUser(activityContext)) {
           updateAdLoadingState(true)
            onAdDismissedFullScreenContent.invoke()
        }else {
            if (entryAdEnabled) {
                if (!isEntryAdAllowed(activityContext)) {
                    onAdDismissedFullScreenContent.invoke()
                } else {
                    if (!isApplicationTrigger && isHandleLifeCycle) {
                        return
                    }
                    showEntryAd(isButton, onAdDismissedFullScreenContent)
                }
            } else if (!isApplicationTrigger && isHandleLifeCycle) {
                return
            } else {
                showEntryAd(isButton, onAdDismissedFullScreenContent)
            }
        }
}

/**
 * Shows the first fallback available: the backfill held in AdStateHolder.holder, then the native
 * full-screen ad. If neither is available, it runs the continuation at once.
 */
fun showFallbackAd(
    onAdDismissAdCallBck: () -> Unit,
) {
    if(AdStateHolder.holder!=null){
        AdStateHolder.holder?.adEventCallback = FullScreenDismissCallback(onAdDismissAdCallBck)
        FullScreenAdsManager.interstitialEnabled = false
        FullScreenAdsManager.adShowing = true
        AdStateHolder.holder?.show(activityContext)
        AdEventLogger().sendAdShownEvent(activityContext, "back_fill")
        // A new backfill load starts right after showing, with an empty callback, so another
        // backfill can be ready for the next call.
        loadBackfillAd {
        }
    }else if(FullScreenNativeAdUtils.getLoadedAd() !=null){
        FullScreenNativeAdUtils.showAd(activityContext,EntryDismissListener(onAdDismissAdCallBck))
        AdEventLogger().sendAdShownEvent(activityContext, "fsn")

    }
    else{
        onAdDismissAdCallBck.invoke()
    }
}

}
