/*
 * Picks the screen to open after the intro. The offer branch does not navigate directly. It starts
 * an IO coroutine that saves the offer validity and then switches to Main to open the offer
 * screen.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import com.ixrovel.vpn.compose.AppIntroActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shows the limited-time offer to first-time users while it is still valid;
// every other case goes straight to the dashboard.
internal fun thirdIntroScreenRouteDashboard(
    context: Context,
    isFirstTimeUser: Boolean,
    ltoStatusFromRc: Boolean,
) {
    // Any exception here, including a failed cast, falls back to the dashboard.
    try {
        if ((context as AppIntroActivity).limitedTimeOfferData != null) {
            // A null isOfferExpired counts as expired; only false reaches the offer branch.
            if (
                (context as AppIntroActivity).limitedTimeOfferData?.isOfferExpired == false
            ) {
                if (isFirstTimeUser && ltoStatusFromRc) {
                    // Exceptions thrown inside this coroutine are not caught by the surrounding
                    // try.
                    CoroutineScope(Dispatchers.IO).launch {
                        thirdIntroScreenFetchOffer(context)
                    }
                } else {
                    (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
                }
            } else {
                (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
            }
        } else {
            (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
        }
    } catch (e: Exception) {
        (context as AppIntroActivity).launchDashboardActivityFromOnBoard()
    }
}
