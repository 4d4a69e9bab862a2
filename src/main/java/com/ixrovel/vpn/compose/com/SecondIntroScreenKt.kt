/*
 * Finishes the app intro. finishIntro logs two analytics events, marks the intro complete and
 * reads the first-time flag and the limited time offer status. It then routes on the main thread
 * to either the offer screen or the dashboard. On the offer path, the offer validity is saved on
 * an IO coroutine before navigating back on main. The context is cast to AppIntroActivity
 * throughout.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.ixrovel.vpn.compose.AppIntroActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eligibility.AdEligibility as AppPreferences

/**
 * Copies the premium flag from Utils.isPremiumUser into the Compose state, so anything reading
 * that state recomposes with the new value.
 */
private suspend fun initPremiumState(context: Context, isPremiumUser: MutableState<Boolean>) =
    setIsPremiumUser(isPremiumUser, com.ixrovel.vpn.iap.Utils.isPremiumUser(context))

private suspend fun navigateToLto(context: Context) {
    (context as AppIntroActivity).navigateToLtoScreen(true)
}

/**
 * Stores the offer validity under getLtoKey, using 0L when the activity holds no offer data. It
 * runs on IO, so it switches to main before navigating.
 */
private suspend fun saveOfferAndContinue(context: Context) {
    AppPreferences.saveLtoOfferValidity(
        AppPreferences.getLtoKey(),
        (context as AppIntroActivity).limitedTimeOfferData?.offerValidity ?: 0L
    )
    withContext(Dispatchers.Main) {
        navigateToLto(context)
    }
}

// Shows the limited time offer to first-time users while it is active, otherwise opens the dashboard.
private suspend fun routeAfterIntro(
    context: Context,
    isFirstTimeUser: Boolean,
    ltoStatusFromRc: Boolean
) {
    // An exception thrown during the routing checks falls back to opening the dashboard.
    try {
        // The negated "!= false" test passes only when isOfferExpired is exactly false, so a null
        // expiry flag is handled like an expired offer.
        if ((context as AppIntroActivity).limitedTimeOfferData != null &&
            !((context as AppIntroActivity).limitedTimeOfferData?.isOfferExpired != false)
        ) {
            if (isFirstTimeUser && ltoStatusFromRc) {
                // Saving starts in a new IO scope, and routeAfterIntro returns without waiting for
                // it.
                CoroutineScope(Dispatchers.IO).launch {
                    saveOfferAndContinue(context)
                }
            } else {
                (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
            }
        } else {
            (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
        }
    } catch (ignored: Exception) {
        (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
    }
}

internal suspend fun finishIntro(context: Context) {
    try {
        val bundle = Bundle()
        bundle.putString("status", "continue_home")
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent("tutorial_event", bundle)
    } catch (ignored: Throwable) {
    }

    try {
        val bundle = Bundle()
        bundle.putString("status", "skip")
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent("tutorial_event", bundle)
    } catch (ignored: Throwable) {
    }

    SharedPreference.setAppIntroComplete(context, true)
    // A missing key yields true, so a user with no stored value counts as first-time.
    val isFirstTimeUser: Boolean =
        AppPreferences.getBoolean(AppPreferences.getKey(), true)
    val ltoStatusFromRc: Boolean = LimitedTimeOfferUtils.updateLtoStatus(context)

    // Routing calls activity methods, so it runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        routeAfterIntro(context, isFirstTimeUser, ltoStatusFromRc)
    }
}
private fun setIsPremiumUser(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
