// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the native ad loader, its
// request and callbacks, and the media content. A load succeeds at once on the main thread.
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.VideoController

object NativeAdLoader {
    fun load(request: NativeAdRequest, callback: NativeAdLoaderCallback) {
        Handler(Looper.getMainLooper()).post {
            callback.onNativeAdLoaded(NativeAd())
            callback.onAdLoadCompleted()
        }
    }
}

class NativeAdRequest private constructor(
    val adUnitId: String,
    val nativeAdTypes: List<NativeAd.NativeAdType>,
    val adChoicesPlacement: AdChoicesPlacement?,
    val mediaAspectRatio: NativeAd.NativeMediaAspectRatio?,
) {
    class Builder(private val adUnitId: String, nativeAdTypes: Collection<NativeAd.NativeAdType>) {
        private val types = nativeAdTypes.toList()
        private var placement: AdChoicesPlacement? = null
        private var ratio: NativeAd.NativeMediaAspectRatio? = null
        fun setAdChoicesPlacement(adChoicesPlacement: AdChoicesPlacement) = apply { placement = adChoicesPlacement }
        fun setMediaAspectRatio(mediaAspectRatio: NativeAd.NativeMediaAspectRatio) = apply { ratio = mediaAspectRatio }
        fun build() = NativeAdRequest(adUnitId, types, placement, ratio)
    }
}

interface NativeAdLoaderCallback {
    fun onNativeAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(adError: LoadAdError) {}
    fun onAdLoadCompleted() {}
}

interface NativeAdEventCallback {
    fun onAdClicked() {}
    fun onAdImpression() {}
    fun onAdPaid(value: AdValue) {}
}

class MediaContent(val hasVideoContent: Boolean, val mainImage: Drawable?) {
    /** No video behind the stand-in's media, so no controller. */
    fun getVideoController(): VideoController? = null
}
