/*
 * Drives the dashboard's connect flows end to end, building on DashboardTest's startDashboard,
 * connectFromHome and waitUntil. The first test goes through connect, the status sheet and the
 * report intent, then disconnect through the confirm dialog and a second sheet. The second test
 * loads the entry ad first and counts the connect events that LoggedEvents records. Both private
 * helpers read whatever the dashboard showed or started last, so each must be called after the
 * step that produces it.
 */
package com.ixrovel.vpn.vpn

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.R
import com.ixrovel.vpn.start.LoggedEvents
import com.zenlalin.monetization.AdHolder
import de.blinkt.openvpn.core.OpenVPNThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

class ConnectTest : DashboardTest() {

    /** The status sheet shown after a connect or disconnect: its status text; Done closes it. */
    private fun statusSheet(): BottomSheetDialog {
        // The latest dialog may not be the sheet yet, or may be an older one already dismissed, so
        // the wait checks both its type and that it is showing; the return then reads it again.
        waitUntil { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /**
     * started skips intents for other activities. The report's extras are expected to hold exactly
     * one key, whose value is the Params, so single() throws if there are none or several.
     */
    private fun reportParams() = started(ConnectionReportActivity::class.java).extras!!
        .let { it.get(it.keySet().single()) as ConnectionReportActivity.Params }

    /** Job 4: connect and disconnect from the home button; each ends in the status sheet and the report. */
    @Test
    fun connectAndDisconnectFromTheDashboard() {
        startDashboard()
        // Captured before connecting so that the recent-servers check and the report's country can
        // be compared with the server the home screen chose.
        val server = vm.serverInPref
        connectFromHome()
        assertEquals("CONNECTED", vm.status)
        assertTrue(recentServers().any { it.id == server.id })

        var sheet = statusSheet()
        assertEquals("Connected", sheet.findViewById<TextView>(R.id.tvConnectionStatus)!!.text)
        // The report intent is read only after Done is tapped; after a connect its flag is false.
        sheet.findViewById<View>(R.id.llDone)!!.tap()
        assertFalse(reportParams().navigationFromDisconnect)

        compose.onNodeWithText("Disconnect").performClick()
        // Disconnect first asks for confirmation in an AlertDialog; tapping its tvYes view stops
        // the engine, and the next assert reads that from OpenVPNThread's status.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes)!!.tap()
        assertEquals("DISCONNECTED", OpenVPNThread.status)
        // The view model's state follows the engine's, so the test waits for it rather than
        // asserting at once.
        waitUntil { !vm.isServerConnected && vm.status.isBlank() }

        sheet = statusSheet()
        assertEquals("Disconnected", sheet.findViewById<TextView>(R.id.tvConnectionStatus)!!.text)
        sheet.findViewById<View>(R.id.llDone)!!.tap()
        val report = reportParams()
        assertTrue(report.navigationFromDisconnect)
        assertEquals(server.countryName, report.countryName)
    }

    /** Job 4 with the entry ad on connect (remote config on, the ad loaded): one tap shows it and connects once. */
    @Test
    @Config(shadows = [LoggedEvents::class], instrumentedPackages = ["com.google.firebase.analytics.FirebaseAnalytics"])
    fun oneTapWithTheEntryAdConnectsOnce() {
        // With this flag on and the entry ad loaded, the tap below is expected to show the ad
        // before connecting.
        remoteConfig("is_show_ad_for_first_time_user" to true)
        startDashboard()
        AdHolder.initSecondaryAdManager(home, false) // as the splash does
        var loaded = false
        // Loads the entry ad and waits until its callback passes true, so the tap below finds it
        // ready.
        AdHolder.secondaryAdManager!!.loadEntryAd { loaded = it }
        waitUntil { loaded }
        // A null prepare result means VpnService.prepare reports consent already given, so no
        // consent activity is started and grantVpnConsent is not needed.
        ShadowVpnService.setPrepareResult(null) // VPN permission granted before
        // Clearing the list drops events logged while the dashboard started, so the count below
        // sees only this tap's events.
        LoggedEvents.names.clear()
        compose.onNodeWithText("Connect").performClick()
        waitUntil { vm.isServerConnected }
        // Every event name starting with connect_vpn_ counts; a count of exactly one means showing
        // the ad did not lead to a second connect.
        assertEquals(1, LoggedEvents.names.count { it.startsWith("connect_vpn_") })
    }
}
