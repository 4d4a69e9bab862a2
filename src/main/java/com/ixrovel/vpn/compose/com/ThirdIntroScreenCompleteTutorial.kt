/*
 * Finishes the intro tutorial. It logs two analytics events, marks the intro complete, reads the
 * first-time-user flag and the offer status, then routes on the main thread.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eligibility.AdEligibility

internal suspend fun thirdIntroScreenCompleteTutorial(context: Context) {
    // Each event sits in its own runCatching, so a logging failure skips neither the second event
    // nor the steps below.
    runCatching {
        val bundle = Bundle()
        bundle.putString("status", "continue_home")
        FirebaseAnalytics.getInstance(context).logEvent("tutorial_event", bundle)
    }
    runCatching {
        val bundle = Bundle()
        bundle.putString("status", "complete")
        FirebaseAnalytics.getInstance(context).logEvent("tutorial_event", bundle)
    }
    SharedPreference.setAppIntroComplete(context, true)
    val isFirstTimeUser =
        AdEligibility.getBoolean(AdEligibility.firstTimeUserKey(), true)
    val ltoStatusFromRc = LimitedTimeOfferUtils.updateLtoStatus(context)
    // Routing starts only after both values above are ready.
    withContext(Dispatchers.Main) {
        thirdIntroScreenRouteDashboard(context, isFirstTimeUser, ltoStatusFromRc)
    }
}
