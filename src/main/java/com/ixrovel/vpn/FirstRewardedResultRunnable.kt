/*
 * Counts rewards in activity.watchedAdFirstBox and grants timeArray[0] once firstBtnCount is
 * reached. An unrewarded result reloads an ad and shows a toast.
 */
package com.ixrovel.vpn

import android.widget.Toast
import com.zenlalin.monetization.AdHolder

internal class FirstRewardedResultRunnable(private val isRewarded: Boolean,
                                           private val activity: ConnectionReportActivity,
                                           private val firstBtnCount:Int,
                                           private val timeArray: List<String>) : Runnable {
    override fun run() {
        if (isRewarded) {
            activity.watchedAdFirstBox++
            if (activity.watchedAdFirstBox >= firstBtnCount) {
                // With firstBtnCount 2, the first reward leaves 1 and grants nothing. The second
                // reaches 2, resets to 0 and adds time. A count of 1 or less grants on every
                // reward.
                activity.watchedAdFirstBox = 0
                activity.addTimeAndShow(timeArray[0].toLong())
            }
        } else {
            AdHolder.rewardedVideoAdManager?.loadRewardedAd(FirstRewardedReloadCallback)
            Toast.makeText(activity, activity.getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
        }
    }
}
