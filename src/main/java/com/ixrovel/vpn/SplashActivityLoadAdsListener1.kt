package com.ixrovel.vpn

import ads.AdDismissedListener

class SplashActivityLoadAdsListener1(val isAdLoaded: Boolean, val splashActivity: SplashActivity) :
    AdDismissedListener {

    override fun onAdDismissed() {
        // Set before navigating, so a later startAfterSplashDelay call does nothing.
        splashActivity.isAppStarted = true
        splashActivity.startNextActivity(splashActivity)
    }
}
