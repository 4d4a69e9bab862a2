/*
 * Reposts the interstitial's shown flag through runOnUiThread, so the runnable's toast and
 * activity call run on the UI thread.
 */
package com.ixrovel.vpn

internal class FirstInterstitialResultCallback(
    private val activity: ConnectionReportActivity,
    private val timeArray: List<String>) : (Boolean) -> Unit {
    override fun invoke(isShown: Boolean) {
        activity.runOnUiThread(
            FirstInterstitialResultRunnable(isShown, activity, timeArray)
        )
    }
}
