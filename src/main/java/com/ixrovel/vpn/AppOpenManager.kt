/*
 * Shows a full-screen ad when the app comes back to the foreground, choosing between a cached app
 * open ad and a ready interstitial. Activity lifecycle callbacks track the current activity and
 * the newly created one, and the process ON_START event posts showAdIfAvailable to the main
 * thread. That method checks config, plan eligibility, ad freshness and a frequency cap before
 * showAd picks the ad type. The app open ad lives in AppOpenAdSingleton: fetchAd fills it and a
 * show clears it, while the event callback records the show time and preloads the next ad.
 */
package com.ixrovel.vpn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdActivity
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.AdStateHolder
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.InterstitialPreloadAdsManager
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.view.StartActivity

import app.ads.AdUnitIdProvider

import eligibility.AdEligibility

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class AppOpenManager(
    private var applicationInstance: Application,
    private var AD_UNIT_ID: String,
    private var isShowAdsConfig: Boolean,
    private var activity: Context,
) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val adScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private lateinit var loadCallback: AdLoadCallback<AppOpenAd>
    /**
     * Set on start and resume and cleared on any destroy; the app open ad is shown on this
     * activity.
     */
    private var currentActivity: Activity? = null
    private var isShowingAd = false
    /**
     * Epoch millis of the last successful load; while it is zero the freshness check fails.
     */
    private var loadTime: Long = 0
    /**
     * Set on create and cleared on pause; onStart compares it with currentActivity to skip fresh
     * launches.
     */
    private var createdActivity: Activity? = null
    private var timeDiff: Long = 0L
    // Kept for the paid event, which arrives after the slot is cleared on show.
    private var shownAd: AppOpenAd? = null

    companion object {
        private const val LOG_TAG = "AppOpenManager23"
        var isAddEnabled = false
        /**
         * Epoch millis of the last dismissed app open ad, shared across instances and measured
         * against the frequency cap.
         */
        var lastShownTime: Long = 0
    }

    /**
     * Cancels the coroutine scope and removes every pending main-thread post, including a queued
     * showAdIfAvailable.
     */
    fun cleanup() {
        adScope.cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Copies remote config into AppUtils: the frequency cap, the freshness window in hours, and
     * whether interstitials may stand in for the app open ad.
     */
    init {
        AppUtils.lastShownTime = RemoteConfigUtils.getAppOpenFrequencyCapTime(
            applicationInstance.applicationContext
        )
        AppUtils.cooldown = RemoteConfigUtils.getAppOpenValidHours(
            applicationInstance.applicationContext
        )
        AppUtils.isInitialized = RemoteConfigUtils.getAppOpenBackFillEnabled(
            applicationInstance.applicationContext
        )
        isAddEnabled = false
        applicationInstance.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** Request an ad */
    fun fetchAd(activity: Context) {
        if (AdEligibility.isBlockedByPlanOrRemindLater(activity)) {
            return
        }
        // Skips loading while a cached ad is still inside the freshness window, so at most one ad
        // is held.
        if (isAdAvailable() || isAppOpenAdAvailable()) {
            return
        }
        loadCallback = object : AdLoadCallback<AppOpenAd> {
            // On success the ad goes into the shared slot and loadTime starts its freshness
            // window.
            override fun onAdLoaded(ad: AppOpenAd) {
                AppOpenAdSingleton.appOpenAd = ad
                loadTime = Date().time
            }
        }

        val request = getAdRequest()
        AppOpenAd.load(
            request, loadCallback
        )
    }

    /** Get Ad Request */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder(AD_UNIT_ID).build()
    }


    var fullScreenContentCallback: AppOpenAdEventCallback =
        object : AppOpenAdEventCallback {
            override fun onAdDismissedFullScreenContent() {
                AppOpenAdSingleton.appOpenAd = null
                isShowingAd = false
                // Only a dismissal restarts the frequency cap; a failed show leaves lastShownTime
                // unchanged.
                lastShownTime = System.currentTimeMillis()
                currentActivity?.let { fetchAd(it) }

            }

            override fun onAdFailedToShowFullScreenContent(adError: FullScreenContentError) {
                super.onAdFailedToShowFullScreenContent(adError)
                AppOpenAdSingleton.appOpenAd = null
                isShowingAd = false
                currentActivity?.let { fetchAd(it) }

            }

            // While this is true, onActivityStarted leaves currentActivity on the host instead of
            // the ad's own activity.
            override fun onAdShowedFullScreenContent() { isShowingAd = true }


            override fun onAdPaid(value: AdValue) {
                super.onAdPaid(value)
                try {
                    // Any exception thrown while logging is swallowed so it cannot break the ad
                    // callback.
                    AdEventLogger().setAdTracking(activity, "app_open", value, AD_UNIT_ID, shownAd?.responseInfo)
                } catch (ex: Exception) {
                    // no-op
                }
            }
        }

    /**
     * Prefers the entry interstitial through its holder's manager; otherwise, if a preloaded one
     * exists, shows it through StartActivity's manager, with exceptions absorbed by runCatching.
     */
    fun showCachedInterstitialAd() {

        if (EntryInterstitialAdsManager.loadedAd != null) {
            val manager = AdHolder.entryInterstitialAdsManager
            if (manager != null) {
                manager.showAd(false, true, true) { }
                return
            }
        } else if (FullScreenAdsManager.preloadedInterstitialAd != null) {
            runCatching {


                val adUnitId = AdUnitIdProvider.getInterstitialAdUnitId(activity)

                StartActivity.interstitialAdsManager.showInterstitialAd({}, {})
            }

        }
    }



    /**
     * True only with a current activity and at least one ready interstitial source: the entry ad,
     * a preload allowed for that activity, or the holder.
     */
    private fun interstitialAdAvailable(): Boolean {
        currentActivity?.let { activity ->
            if (EntryInterstitialAdsManager.loadedAd != null) return true
            if (AdUnitIdProvider.isInterstitialAvailable(activity) && InterstitialPreloadAdsManager.isPreloadAvailable()) return true
            if (AdStateHolder.holder != null) return true
        }
        return false
    }


    /**
     * Needs both a cached ad and a load within AppUtils.cooldown hours.
     */
    private fun isAdAvailable(): Boolean {
        return AppOpenAdSingleton.appOpenAd != null && wasLoadTimeLessThanNHoursAgo(AppUtils.cooldown)
    }

    private fun isAppOpenAdAvailable(): Boolean {
        return AppOpenAdSingleton.appOpenAd != null && wasLoadTimeLessThanNHoursAgo(AppUtils.cooldown)
    }

    private fun showInterstitialAd(activity: Activity) {
        activity.startActivity(Intent(activity, InterstitialBreak::class.java))
    }

    /**
     * With the backfill flag on and an interstitial ready, opens InterstitialBreak instead of the
     * app open ad; otherwise shows the app open ad.
     */
    private fun showAd(currentActivity: Activity?) {
        if (AppUtils.isInitialized) {
            if (interstitialAdAvailable()) {
                currentActivity.toString()
                currentActivity?.let { activity ->
                    showInterstitialAd(activity)
                }
            }else {
                showAppOpenAd()
            }
        } else {
            showAppOpenAd()
        }
    }


    private fun showAdIfAvailable() {
        if (isShowAdsConfig && !FullScreenAdsManager.adShowing) {
            if (AdEligibility.isBlockedByPlanOrRemindLater(applicationInstance)) {
                return
            }

            // Starts a load when the slot is empty or stale; the load is asynchronous, so this
            // call usually still returns at the next check.
            if (!isAppOpenAdAvailable()) {
                fetchAd(activity)
            }

            if (!isAdAvailable()) return

            timeDiff = (System.currentTimeMillis().minus(lastShownTime))
            System.currentTimeMillis()
            AppUtils.lastShownTime.toString()
            // The cap is read as seconds: with a cap of 30, the ad shows only if more than 30000
            // ms have passed since the last dismissal.
            if (timeDiff > 1000 * (AppUtils.lastShownTime)) {
                showAd(currentActivity)
            }
        } else {
            // Config is off or another full-screen ad is showing, so nothing is shown.
            FullScreenAdsManager.adShowing
            isAddEnabled = false
        }
    }


    /**
     * Attaches the event callback before showing and keeps the ad in shownAd for paid events.
     */
    private fun showAppOpenAd() {
        AppOpenAdSingleton.appOpenAd?.adEventCallback = fullScreenContentCallback
        shownAd = AppOpenAdSingleton.appOpenAd

        if (currentActivity != null) {
            AppOpenAdSingleton.appOpenAd?.show(currentActivity!!)
        }
        // The slot is emptied right away, even when no activity was present and the ad went
        // unshown, so the next fetchAd can load a replacement.
        AppOpenAdSingleton.appOpenAd = null

    }

    /** Check if ad was loaded less than n hours ago. */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: numHours 4 gives a window of 14400000 ms, so an ad loaded five hours ago fails.
        val dateDifference: Long = Date().time - this.loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** ActivityLifecycleCallback methods. */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivity = activity
    }


    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        mainHandler.postDelayed({ }, 50)
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {
        createdActivity = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // On a fresh launch the just-created activity is the started one, so no ad is shown; after
        // a return from background, createdActivity was cleared by onActivityPaused.
        if (createdActivity != currentActivity) {
            val activity = currentActivity
            // Never shows over the splash screen, an ad activity or the interstitial break screen.
            if (activity !is SplashActivity && activity !is AdActivity && activity !is InterstitialBreak) {
                mainHandler.post { showAdIfAvailable() }
            }
        }
    }

}
