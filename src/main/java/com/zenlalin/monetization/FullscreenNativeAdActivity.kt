/*
 * Shows the ad held by FullScreenNativeAdUtils on an immersive screen. onCreate inflates a
 * container and pulls the loaded ad, finishing at once if there is none. Otherwise it binds the ad
 * into an inflated NativeAdView, places that view in the container and starts a five-second
 * countdown. Back presses are ignored until the countdown ends. After that the ad content is
 * hidden and the dismiss content is shown, and tapping it or pressing back notifies the listener
 * stored by showAd and closes the screen.
 */
package com.zenlalin.monetization

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView
import com.google.android.libraries.ads.mobile.sdk.common.VideoController
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import databinding.ActivityFullscreenNativeAdBinding
import databinding.FullscreenNativeAdViewBinding
import java.util.Objects
import backpress.BackPressHelper

class FullscreenNativeAdActivity : AppCompatActivity() {

    /**
     * The activity never destroys this ad; FullScreenNativeAdUtils destroys it when it reloads.
     */
    private var nativeAd: NativeAd? = null
    private var binding: FullscreenNativeAdViewBinding? = null
    private var containerBinding: ActivityFullscreenNativeAdBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // These flags hide the status bar and let the layout extend behind it, and they are
            // applied before super.onCreate and setContentView.
            window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
        } catch (e: Exception) {
            e.message
        } catch (e: Error) {
            e.message
        }

        super.onCreate(savedInstanceState)
        // Every back press is routed to handleBackPressed, which stays inert while backLocked is
        // true.
        BackPressHelper.addCallback(this) { handleBackPressed(it) }

        containerBinding = ActivityFullscreenNativeAdBinding.inflate(layoutInflater)
        setContentView(containerBinding?.root)

        // This is null whenever the shared state is not Loaded, for example after a failed or
        // pending load, and the screen then closes without showing anything.
        nativeAd = FullScreenNativeAdUtils.getLoadedAd()
        if (nativeAd == null) {
            finish()
            return
        }

        binding = FullscreenNativeAdViewBinding.inflate(layoutInflater)
        val adView = binding?.root ?: run {
            finish()
            return
        }
        nativeAd?.let { populateAdView(it, adView) }
        // Clearing the container first ensures it holds exactly one ad view.
        findViewById<FrameLayout>(R.id.viewIdEleven)?.removeAllViews()
        findViewById<FrameLayout>(R.id.viewIdEleven)?.addView(adView)

        startCountdown()
    }

    /**
     * Each asset view is assigned to the NativeAdView and filled before registerNativeAd runs at
     * the end.
     */
    fun populateAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = binding?.adHeadline
        adView.bodyView = binding?.adBody
        adView.callToActionView = binding?.adCallToAction
        adView.findViewById<AdChoicesView>(R.id.viewIdTen)?.let {
            adView.adChoicesView = it
        }
        binding?.adAdvertiser?.let {
            val advertiser = nativeAd.advertiser
            val store = nativeAd.store
            // The advertiser is preferred over the store, and the string resource is the fallback.
            // For example, with a null advertiser and a non-empty store, the store text is shown
            // and registered as storeView.
            when {
                !advertiser.isNullOrEmpty() -> {
                    it.text = advertiser
                    adView.advertiserView = it
                }

                !store.isNullOrEmpty() -> {
                    it.text = store
                    adView.storeView = it
                }

                else -> {
                    it.text = getString(R.string.stringOne)
                    adView.advertiserView = it
                }
            }
            it.visibility = View.VISIBLE
        }
        // apply on the nullable view returns that same view, possibly null, and clipToOutline
        // makes the icon follow its background outline.
        adView.iconView = binding?.adIcon.apply {
            this?.clipToOutline = true
        }


        binding?.adHeadline?.text = nativeAd.headline

        binding?.adMedia?.setMediaContent(nativeAd.mediaContent)

        // INVISIBLE keeps the body's space so the layout does not shift, unlike the icon below,
        // which uses GONE.
        if (nativeAd.body == null) {
            binding?.adBody?.visibility = View.INVISIBLE
            binding?.adBody?.text = ""
        } else {
            binding?.adBody?.visibility = View.VISIBLE
            binding?.adBody?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            binding?.adCallToAction?.visibility = View.INVISIBLE
            binding?.adCallToAction?.text = ""
        } else {
            binding?.adCallToAction?.visibility = View.VISIBLE
            binding?.adCallToAction?.text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            binding?.adIcon?.visibility = View.GONE
        } else {
            binding?.adIcon?.visibility = View.VISIBLE
            binding?.adIcon?.setImageDrawable(nativeAd.icon?.drawable)
        }

        adView.registerNativeAd(nativeAd, binding?.adMedia)
        val mediaContent = nativeAd.mediaContent
        val vc = mediaContent?.getVideoController()
        if (vc != null) {
            vc.videoLifecycleCallbacks =
                object : VideoController.VideoLifecycleCallbacks {
                    override fun onVideoEnd() {
                        super.onVideoEnd()
                    }
                }
        }
    }

    /**
     * Stays true until the countdown's onFinish, so back cannot skip the first five seconds.
     */
    private var backLocked = true

    /**
     * While locked, the press is consumed with no effect. Once unlocked, the listener is notified
     * before the press is passed on through BackPressHelper.
     */
    private fun handleBackPressed(it: OnBackPressedCallback) {
        if (backLocked) return
        FullScreenNativeAdUtils.getListener()?.onAdDismissed()
        BackPressHelper.dispatch(it, this)

    }

    private fun startCountdown() {
        val dismissProgress = binding?.dismissProgress
        val dismissNumber = binding?.dismissNumber
        val containerDismissContent = containerBinding?.containerDismissContent
        val containerAdContent = binding?.containerAdContent
        // Runs for 5000 ms and ticks every 1000 ms.
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 makes the label count 5 down to 1 instead of 4 down to 0. For example,
                // 4998 ms gives 5 and 999 ms gives 1.
                val seconds = (millisUntilFinished / 1000) + 1
                dismissNumber?.text = seconds.toString()
                // The bar drains from the max of 5000 set below.
                dismissProgress?.progress = millisUntilFinished.toInt()
                Objects.toString(dismissProgress)
            }

            override fun onFinish() {
                containerAdContent?.visibility = View.GONE
                containerDismissContent?.visibility = View.VISIBLE
                backLocked = false

            }
        }.apply {
            // The max is set before start, so the first tick's progress is scaled against 5000.
            dismissProgress?.max = 5000
            start()
            // The listener is attached now, but the dismiss container only becomes visible in
            // onFinish.
            containerDismissContent?.setOnClickListener {
                FullScreenNativeAdUtils.getListener()?.onAdDismissed()
                this@FullscreenNativeAdActivity.finish()
            }
        }
    }
}
