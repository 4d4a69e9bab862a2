/*
 * Reposts the rewarded result to the UI thread as a FirstRewardedResultRunnable. It carries
 * firstBtnCount, the number of rewards needed before time is granted.
 */
package com.ixrovel.vpn

internal class FirstRewardedResultCallback(private val activity: ConnectionReportActivity,
                                           private val firstBtnCount: Int,
                                           private val timeArray: List<String>) : (Boolean) -> Unit {
    override fun invoke(isRewarded: Boolean) {
        activity.runOnUiThread(
            FirstRewardedResultRunnable(isRewarded, activity, firstBtnCount, timeArray)
        )
    }
}
