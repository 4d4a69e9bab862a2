// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the shared types of
// package common (requests, load callback, paid value, errors, response info, AdChoices,
// preloading, video controller). Values carry only what the caller passed.
package com.google.android.libraries.ads.mobile.sdk.common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequest(adUnitId)
    }
}

interface AdLoadCallback<T> {
    fun onAdLoaded(ad: T) {}
    fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** A paid event of the stand-ins is worth zero micros, in no known currency. */
class AdValue(val valueMicros: Long = 0L, val currencyCode: String = "", val precisionType: PrecisionType = PrecisionType.UNKNOWN) {
    enum class PrecisionType { UNKNOWN }
}

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"
}

class FullScreenContentError(val code: Int, val message: String)

/** No mediation adapters stand behind the stand-ins, so there are no adapter responses. */
class ResponseInfo {
    val adapterResponses: List<AdapterResponseInfo> = emptyList()
    val loadedAdapterResponseInfo: AdapterResponseInfo? = null
}

class AdapterResponseInfo(val adSourceName: String, val adSourceId: String, val adError: LoadAdError?)

enum class AdChoicesPlacement { TOP_RIGHT }

class AdChoicesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** The activity the SDK shows full-screen ads in (the stand-ins show none). */
open class AdActivity : Activity()

interface PreloadCallback {
    fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo)
    fun onAdsExhausted(preloadId: String)
    fun onAdFailedToPreload(preloadId: String, adError: LoadAdError)
}

class PreloadConfiguration(val request: AdRequest, val bufferSize: Int)

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    interface VideoLifecycleCallbacks {
        fun onVideoEnd() {}
    }
}
