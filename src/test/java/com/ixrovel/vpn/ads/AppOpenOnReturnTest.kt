package com.ixrovel.vpn.ads

import android.app.Activity
import android.os.Looper
import app.ads.AdUnitIdProvider
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.ixrovel.vpn.AppOpenAdSingleton
import com.ixrovel.vpn.AppOpenManager
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.InterstitialBreak
import com.zenlalin.monetization.AdStateHolder
import com.zenlalin.monetization.FullScreenAdsManager
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app-open ad on return to the app. ProcessLifecycleOwner is one object per process and
 * follows only the first Application; Robolectric keeps one process (class loader) for all tests
 * of one configuration. This class has a configuration of its own (an extra instrumented
 * package name), so it runs in a fresh process, as a device starts one on each launch.
 */
@Config(instrumentedPackages = ["com.ixrovel.vpn.ads.appopen"])
class AppOpenOnReturnTest : AppTest() {

    @Test
    fun appOpenAdOnReturnWithinItsCapThenInterstitialBreak() {
        remoteConfig("appopen_ad_config" to true, "app_open_valid_hours" to 4L,
            "app_open_frequency_cap_seconds" to 3L, "app_open_back_fill" to true)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        advance(100)
        val manager = app.appOpenManager!! // VpnApp builds it once consent has answered
        fun leaveAndReturn() { screen.pause().stop(); advance(1000); screen.restart().resume(); advance(100) }

        leaveAndReturn() // nothing cached yet: this return fetches an ad
        val fetched = AppOpenAdSingleton.appOpenAd
        assertNotNull(fetched)
        assertEquals(0L, AppOpenManager.lastShownTime)

        screen.pause().stop(); advance(1000); screen.restart().resume() // the second return shows it:
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 1..20) if (AppOpenAdSingleton.appOpenAd != null) looper.runOneTask()
        // while it is on screen the SDK reports its value (the stand-in's is zero), which reaches
        // the running revenue total
        manager.fullScreenContentCallback.onAdPaid(AdValue(1_000_000, "USD"))
        advance(100)
        val shownAt = AppOpenManager.lastShownTime // dismissed; the next ad is fetched
        assertTrue(shownAt > 0)
        assertNotSame(fetched, AppOpenAdSingleton.appOpenAd)
        until { AdEligibility.getDoubleValue(app, "total_revenue") == 1.0 }

        leaveAndReturn() // inside the 3 s frequency cap: no ad
        assertEquals(shownAt, AppOpenManager.lastShownTime)

        // With back-fill on and an interstitial held (the dashboard's manager loads one), the
        // return after the cap opens InterstitialBreak, which shows it and closes.
        FullScreenAdsManager(activity = screen.get(), adUnitId = AdUnitIdProvider.getInterstitialAdUnitId(app), skipInitialLoad = false)
        until { AdStateHolder.holder != null }
        Thread.sleep(maxOf(0L, shownAt + 3_100 - System.currentTimeMillis()))
        leaveAndReturn()
        val intent = shadowOf(screen.get()).nextStartedActivity
        assertEquals(InterstitialBreak::class.java.name, intent.component!!.className)
        val adBreak = Robolectric.buildActivity(InterstitialBreak::class.java, intent).setup().get()
        until { adBreak.isFinishing }
        assertNull(AdStateHolder.holder)
        assertTrue(AppOpenManager.lastShownTime > shownAt)
    }
}
