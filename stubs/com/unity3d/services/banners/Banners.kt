// Stand-in for Unity Ads banners (not served here): BannerView is a plain FrameLayout whose
// load() succeeds at once on the main thread.
package com.unity3d.services.banners

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * load() posts onBannerLoaded to the main thread without fetching anything, unlike Unity's
 * BannerView, which requests an ad and can fail.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: IListener? = null

    constructor(activity: Activity, placementId: String, size: UnityBannerSize) : this(activity)

    fun setListener(listener: IListener?) { this.listener = listener }

    fun load() {
        Handler(Looper.getMainLooper()).post { listener?.onBannerLoaded(this) }
    }

    fun destroy() { listener = null }

    interface IListener {
        fun onBannerLoaded(bannerAdView: BannerView?)
        fun onBannerShown(bannerAdView: BannerView?)
        fun onBannerClick(bannerAdView: BannerView?)
        fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?)
        fun onBannerLeftApplication(bannerAdView: BannerView?)
    }
}

class UnityBannerSize(val width: Int, val height: Int)

class BannerErrorInfo
