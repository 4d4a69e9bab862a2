package com.ixrovel.vpn.vpn

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.view.TimeAddedBottomSheet
import com.zenlalin.monetization.AdHolder
import de.blinkt.openvpn.core.OpenVPNThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AddTimeTest : DashboardTest() {

    /**
     * Job 7: with its connection time used up the VPN stops and the time-out notification is
     * posted; the home's add-time box, then the report's add-time button, add minutes after
     * rewarded ads and save them, and the home shows the new time.
     */
    @Test
    fun timeLimitStopsTheVpnAndTheReportAddsTimeAfterRewardedAds() {
        SharedPreference.OpenAppFirstTime(app, "APP_FIRST_TIME", true) // not the first start
        SharedPreference.setAddTime(app, 3_000, Utils.ADD_TIME_KEY) // 3 s of connection time left
        startDashboard()
        connectFromHome()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil { notifications.getNotification(1234) != null }
        assertEquals("DISCONNECTED", OpenVPNThread.status)
        assertFalse(vm.isServerConnected)
        assertEquals(0L, SharedPreference.getTime(app, Utils.ADD_TIME_KEY))

        // The home's "+15 mins" box: after its rewarded ad the home's readout shows the added time
        val ads = AdHolder.rewardedVideoAdManager!!
        waitUntil { shown("00:00:00") && ads.isAdAvailable() }
        compose.onNodeWithText("+15 mins").performClick()
        waitUntil { shown("00:15:00") }
        assertEquals(15 * 60_000L, SharedPreference.getTime(app, Utils.ADD_TIME_KEY))

        ConnectionReportActivity.launch(home, ConnectionReportActivity.Params(true, vm.server.countryName))
        val report = Robolectric.buildActivity(ConnectionReportActivity::class.java, started(ConnectionReportActivity::class.java)).setup().get()
        waitUntil { ads.isAdAvailable() }
        report.binding.btn35.tap() // "+35 mins": the first of two rewarded ads
        waitUntil { report.binding.tvWatchAd35.text == report.getString(R.string.report_watch_ad_count, 1, 2) && ads.isAdAvailable() }
        assertEquals(15 * 60_000L, SharedPreference.getTime(app, Utils.ADD_TIME_KEY))
        report.binding.btnWatchAdOneMore.performClick() // "one more ad" dialog: the second one
        waitUntil { SharedPreference.getTime(app, Utils.ADD_TIME_KEY) == 50 * 60_000L }
        assertEquals(report.getString(R.string.report_plus_mins, "35"), report.binding.tvDialogTime.text)
    }

    /** The report's add-time config may be a single value ("5"): the second box's ads then add nothing, and the screen goes on. */
    @Test
    fun reportWithOneAddTimeValueSurvivesTheSecondBox() {
        remoteConfig("Add_time_for_connected_config" to "30")
        startDashboard()
        val before = SharedPreference.getTime(app, Utils.ADD_TIME_KEY)
        ConnectionReportActivity.launch(home, ConnectionReportActivity.Params(true, vm.server.countryName))
        val report = Robolectric.buildActivity(ConnectionReportActivity::class.java, started(ConnectionReportActivity::class.java)).setup().get()
        val ads = AdHolder.rewardedVideoAdManager!!
        waitUntil { ads.isAdAvailable() }
        report.binding.btn35.tap()
        waitUntil { report.binding.tvWatchAd35.text == report.getString(R.string.report_watch_ad_count, 1, 2) && ads.isAdAvailable() }
        report.binding.btnWatchAdOneMore.performClick()
        waitUntil { report.binding.tvWatchAd35.text == report.getString(R.string.report_watch_ad_count, 0, 2) }
        assertEquals(before, SharedPreference.getTime(app, Utils.ADD_TIME_KEY))
    }

    /** The time-added sheet: asked again while it shows, it is the same sheet; once its screen is gone (a rotation), a new screen gets a new one. */
    @Test
    fun timeAddedSheetFollowsItsScreen() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val sheet = TimeAddedBottomSheet.show(first.get(), "30 mins", {}, {}, {})
        assertSame(sheet, TimeAddedBottomSheet.show(first.get(), "30 mins", {}, {}, {}))
        first.destroy()
        val next = TimeAddedBottomSheet.show(Robolectric.buildActivity(Activity::class.java).setup().get(), "30 mins", {}, {}, {})
        assertNotSame(sheet, next)
        assertTrue(next.isShowing)
    }
}
