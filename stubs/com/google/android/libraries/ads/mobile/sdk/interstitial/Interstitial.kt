// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the interstitial event
// callback and the interstitial preloader. A started preload is ready at once and stays
// available: each poll hands out a fresh plain ad.
package com.google.android.libraries.ads.mobile.sdk.interstitial

import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

interface InterstitialAdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}
    fun onAdImpression() {}
    fun onAdPaid(value: AdValue) {}
}

object InterstitialAdPreloader {
    private val started = mutableSetOf<String>()

    fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback) {
        synchronized(started) { started.add(preloadId) }
        Handler(Looper.getMainLooper()).post { preloadCallback.onAdPreloaded(preloadId, ResponseInfo()) }
    }

    fun isAdAvailable(preloadId: String): Boolean = synchronized(started) { preloadId in started }

    fun pollAd(preloadId: String): InterstitialAd? = if (isAdAvailable(preloadId)) InterstitialAd() else null
}
