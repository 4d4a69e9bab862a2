/*
 * Shared ad-frequency counters plus preference keys and durations for reward timing.
 */
package com.ixrovel.vpn.compose.com

object Utils {

    var firstButtonAdsFrequencyCount = 1
    var secondButtonAdsFrequencyCount = 2

    const val ADD_TIME_KEY = "Add_time"
    val ADD_REWARD_TIME = "Add_Reward_Time"
    /**
     * One day in milliseconds: 86,400,000.
     */
    val FIX_REWARD_TIME = 24 * 60 * 60 * 1000
    val NOTIFICATION_ALERT_TIME = "Notification_Alert_Time"

}
