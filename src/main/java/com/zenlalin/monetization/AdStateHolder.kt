/*
 * Holds a shared interstitial ad that AppOpenManager checks for availability.
 */
package com.zenlalin.monetization

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd

abstract class AdStateHolder {
    companion object {
        var holder : InterstitialAd? = null
    }
}
