// Stand-in for classic Google Mobile Ads (com.google.android.gms.ads): the served
// play-services-ads 25.5.0 needs play-services-ads-api, which no registry here serves, so these
// public classes are missing. Only the members the app calls: initialize reports completion, a
// banner loads at once on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int)

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdValue(val valueMicros: Long, val currencyCode: String, val precisionType: Int)

class ResponseInfo

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var adSize: AdSize? = null
    private var adUnitId: String? = null
    private var onPaidEventListener: OnPaidEventListener? = null
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set

    fun setAdSize(adSize: AdSize) { this.adSize = adSize }
    fun setAdUnitId(adUnitId: String) { this.adUnitId = adUnitId }
    fun setOnPaidEventListener(listener: OnPaidEventListener?) { onPaidEventListener = listener }

    /**
     * Unlike the real AdView, which requests an ad over the network and can report
     * onAdFailedToLoad, this stub ignores the request, size and unit id and always reports a load
     * on the main looper.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            responseInfo = ResponseInfo()
            adListener?.onAdLoaded()
        }
    }

    fun destroy() { adListener = null }
}
