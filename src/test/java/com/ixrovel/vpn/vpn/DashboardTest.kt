package com.ixrovel.vpn.vpn

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Observer
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.compose.com.VpnServerConnector
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.database.ServerEntity
import com.ixrovel.vpn.view.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import de.blinkt.openvpn.core.OpenVPNThread
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** The dashboard (StartActivity: home screen and server lists in its NavHost), as the launcher route opens it. */
@Config(qualifiers = "w411dp-h1600dp") // a tall phone: the lists fit on screen
abstract class DashboardTest : AppTest() {
    @get:Rule val compose = createEmptyComposeRule()
    lateinit var home: StartActivity
    val vm get() = home.bodySetViewModel

    /** A fresh process, remote config as the app finds it offline (defaults only); afterwards the engine stopped, dialogs closed. */
    @Before
    fun freshApp() {
        compose.mainClock.autoAdvance = false // the home screen's Lottie plays forever: frames are driven below
        freshProcess()
        remoteConfig()
    }

    @After
    fun closeDialogs() {
        OpenVPNThread.stop()
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        advance(100)
        freshProcess()
    }

    /** Opens the dashboard and waits until the home screen has chosen its server. */
    fun startDashboard() {
        home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        waitUntil { vm.serverInPref.id.isNotEmpty() && shown(vm.serverInPref.countryName) }
    }

    /** Runs the app (main looper, Compose, background threads) until [done]. */
    fun waitUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            advance(100)
            compose.mainClock.advanceTimeBy(100)
            compose.waitForIdle()
            Thread.sleep(20)
        }
        fail("the app never got there: engine ${OpenVPNThread.status}, screen ${if (::home.isInitialized) vm.status + " connected=" + vm.isServerConnected + " connecting=" + vm.isServerConnecting else "-"}")
    }

    /** Whether a composed node shows [text]. */
    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The user answers the system's VPN consent dialog with OK. */
    fun grantVpnConsent() {
        val consent = shadowOf(home).nextStartedActivityForResult
        assertEquals(VpnServerConnector.VPN_PERMISSION_REQUEST_CODE, consent.requestCode)
        ShadowVpnService.setPrepareResult(null)
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null)
    }

    /** Taps the home connect button, grants the VPN permission, waits for the engine's CONNECTED. */
    fun connectFromHome() {
        compose.onNodeWithText("Connect").performClick()
        grantVpnConsent()
        waitUntil { vm.isServerConnected }
    }

    /** The next activity the dashboard started of the given class. */
    fun started(activity: Class<*>): Intent {
        advance(100)
        while (true) {
            val next = shadowOf(home).nextStartedActivity ?: fail("not started: $activity") as Nothing
            if (next.component?.className == activity.name) return next
        }
    }

    /** What Room's recent-servers table holds. */
    fun recentServers(): List<ServerEntity> {
        var rows: List<ServerEntity>? = null
        val data = RoomDataBase.getInstance(app).ServerDao().getRecentServerList()
        val observer = Observer<List<ServerEntity>> { rows = it }
        data.observeForever(observer)
        waitUntil { rows != null }
        data.removeObserver(observer)
        return rows!!
    }
}
