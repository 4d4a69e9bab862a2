package com.ixrovel.vpn

import eligibility.AdEligibility

/**
 * Checks and saves the premium status and then starts initialization.
 */
fun SplashActivity.checkPremiumThenStart() {
    checkAndSavePremiumStatus {
        // The callback value sets consent and personalization before ads initialize and load.
        AdEligibility.setConsent(it)
        AdEligibility.setPersonalized(it)
        AdEligibility.initAds()
        AdEligibility.loadAds()
        initStart()
    }
}
