// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the rewarded event
// callback, the reward listener and the reward item.
package com.google.android.libraries.ads.mobile.sdk.rewarded

import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError

interface RewardedAdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}
    fun onAdImpression() {}
    fun onAdPaid(value: AdValue) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

class RewardItem(val amount: Int, val type: String)
