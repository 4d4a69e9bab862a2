/*
 * On ad dismissal, sets the splash's started flag and then starts the next activity.
 */
package com.ixrovel.vpn

import ads.AdDismissListener

class SplashActivityLoadAdsListener2(
    val isAdLoaded: Boolean,
    val splashActivity: SplashActivity
) : AdDismissListener {
    override fun onAdDismissed() {
        splashActivity.isAppStarted = true
        splashActivity.startNextActivity(splashActivity)
    }
}
