/*
 * Drives the ad managers from a bare Activity the way the app's screens call them, then checks the
 * shared static state each ad path leaves behind: the preloaded interstitial, the entry ad, the
 * backfill holder and the revenue totals. Before each test, freshLaunch resets those statics,
 * because every test of the class runs in one process. Each test then builds a manager, waits for
 * its load to land, and fires show calls or SDK callbacks directly. Results are read back from
 * captured callback values and from the statics after queued work has run through advance.
 */
package com.ixrovel.vpn.ads

import android.app.Activity
import android.widget.TextView
import ads.AdDismissListener
import app.ads.AdUnitIdProvider
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.InterstitialBreak
import com.zenlalin.monetization.AdHolder
import com.zenlalin.monetization.AdStateHolder
import com.zenlalin.monetization.BannerAdsManager
import com.zenlalin.monetization.EntryInterstitialAdsManager
import com.zenlalin.monetization.FullScreenAdsManager
import com.zenlalin.monetization.FullScreenNativeAdUtils
import com.zenlalin.monetization.FullscreenNativeAdActivity
import com.zenlalin.monetization.InterstitialPreloadAdsManager
import com.zenlalin.monetization.R
import com.zenlalin.monetization.RewardedVideoAdManager
import com.zenlalin.monetization.UnityInterstitialAdsManager
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 11, ads, through the app's ad managers as its screens call them. The dashboard
 * (StartActivity), which builds the in-app managers, does not come to rest under Robolectric yet,
 * and the splash reaches its ads only after a successful remote-config fetch, so a plain screen
 * hosts the same calls. Own configuration, hence a fresh process: the ad state lives in statics.
 */
@Config(instrumentedPackages = ["com.ixrovel.vpn.ads.adstest"])
class AdsTest : AppTest() {
    /**
     * Built anew in freshLaunch before each test, and used as the host Activity by every manager
     * and ad call below.
     */
    private lateinit var screen: Activity

    @Before
    fun freshLaunch() {
        // Runs first so that managers created later in the test read this config; a test that
        // needs other flags calls remoteConfig again with them.
        remoteConfig()
        // What a new launch starts with (the tests of this class share one process).
        FullScreenAdsManager.preloadedInterstitialAd = null
        // These are process-wide statics, so a value left set by an earlier test would otherwise
        // carry into this one.
        FullScreenAdsManager.interstitialEnabled = true
        FullScreenAdsManager.adShowing = false
        FullScreenAdsManager.loadingInProgress = false
        EntryInterstitialAdsManager.loadedAd = null
        // Clearing the backfill holder and the entry manager means each entry test begins with
        // neither an entry ad nor a backfill.
        AdStateHolder.holder = null
        AdHolder.entryInterstitialAdsManager = null
        // Zero puts the last preloaded show far in the past, so the first show of a test falls
        // outside the minimum interval that preloadedInterstitialsKeepTheirMinimumInterval checks.
        InterstitialPreloadAdsManager.lastShownTime = 0
        // setup() takes the Activity through create, start and resume, so managers and ads get a
        // resumed host.
        screen = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * With skipInitialLoad false the manager starts loading as it is built, which is why callers
     * wait for preloadedInterstitialAd instead of calling loadInterstitialAd.
     */
    private fun inAppManager() = FullScreenAdsManager(activity = screen,
        adUnitId = AdUnitIdProvider.getInterstitialAdUnitId(screen), skipInitialLoad = false)

    @Test
    fun rewardedAdWatchedEarnsTheReward() {
        val manager = RewardedVideoAdManager(screen, AdUnitIdProvider.getRewardedAdUnitId(screen))
        // The manager loads on construction, and the show below only works once rewardedAd holds
        // the loaded ad.
        until { manager.rewardedAd != null }
        var opened: Boolean? = null
        var rewarded: Boolean? = null
        // The two middle lambdas receive "opened" and "reward earned". Both values start null, so
        // a callback that never fires fails the asserts just as a false one does.
        manager.showRewardedAd("Home", "30", { opened = it }, { rewarded = it }, {})
        advance(100)
        assertEquals(true, opened)
        assertEquals(true, rewarded)
    }

    @Test
    fun entryInterstitialShowsOnceThenTheBackfillThenInAppAdsSkipOnce() {
        var loaded = false
        var backfill = false
        // The first callback reports the entry ad load and the second the backfill load. Waiting
        // for both means the first show takes the entry ad and the second takes the backfill.
        AdHolder.loadEntryInterstitialAd(screen, false, { loaded = it }, { backfill = it })
        until { loaded && backfill }
        val entry = AdHolder.entryInterstitialAdsManager!!
        var closed = 0
        entry.showAd(true, true, false) { closed++ } // as the splash calls it
        advance(100)
        // closed counts dismissal callbacks, so 1 here and 2 after the next show means each show
        // called back once.
        assertEquals(1, closed)
        // The shown entry ad is consumed from its static slot, while the backfill stays in
        // AdStateHolder for the next show.
        assertNull(EntryInterstitialAdsManager.loadedAd)
        assertNotNull(AdStateHolder.holder) // the backfill is still unused

        entry.showAd(true, true, false) { closed++ } // no entry ad left: the backfill
        advance(100)
        assertEquals(2, closed)
        assertNull(AdHolder.entryInterstitialAdsManager) // cleared by the backfill's dismissal

        // After an entry ad the next in-app interstitial opportunity is skipped, once.
        val inApp = inAppManager()
        // Waiting here guarantees the foreground calls below have a preloaded ad to either keep or
        // show.
        until { FullScreenAdsManager.preloadedInterstitialAd != null }
        // The first foreground opportunity after an entry ad is skipped, so the ad must still be
        // there afterwards. The second opportunity shows it and empties the slot.
        inApp.onForegroundChanged(true, false)
        advance(100)
        assertNotNull(FullScreenAdsManager.preloadedInterstitialAd)
        inApp.onForegroundChanged(true, false)
        advance(100)
        assertNull(FullScreenAdsManager.preloadedInterstitialAd)
    }

    @Test
    fun inAppInterstitialPaidEventAddsToTheRevenue() {
        val inApp = inAppManager()
        until { FullScreenAdsManager.preloadedInterstitialAd != null }
        // Kept in a local so that the paid event below is raised on the same ad that was shown.
        val ad = FullScreenAdsManager.preloadedInterstitialAd!!
        var shown: Boolean? = null
        inApp.showInterstitialAd({ shown = it }, {})
        // The SDK's paid report, here with a value (the stand-in reports zero micros).
        ad.adEventCallback!!.onAdPaid(AdValue(2_500_000, "USD"))
        advance(100)
        assertEquals(true, shown)
        assertFalse(FullScreenAdsManager.adShowing)
        // The totals may be written after the callback returns, so the test waits on the
        // interstitial total and the overall total separately.
        until { AdEligibility.getDoubleValue(app, "interstitial_revenue") == 2.5 }
        until { AdEligibility.getDoubleValue(app, "total_revenue") == 2.5 }
        // getRevenueMap must hold the same overall total, and the zero delta demands exactly 2.5.
        assertEquals(2.5, AdEligibility.getRevenueMap()["total_revenue"] as Double, 0.0)
    }

    /** An ad that fails to show ends its wait as a dismissal would: the break screen closes, the showing flag drops. */
    @Test
    fun adThatFailsToShowReleasesItsScreen() {
        // InterstitialBreak is checked on its own first: its callback alone must finish the
        // screen.
        val adBreak = Robolectric.buildActivity(InterstitialBreak::class.java).setup().get()
        adBreak.fullScreenContentCallback.onAdFailedToShowFullScreenContent(FullScreenContentError(0, "not shown"))
        assertTrue(adBreak.isFinishing)

        val inApp = inAppManager()
        until { FullScreenAdsManager.preloadedInterstitialAd != null }
        val ad = FullScreenAdsManager.preloadedInterstitialAd!!
        var shown: Boolean? = null
        inApp.showInterstitialAd({ shown = it }, {})
        // Raised on the ad's callback as the SDK would when it cannot show the ad; the show
        // callback must then answer false.
        ad.adEventCallback!!.onAdFailedToShowFullScreenContent(FullScreenContentError(0, "not shown"))
        assertEquals(false, shown)
        assertFalse(FullScreenAdsManager.adShowing) // app-open ads wait while it is set
    }

    @Test
    fun fullscreenNativeAdBlocksBackUntilItsCountdownEnds() {
        // The ad is stored in FullScreenNativeAdUtils' own holder, which getLoadedAd reads; showAd
        // only has something to open once it is set.
        FullScreenNativeAdUtils.loadFullScreenNativeAd(AdUnitIdProvider.fullScreenNativeAdUnitId(screen))
        until { FullScreenNativeAdUtils.getLoadedAd() != null }
        var dismissed = false
        FullScreenNativeAdUtils.showAd(screen, object : AdDismissListener {
            override fun onAdDismissed() { dismissed = true }
        })
        // Robolectric records the intent that showAd starts instead of launching it, so the test
        // builds FullscreenNativeAdActivity from that intent.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(FullscreenNativeAdActivity::class.java.name, intent.component!!.className)
        val ad = Robolectric.buildActivity(FullscreenNativeAdActivity::class.java, intent).setup().get()
        assertEquals("Ad", ad.findViewById<TextView>(R.id.viewIdFour).text.toString())

        // Back is ignored at 0 s and at 3 s; only after 5.1 s in total does it finish the screen
        // and call the listener. So the countdown ends after 3 s and by 5.1 s.
        ad.onBackPressedDispatcher.onBackPressed()
        advance(3000)
        ad.onBackPressedDispatcher.onBackPressed()
        assertFalse(ad.isFinishing || dismissed)
        advance(2100)
        ad.onBackPressedDispatcher.onBackPressed()
        assertTrue(dismissed)
        assertTrue(ad.isFinishing)
    }

    @Test
    fun premiumUserGetsNoAds() {
        AdEligibility.logEvent(app, "item_purchased", "yearly_vpn_purchase") // test-only purchase record
        // Every load below depends on this purchase record making isAdFree true.
        assertTrue(AdEligibility.isAdFree(app))
        // error() throws if a callback fires, so any entry or backfill load for this user fails
        // the test.
        AdHolder.loadEntryInterstitialAd(screen, false, { error("entry ad for premium") }, { error("backfill for premium") })
        assertNull(AdHolder.entryInterstitialAdsManager)

        // skipInitialLoad stops the constructor from loading, so only the explicit loadRewardedAd
        // call is exercised.
        val rewarded = RewardedVideoAdManager(screen, AdUnitIdProvider.getRewardedAdUnitId(screen), skipInitialLoad = true)
        rewarded.loadRewardedAd { error("rewarded ad for premium") }
        val inApp = inAppManager()
        var loadAnswer: Boolean? = null
        inApp.loadInterstitialAd { loadAnswer = it }
        BannerAdsManager.loadBanner(screen, AdUnitIdProvider.getBannerAdUnitId(screen), false) { error("banner for premium") }
        // Lets queued load work run before the statics are checked for ads that must never arrive.
        advance(500)
        assertNull(rewarded.rewardedAd)
        assertNull(FullScreenAdsManager.preloadedInterstitialAd)
        assertNull(AdStateHolder.holder)
        assertEquals(true, loadAnswer) // "nothing to wait for"
        var opened: Boolean? = null
        var earned: Boolean? = null
        // With no ad loaded, the show still answers both callbacks with false at once, before any
        // time is advanced.
        rewarded.showRewardedAd("Home", "30", { opened = it }, { earned = it }, {})
        assertEquals(false, opened)
        assertEquals(false, earned)
    }

    @Test
    fun preloadedInterstitialsKeepTheirMinimumInterval() {
        // The preload flags are on, and the in-app manager below is built with skipInitialLoad
        // true, so it shows the preloaded ad rather than fetching its own.
        remoteConfig("is_admob_preload_enabled" to true, "is_interstitial_preload_enabled" to true)
        var preloaded = false
        AdHolder.loadEntryInterstitialAd(screen, false, { preloaded = it }, {})
        until { preloaded }
        val inApp = FullScreenAdsManager(activity = screen, adUnitId = AdUnitIdProvider.getInterstitialAdUnitId(screen), skipInitialLoad = true)
        val answers = mutableListOf<Boolean>()
        // Answers are collected in order: the first show passes the interval check and the second
        // is refused.
        inApp.showInterstitialAd({ answers += it }, {})
        until { answers.size == 1 }
        inApp.showInterstitialAd({ answers += it }, {}) // within the 30 s interval
        until { answers.size == 2 }
        // lastShownTime was zeroed in freshLaunch, so the first show is allowed; the second comes
        // moments later and falls inside the interval.
        assertEquals(listOf(true, false), answers)

        // An interstitial skipped for its interval still lets its caller go on.
        var goneOn = false
        // showImmediately false with hasInterval true is the skipped case. The completion lambda
        // must run before showAd returns, or goneOn is still false at the assert.
        UnityInterstitialAdsManager(screen) {}.showAd(showImmediately = false, hasInterval = true) { goneOn = true }
        assertTrue(goneOn)
    }
}
