/*
 * Keeps one collapsible banner ad per placement key, loaded through the ads SDK and cached for
 * reuse. showBanner either hands back the cached banner, queues the caller behind a load already
 * running, refuses during a 20-second cooldown, or starts a new load, and requestBanner is a
 * refresh entry that returns early while the cached banner is still fresh. BannerLoadCallback
 * posts each result to the main thread, checks its captured request id against the state to drop
 * stale loads, then swaps in the new banner and drains the queued callbacks. attachCachedBanner
 * moves the cached banner into a container, and release destroys it and empties the queues. The
 * state map has no locking.
 */
package app.ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import eligibility.AdEligibility
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.zenlalin.core_pulgin.payment.AdEventLogger
import java.lang.ref.WeakReference

object CollapsibleBannerManager {

    /**
     * Load results and cooldown failures are posted here, so the callers' callbacks run on the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Per-placement record: activityRef is the activity owning the cached banner, loadingRef the
     * one that started the load in flight.
     */
    private class BannerState {
        var banner: AdView? = null
        var activityRef: WeakReference<Activity>? = null
        var loadingRef: WeakReference<Activity>? = null
        var isLoading = false
        var loadedAt = 0L
        var isAttached = false
        // Raised on every new load and whenever a load in flight goes stale, and each load
        // callback compares its captured value with it.
        var requestId = 0
        var loadStartedAt = 0L
        // Both are set when a load starts. loadStartedAt feeds the 15-second stuck check and
        // requestedAt the 20-second cooldown, and release resets neither.
        var requestedAt = 0L
        val callbacksWithBanner = mutableListOf<(AdView) -> Unit>()
        val failureActions = mutableListOf<() -> Unit>()

    }

    /**
     * Entries are never removed, and release only empties them.
     */
    private val placementStates = HashMap<String, BannerState>()

    private fun getOrCreateState(placement: String): BannerState =
        placementStates.getOrPut(placement) { BannerState() }

    /**
     * Does nothing when there is no state, the owning activity is gone or destroyed, there is no
     * banner, or the banner already sits in this container.
     */
    fun attachCachedBanner(placement: String, container: ViewGroup) {
        val state = placementStates[placement] ?: return
        val activity = state.activityRef?.get() ?: return
        if (activity.isDestroyed) return

        if (state.banner != null && state.banner?.parent !== container) {
            val banner = state.banner!!
            (banner.parent as? ViewGroup)?.removeView(banner)
            banner.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            container.removeAllViews()
            container.addView(banner)
            // Once attached, the banner only counts as fresh for 20 seconds in showBanner instead
            // of 30 minutes.
            state.isAttached = true
        }
    }

    fun showBanner(
        placement: String,
        activity: Activity,
        adUnitId: String,
        adsDisable: Boolean,
        position: String = "bottom",
        refreshOnly: Boolean = false,
        callbackWithBanner: ((AdView) -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        if (AdEligibility.isSuppressed(activity)) return
        if (adsDisable) return

        val state = getOrCreateState(placement)
        // Switching activity drops the old banner and its queued callbacks, and makes a load in
        // flight stale. It keeps requestedAt, so that load still counts for the cooldown.
        if (state.activityRef?.get() !== activity) {
            release(placement)
            // Only a load started by another activity is made stale: the raised requestId makes
            // its callback destroy the banner it loads.
            if (state.isLoading && state.loadingRef?.get() !== activity) {
                state.isLoading = false
                state.requestId++
            }
        }

        val now = System.currentTimeMillis()

        // If loading but stuck for 15s or more, reset
        if (state.isLoading && now - state.loadStartedAt >= 15_000) {
            // requestId is left alone, so a stuck load that finishes before any newer load starts
            // is still accepted.
            state.isLoading = false
        }

        // Joining callers are served once by that load, and onFailure runs only if it fails while
        // no banner is cached.
        if (state.isLoading) {
            callbackWithBanner?.let { state.callbacksWithBanner.add(it) }
            onFailure?.let { state.failureActions.add(it) }
            return
        }

        val cachedBanner = state.banner
        if (cachedBanner != null) {
            val sinceLoad = now - state.loadedAt
            // A banner that was never attached stays usable for 30 minutes
            val unshownAndFresh = !state.isAttached && sinceLoad < 30 * 60 * 1000
            // With refreshOnly false any cached banner is returned. Example: refreshOnly true,
            // attached banner loaded 25 s ago gives 25000 ≥ 20000, so it falls through to reload;
            // at 10 s it is returned. The callback is called at once here, not posted.
            if (!refreshOnly || unshownAndFresh || sinceLoad < 20_000) {
                val age = sinceLoad / 1000
                callbackWithBanner?.invoke(cachedBanner)
                return
            }
        }

        // Cooldown: skip if a load was requested within the last 20s
        if (state.requestedAt > 0 && now - state.requestedAt < 20_000) {
            val elapsed = (now - state.requestedAt) / 1000
            if (onFailure != null) {
                mainHandler.post { onFailure.invoke() }
            }
            return
        }

        state.isLoading = true
        state.loadStartedAt = now
        state.requestedAt = now
        // Raising the id here makes any earlier load's callback stale.
        state.requestId++
        val myRequestId = state.requestId
        // Set before the load ends, so another showBanner from the same activity does not release
        // the state.
        state.activityRef = WeakReference(activity)
        state.loadingRef = WeakReference(activity)

        callbackWithBanner?.let { state.callbacksWithBanner.add(it) }
        onFailure?.let { state.failureActions.add(it) }

        // The "collapsible" extra carries the anchor edge for the collapsible banner.
        val bundle = Bundle().apply {
            putString("collapsible", position)
        }

        val request = BannerAdRequest.Builder(adUnitId, AdUnitIdProvider.requestConfig(activity))
            .setGoogleExtrasBundle(bundle)
            .build()

        val banner = AdView(activity)

        banner.loadAd(
            request,
            BannerLoadCallback(placement, activity, adUnitId, myRequestId, state, banner)
        )

    }



    /**
     * Applies the same freshness rules as showBanner's refreshOnly path, but only for a banner
     * owned by this activity. Example: an unattached banner 10 minutes old returns early;
     * otherwise showBanner may still refuse under the cooldown.
     */
    fun requestBanner(placement: String, activity: Activity, adUnitId: String, adsDisable: Boolean, position: String = "bottom") {
        val cachedState = getOrCreateState(placement)
        val sameActivity = cachedState.activityRef?.get() === activity
        if (sameActivity && cachedState.banner != null) {
            val age = System.currentTimeMillis() - cachedState.loadedAt
            if (!cachedState.isAttached && age < 30 * 60 * 1000) return
            if (age < 20_000) return
        }
        showBanner(placement, activity, adUnitId, adsDisable, position, refreshOnly = true)
    }

    fun attachWhenReady(placement: String, container: ViewGroup) {
            try {
                // View.post defers the attach until the container is attached and the main thread
                // gets to it.
                container.post { attachCachedBanner(placement, container) }
            } catch (e: Throwable) {
                e.toString()
            }
    }

    /**
     * Leaves isLoading, requestId and requestedAt alone, so a load in flight still lands and the
     * cooldown still applies.
     */
    fun release(placement: String) {
        val state = placementStates[placement] ?: return
        state.callbacksWithBanner.clear()
        state.failureActions.clear()
        state.banner?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }

        state.banner?.destroy()
        state.banner = null
        state.activityRef = null
        state.loadedAt = 0L
        state.isAttached = false
    }

    /**
     * An unshown cached banner is kept for reuse.
     */
    fun releaseIfShown(placement: String) {
        val state = placementStates[placement] ?: return
        if (state.banner != null && state.isAttached) {
            release(placement)
        }
    }

    /**
     * Does not check isAttached: a loaded but unplaced banner counts as showing.
     */
    fun isShowingIn(placement: String, activity: Activity): Boolean {
        val state = placementStates[placement] ?: return false
        return state.banner != null && state.activityRef?.get() === activity && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Each callback owns the AdView it loads into and the request id current when it started.
     */
    private class BannerLoadCallback(
        private val placement: String,
        private val activity: Activity,
        private val adUnitId: String,
        private val myRequestId: Int,
        private val state: BannerState,
        private val banner: AdView
    ) : AdLoadCallback<BannerAd> {

        override fun onAdLoaded(ad: BannerAd) {
            super.onAdLoaded(ad)
            ad.isCollapsible
            // The paid listener is attached before the staleness check.
            ad.setAdEventCallback(BannerPaidListener(activity, adUnitId, ad))
            mainHandler.post {
                // A newer request has replaced this one
                if (myRequestId != state.requestId) {
                    banner.destroy()
                    return@post
                }
                state.isLoading = false
                val callbacks = state.callbacksWithBanner.toList()
                state.callbacksWithBanner.clear()
                // Success discards the failure actions, so they never run.
                state.failureActions.clear()

                // The queued callbacks are dropped, and any earlier cached banner stays in place.
                if (activity.isFinishing || activity.isDestroyed) {
                    banner.destroy()
                    return@post
                }

                state.loadedAt = System.currentTimeMillis()
                // The new banner starts unattached, so the 30-minute window applies until
                // attachCachedBanner marks it.
                state.isAttached = false
                val previousBanner = state.banner
                state.banner = banner
                state.activityRef = WeakReference(activity)
                // The callbacks run after state.banner is updated, so an attach made from inside
                // one picks up this banner.
                for (cb in callbacks) {
                    cb.invoke(banner)
                }

                // Destroy the previous banner only after the new one is in place
                if (previousBanner != null && previousBanner !== banner) {
                    (previousBanner.parent as? ViewGroup)?.removeView(previousBanner)
                    previousBanner.destroy()
                }
            }
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Log.e("CollapsibleBanner", "[$placement] Ad failed to load: $adError")
            mainHandler.post {
                // A stale failure leaves the newer load's isLoading and queues alone.
                if (myRequestId != state.requestId) return@post
                state.isLoading = false
                val actions = state.failureActions.toList()
                state.callbacksWithBanner.clear()
                state.failureActions.clear()
                // With an older banner still cached, the failure is silent and the queued banner
                // callbacks are dropped.
                if (state.banner == null) {
                    for (action in actions) {
                        action.invoke()
                    }
                }
            }
        }
    }

    /**
     * A new logger handles each paid event, tagged "banner" with the ad unit and the response
     * info.
     */
    private class BannerPaidListener(
        private val activity: Activity,
        private val adUnitId: String,
        private val ad: BannerAd
    ) : BannerAdEventCallback {
        override fun onAdPaid(value: AdValue) {
            super.onAdPaid(value)
            val adsLogger = AdEventLogger()
            adsLogger.setAdTracking(activity, "banner", value, adUnitId, ad.responseInfo)
        }
    }
}
