/*
 * Reports ad impressions and ad events to Firebase Analytics, and through logValueEvent to
 * Facebook when its remote flag is on. setAdTracking hands each paid impression to logAdImpression
 * on an IO coroutine. That method converts micros to currency, builds one bundle, feeds the
 * per-format trackers and RevenueTracker, and logs paid_ad_impression and AdImpression. The
 * counters live in the companion object, so every AdEventLogger instance shares them, and
 * resetTracking zeroes them for a new session. logAdEvent runs on the caller's thread and sends
 * each watched_ event only once, remembered through AdEligibility.
 */
package com.zenlalin.core_pulgin.payment

import adrevenue.InterstitialTracker
import adrevenue.RewardTracker
import android.content.Context
import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenlalin.core_pulgin.core.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eligibility.AdEligibility
import java.util.Locale

class AdEventLogger {

    companion object {
        private var trackingActive = false
        /**
         * Sum of positive impression revenue in currency units since the last resetTracking;
         * RevenueTracker adds to it and sends it as session_revenue.
         */
        var sessionRevenue: Double = 0.0
        /**
         * Counts reward impressions that reach logAdImpression with all inputs present, zero-value
         * ones included.
         */
        private var rewardCount: Int = 0
    }

    fun resetTracking() {
        trackingActive = false
        sessionRevenue = 0.0
        rewardCount = 0
    }

    fun sendAdShownEvent(context: Context?, adFormat: String?) {
        // The caller returns at once and any failure is only printed; a null context logs nothing.
        CoroutineScope(Dispatchers.IO).launch {
        try {
            if (context != null) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle().apply {
                    // Connectivity is read when the coroutine runs, not when the call was made.
                    if (AppUtils.isNetworkConnected(context)) {
                        putString("mode", "online")
                    } else {
                        putString("mode", "offline")
                    }
                    putString("ad_type", adFormat)
                }
                firebaseAnalytics.logEvent("adShown", bundle)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        }
    }


    fun setAdTracking(
        context: Context?,
        adFormat: String,
        adValue: AdValue?,
        adUnitId: String?,
        responseInfo: ResponseInfo?
    ) {
        // Fire-and-forget: the caller gets no result or error back.
        CoroutineScope(Dispatchers.IO).launch {
        logAdImpression(context, adFormat, adValue, adUnitId, responseInfo)
        }
    }


    // This module serves the setAdTracking method
    private fun logAdImpression(
        context: Context?,
        adType: String?,
        adValue: AdValue?,
        adUnitId: String?,
        responseInfo: ResponseInfo?
    ) {

        // A null context, value, unit id or response skips everything silently; any exception is
        // printed and swallowed, so nothing reaches the caller.
        try {
            // String forms of the parameters; the results are not used
            context.toString()
            adValue.toString()
            responseInfo.toString()

            // Ensure all required parameters are not null
            if (context != null && adValue != null && adUnitId != null && responseInfo != null) {

                // Convert value from micros to currency and prepare a bundle for logging
                val bundle = Bundle()
                // Micros to currency units: valueMicros 1_500_000 gives 1.5.
                val revenueData = adValue.valueMicros / 1_000_000.0
                bundle.putDouble("value", revenueData)

                if(adType == "reward"){
                    rewardCount ++
                }

                // Add ad-related data to the bundle
                bundle.putString("ad_format", adType)
                bundle.putString("currency", adValue.currencyCode)
                bundle.putString("precision", adValue.precisionType.name)
                bundle.putString("ad_unit", adUnitId)

                // Ends as the source name of the last error-free response the loop visited; it is
                // used only in the zero-value crash report.
                var adErrorFtLinkedResp = ""
                var isBidding = true
                val bidSource = "waterfall"

                // Responses without an error whose source name mentions "waterfall" mark the ad as non-bidding
                for (adResponse in responseInfo.adapterResponses) {
                    if (adResponse.adError != null) {
                        continue
                    } else {
                        adErrorFtLinkedResp = adResponse.adSourceName
                    }
                    // The match ignores case under the default locale. Responses [A with error,
                    // "Waterfall X" without] leave the name "Waterfall X", isBidding false and
                    // mediation_type "waterfall". If no error-free response mentions waterfall,
                    // the ad counts as bidding.
                    if (adResponse.adSourceName.lowercase(Locale.getDefault())
                            .contains(bidSource)
                    ) {
                        isBidding = false
                        break
                    }
                }

                bundle.putString("mediation_type", if (isBidding) "bidding" else bidSource)

                var networkInfo = responseInfo.loadedAdapterResponseInfo
                if (networkInfo != null) {
                    bundle.putString(
                        "ad_source",
                        networkInfo.adSourceId// This is the fetched adsource id
                    )
                    // A zero or negative value is reported only when a loaded adapter is known;
                    // such impressions also skip all tracking and events below, and the bundle
                    // goes unused.
                    if(adValue.valueMicros <= 0L) {
                        FirebaseCrashlytics.getInstance().recordException(
                            Exception(
                                "Ad Value is 0, isBidding =  $isBidding, adNetwork = $adErrorFtLinkedResp, ${networkInfo.adSourceId}"
                            )
                        )
                    }
                }

                // Track ad revenue across different Ad Types
                if (adValue.valueMicros > 0) {
                    // Handle revenue tracking based on ad type
                    if (adType == "interstitial") {
                        // Only interstitial and reward have their own trackers; other formats
                        // still get the events and general revenue below.
                        InterstitialTracker.trackRevenue(
                            context,
                            revenueData,
                            adValue.currencyCode
                        )
                    } else if (adType == "reward") {
                        RewardTracker.trackRevenue(
                            context,
                            revenueData,
                            adValue.currencyCode
                        )
                    }

                    // Report the ad impression value to Firebase Analytics
                    val fA = FirebaseAnalytics.getInstance(context)
                    fA.logEvent("paid_ad_impression", bundle)
                    // The same bundle goes to Facebook under the same name and again as
                    // AdImpression, so one impression can yield three value events.
                    logValueEvent(
                        context,
                        "paid_ad_impression",
                        revenueData,
                        bundle
                    )
                    // Log another event related to ad impression
                    logValueEvent(context, "AdImpression", revenueData, bundle)
                    // Track general revenue
                    RevenueTracker.logRevenue(
                        context,
                        revenueData,
                        adValue.currencyCode
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace() // Log any exceptions
        }
    }


    /**
     * Logs the event with value and currency to Firebase and to the Facebook gate. A watched_ name
     * already in sent_lifetime_events returns early; otherwise it is added only after logging
     * succeeds, so a throw while logging leaves it eligible to be sent again. Any throwable is
     * printed and swallowed.
     */
    fun logAdEvent(context: Context, eventName: String, currencyCode: String?, revenue: Double) {
        try {
            if (eventName.startsWith("watched_")) {
                val sent = AdEligibility.getStringSet(context, "sent_lifetime_events")
                if (sent.contains(eventName)) return
            }
            val fA = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putDouble("value", revenue)
            bundle.putString("currency", currencyCode)
            fA.logEvent(eventName, bundle)
            bundle.toString()
            logValueEvent(context, eventName, revenue, bundle)
            if (eventName.startsWith("watched_")) {
                AdEligibility.addToStringSet(context, "sent_lifetime_events", eventName)
            }
        } catch (th: Throwable) {
            th.message
            th.printStackTrace()
        }
    }
}
