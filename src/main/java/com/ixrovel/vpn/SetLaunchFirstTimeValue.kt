/*
 * Records when the splash screen first opened and, on each later call, logs one retention event
 * for the band of whole days since then. The first call stores the current time through
 * AdEligibility and logs a first-launch event. Later calls divide the elapsed milliseconds by the
 * activity's Int_24Hours value to get the day count. Any Exception is swallowed, so a failure logs
 * nothing and never reaches the caller.
 */
package com.ixrovel.vpn

import android.content.Context
import eligibility.AdEligibility

suspend fun setLaunchFirstTimeValue(
        context: Context,
        sampleContext: SplashActivity
    ) {
        try {
            val FORMAT_ID = "SPLASH_OPENED_TIME_AT_FIRST_LAUNCH"
            val firstTimeTime =
                AdEligibility.getLong(
                    FORMAT_ID,
                    0L
                )
            // Whole days since the first launch; 0 on the first launch itself
            val diff = if (firstTimeTime < 1L) {
                // Taken when the stored time is below 1, which includes the 0L default returned
                // when nothing has been stored yet.
                AdEligibility.putLong(
                    FORMAT_ID,
                    System.currentTimeMillis()
                )

                EventLogger.sendEventOnly(context, AdEligibility.firstLaunchEvent())

                // Returning 0 keeps the first launch out of every day band below.
                0
            } else {
                ((System.currentTimeMillis() - firstTimeTime) / sampleContext.Int_24Hours).toInt()
            }

            // The bands are half-open: 2 days gives day1, 3 gives day3, and 13 gives day7. A diff
            // of 0 (same day) or a negative diff from a clock set back logs nothing.
            if (diff > 0 && diff<3) {
                EventLogger.sendEventOnly(context, AdEligibility.day1Event())
            } else if (diff > 2 && diff<7) {
                EventLogger.sendEventOnly(context, AdEligibility.day3Event())
            } else if (diff > 6 && diff<14) {
                EventLogger.sendEventOnly(context, AdEligibility.day7Event())
            } else if (diff > 13 && diff<21) {
                EventLogger.sendEventOnly(context, AdEligibility.day14Event())
            } else if (diff > 20 && diff<30) {
                EventLogger.sendEventOnly(context, AdEligibility.day21Event())
            } else if (diff > 29 && diff<60) {
                EventLogger.sendEventOnly(context, AdEligibility.day30Event())
            } else if (diff > 59 && diff<90) {
                EventLogger.sendEventOnly(context, AdEligibility.day60Event())
            } else if (diff >= 90) {
                // Every count from 90 days upward shares this one event.
                EventLogger.sendEventOnly(context, AdEligibility.day90Event())
            }
        } catch (ignored: Exception) {
        }
    }
