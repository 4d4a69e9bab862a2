package com.zenlalin.monetization

/**
 * interstitialAdAvailable treats any non-null holder as an interstitial ready to show.
 */
abstract class AdStateHolder {
    companion object {
        var holder : j1.a_2? = null
    }
}
