/*
 * Handles a tap on the first add-time button by showing a rewarded ad or an interstitial, chosen
 * by adType. The result callbacks then credit the time in timeArray[0] through the activity. If no
 * rewarded ad is ready, it starts a load and shows a toast instead.
 */
package com.ixrovel.vpn

import android.widget.Toast
import com.zenlalin.monetization.AdHolder
import touch.ClickCallback

class FirstAddTimeClickListener(
    private val timeArray: List<String>,
    private val adType: String,
    private val activity: ConnectionReportActivity,
    private val firstBtnCount: Int) : ClickCallback() {
        override fun onClick() {
            // Availability is checked on the rewarded manager only when the rewarded path is
            // taken.
            if (adType != "Rewarded" || AdHolder.rewardedVideoAdManager?.isAdAvailable() == true) {
                // Uses getOrNull, so an empty timeArray does not throw at this point.
                val mins = timeArray.getOrNull(0).orEmpty()
                // Any adType other than exactly "Rewarded" goes to the interstitial. If
                // primaryAdManager is null there, the tap does nothing.
                if (adType == "Rewarded") {
                    AdHolder.rewardedVideoAdManager?.showRewardedAd("ConnectionReportScreen", mins,
                        FirstRewardedLoadedCallback, FirstRewardedResultCallback(activity,firstBtnCount,timeArray), FirstRewardedDismissCallback
                    )
                } else AdHolder.primaryAdManager?.showInterstitialAd(FirstInterstitialResultCallback(activity,timeArray), FirstInterstitialDismissCallback)
            } else {
                // The outcome of this load is ignored by FirstRewardedLoadCallback.
                AdHolder.rewardedVideoAdManager?.loadRewardedAd(FirstRewardedLoadCallback)
                Toast.makeText(activity, activity.getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show()
            }
    }
}
