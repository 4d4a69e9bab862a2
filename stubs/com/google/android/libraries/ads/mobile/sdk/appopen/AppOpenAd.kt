// Stand-in for the Google Mobile Ads next-gen SDK (not served here): an app open ad. load()
// succeeds at once on the main thread; show() then reports shown, impression, a zero paid event
// and dismissed, in that order.
package com.google.android.libraries.ads.mobile.sdk.appopen

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

class AppOpenAd private constructor() {
    var adEventCallback: AppOpenAdEventCallback? = null
    val responseInfo = ResponseInfo()

    fun show(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            adEventCallback?.run {
                onAdShowedFullScreenContent()
                onAdImpression()
                onAdPaid(AdValue())
                onAdDismissedFullScreenContent()
            }
        }
    }

    companion object {
        fun load(request: AdRequest, callback: AdLoadCallback<AppOpenAd>) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(AppOpenAd()) }
        }
    }
}

interface AppOpenAdEventCallback {
    fun onAdShowedFullScreenContent() {}
    fun onAdDismissedFullScreenContent() {}
    fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {}
    fun onAdImpression() {}
    fun onAdPaid(value: AdValue) {}
}
