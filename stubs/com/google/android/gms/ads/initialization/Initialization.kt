// Stand-in for classic Google Mobile Ads (play-services-ads-api is not served here): the
// completion listener of MobileAds.initialize.
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
