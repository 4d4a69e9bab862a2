/*
 * Holds at most one preloaded native ad in process-wide fields and binds it into a caller's
 * container as an icon, headline and optional body. preloadAd and requestAd start a load unless
 * one is running or the cached ad is under 55 minutes old. NativeLoadCallback posts each result to
 * the main thread, where onAdReady replaces the cached ad and serves a waiting showIn. showIn
 * takes a fresh cached ad or registers a single pending action and loads. An ad leaves the cache
 * when bound and is destroyed when its container detaches from the window.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import eligibility.AdEligibility
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.zenlalin.core_pulgin.payment.AdEventLogger
import com.zenlalin.monetization.R

object NativeIconAdManager {

    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * The fields have no locking, and the load callbacks write them only through mainHandler.
     */
    private var nativeAd: NativeAd? = null
    private var loadedAtMillis = 0L
    private var loading = false
    /**
     * Only one waiter is kept: a later showIn replaces an earlier one, whose container stays
     * hidden.
     */
    private var pendingAction: ((NativeAd?) -> Unit)? = null

    /**
     * Example: an ad loaded 54 minutes ago skips the load; at 56 minutes a new load starts, and
     * onAdReady destroys the old ad. The application context keeps the activity out of the
     * callback.
     */
    fun preloadAd(context: Context) {
        if (AdEligibility.isSuppressed(context)) return
        if (nativeAd != null && System.currentTimeMillis() - loadedAtMillis < 55 * 60 * 1000) return
        requestAd(context.applicationContext)
    }

    private fun requestAd(appContext: Context) {
        // A call during a load does nothing, and the running load still serves the pending action.
        if (loading) return
        loading = true

        val adUnitId = AdUnitIdProvider.adUnitId(appContext)

        val request = NativeAdRequest.Builder(
            adUnitId,
            listOf(NativeAd.NativeAdType.NATIVE)
        ).setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT)
            .build()

        NativeAdLoader.load(request, NativeLoadCallback(appContext, adUnitId))
    }

    fun showIn(
        activity: Activity,
        container: ViewGroup,
    ) {
        // Hidden first so the container stays gone on suppression, failed load, or a bind that
        // never happens.
        container.visibility = View.GONE
        if (AdEligibility.isSuppressed(activity)) return

        val cached = takeAd()
        if (cached != null) {
            bindAd(activity, container, cached)
            // takeAd has emptied the cache, so this starts refilling it.
            preloadAd(activity)
            return
        }

        pendingAction = {
            bindPendingAd(activity, container, it)
        }

        requestAd(activity.applicationContext)
    }

    private fun bindPendingAd(
        activity: Activity,
        container: ViewGroup,
        ad: NativeAd?
    ) {
        // Null means the load failed, and the container stays hidden.
        if (ad == null) return
        // Returning before takeAd leaves the new ad cached for the next showIn.
        if (activity.isFinishing || activity.isDestroyed || !container.isAttachedToWindow) return

        takeAd()?.let { bindAd(activity, container, it) }
        preloadAd(activity)
    }

    /**
     * Ownership passes to the caller: the cache is cleared first, and an ad 55 minutes old or more
     * is destroyed and null returned.
     */
    private fun takeAd(): NativeAd? {
        val ad = nativeAd ?: return null
        nativeAd = null

        if (System.currentTimeMillis() - loadedAtMillis >= 55 * 60 * 1000) {
            ad.destroy()
            return null
        }

        return ad
    }

    private fun bindAd(activity: Activity, container: ViewGroup, ad: NativeAd) {
        try {
            // An ad without an icon is destroyed and the container stays hidden.
            val iconDrawable = ad.icon?.drawable ?: run {
                ad.destroy()
                return
            }

            val adView = LayoutInflater.from(activity)
                .inflate(R.layout.native_icon_ad, container, false) as NativeAdView

            val callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)

            // Missing views throw here and are handled by the catch below.
            val iconView = adView.findViewById<ImageView>(R.id.ad_icon)!!
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)!!
            val bodyView = adView.findViewById<TextView>(R.id.ad_body)!!

            iconView.setImageDrawable(iconDrawable)
            headlineView.text = ad.headline
            adView.iconView = iconView
            adView.headlineView = headlineView

            // The body view is registered only when there is text to show.
            if (!ad.body.isNullOrEmpty()) {
                bodyView.text = ad.body
                bodyView.visibility = View.VISIBLE
                adView.bodyView = bodyView
            }

            adView.callToActionView = callToActionView

            adView.registerNativeAd(ad, null)
            container.removeAllViews()
            container.addView(adView)
            container.visibility = View.VISIBLE

            // The ad lives until the container detaches from the window.
            container.addOnAttachStateChangeListener(NativeDetachListener(container, ad))
        } catch (t: Throwable) {
            // On any failure the container is hidden and the ad destroyed.
            Log.e("NativeIconAd", "bind failed: ${t.message}")
            container.visibility = View.GONE
            ad.destroy()
        }
    }

    /**
     * Fires once: it removes itself, empties the container and destroys the ad, and nothing
     * restores them if the container is attached again.
     */
    private class NativeDetachListener(
        private val container: ViewGroup,
        private val ad: NativeAd
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            container.removeOnAttachStateChangeListener(this)
            container.removeAllViews()
            ad.destroy()
        }
    }

    private class NativeLoadCallback(
        private val appContext: Context,
        private val adUnitId: String
    ) : NativeAdLoaderCallback {
        override fun onNativeAdLoaded(ad: NativeAd) {
            ad.icon?.drawable
            // The paid listener is set on the SDK's callback thread, before the hop to main.
            ad.setAdEventCallback(NativeAdPaidListener(appContext, adUnitId, ad))
            mainHandler.post { onAdReady(ad) }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.e("NativeIconAd", "Icon ad failed to load: ${adError.message}")
            mainHandler.post { notifyFailure() }
        }

        companion object {
            /**
             * Any older cached ad is destroyed. The waiter receives the ad while it is still
             * cached, and bindPendingAd then takes it through takeAd.
             */
            private fun onAdReady(ad: NativeAd) {
                loading = false
                nativeAd?.destroy()
                nativeAd = ad
                loadedAtMillis = System.currentTimeMillis()

                val action = pendingAction
                if (action != null) {
                    pendingAction = null
                    action.invoke(ad)
                }
            }

            /**
             * The waiter gets null, and the cache is left unchanged.
             */
            private fun notifyFailure() {
                loading = false
                pendingAction?.let { action ->
                    pendingAction = null
                    action.invoke(null)
                }
            }
        }

        /**
         * Logs each paid event as "native" with the ad unit and response info, using the
         * application context.
         */
        private class NativeAdPaidListener(
            private val context: Context,
            private val adUnitId: String,
            private val nativeAd: NativeAd
        ) : NativeAdEventCallback {
            override fun onAdPaid(adValue: AdValue) {
                AdEventLogger().setAdTracking(
                    context,
                    "native",
                    adValue,
                    adUnitId,
                    nativeAd.responseInfo
                )
            }
        }
    }
}
