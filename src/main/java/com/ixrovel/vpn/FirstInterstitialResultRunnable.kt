/*
 * Credits timeArray[0] through addTimeAndShow when the interstitial was shown. Otherwise it shows
 * the ad-not-available toast.
 */
package com.ixrovel.vpn

import android.widget.Toast

internal class FirstInterstitialResultRunnable(
    private val isShown: Boolean,
    private val activity: ConnectionReportActivity,
    private val timeArray: List<String>) : Runnable {
    override fun run() {
        if (isShown)
            // toLong throws if the list is empty or the entry is not numeric.
            activity.addTimeAndShow(timeArray[0].toLong())
        else
            Toast.makeText(activity, activity.getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
    }
}
