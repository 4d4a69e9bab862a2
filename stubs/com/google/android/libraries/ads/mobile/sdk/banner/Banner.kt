// Stand-in for the Google Mobile Ads next-gen SDK (not served here): the banner view, request,
// size and event callback. AdView.loadAd succeeds at once on the main thread.
package com.google.android.libraries.ads.mobile.sdk.banner

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var destroyed = false

    fun loadAd(request: BannerAdRequest, callback: AdLoadCallback<BannerAd>) {
        // Collapsible whenever the extras merely contain the key, whatever its value; the SDK
        // reports collapsible only when the served ad is one.
        val ad = BannerAd(request.googleExtrasBundle?.containsKey("collapsible") == true)
        Handler(Looper.getMainLooper()).post { if (!destroyed) callback.onAdLoaded(ad) }
    }

    fun destroy() {
        destroyed = true
    }
}

class BannerAdRequest private constructor(val adUnitId: String, val adSize: AdSize, val googleExtrasBundle: Bundle?) {
    class Builder(private val adUnitId: String, private val adSize: AdSize) {
        private var extras: Bundle? = null
        fun setGoogleExtrasBundle(extras: Bundle) = apply { this.extras = extras }
        fun build() = BannerAdRequest(adUnitId, adSize, extras)
    }
}

class AdSize(val width: Int, val height: Int)

interface BannerAdEventCallback {
    fun onAdPaid(value: AdValue) {}
}
