/*
 * Saves the offer validity, then opens the offer screen on the main thread.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import com.ixrovel.vpn.compose.AppIntroActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eligibility.AdEligibility

internal suspend fun thirdIntroScreenFetchOffer(context: Context) {
    // The context must be an AppIntroActivity. Missing offer data stores 0L.
    AdEligibility.saveLtoOfferValidity(
        AdEligibility.getLtoKey(),
        (context as AppIntroActivity).limitedTimeOfferData?.offerValidity ?: 0L,
    )
    withContext(Dispatchers.Main) { thirdIntroScreenNavigateToLto(context) }
}
