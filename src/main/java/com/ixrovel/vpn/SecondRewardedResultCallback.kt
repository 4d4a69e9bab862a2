/*
 * Reposts the second button's rewarded result to the UI thread as a SecondRewardedResultRunnable,
 * carrying firstBtnCount as the reward threshold.
 */
package com.ixrovel.vpn

internal class SecondRewardedResultCallback(private val activity: ConnectionReportActivity, private val firstBtnCount: Int, private val timeArray: List<String>) : (Boolean) -> Unit {
    override fun invoke(isRewarded: Boolean) {
        activity.runOnUiThread(
            SecondRewardedResultRunnable(isRewarded, activity, firstBtnCount, timeArray)
        )
    }
}
