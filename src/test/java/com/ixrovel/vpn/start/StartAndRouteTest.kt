package com.ixrovel.vpn.start

import android.telephony.TelephonyManager
import android.view.View
import androidx.compose.ui.test.onAllNodesWithText
import com.ixrovel.vpn.R
import com.ixrovel.vpn.ServiceUnavailableActivity
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.onboarding.OnboardingActivity
import com.ixrovel.vpn.view.StartActivity
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartAndRouteTest : LaunchTest() {

    /** Job 1: a first start runs the splash (store check, launch tracking) and goes to onboarding. */
    @Test
    fun firstStartGoesToOnboarding() {
        val before = System.currentTimeMillis()
        assertEquals(OnboardingActivity::class.java.name, launch().component?.className)
        assertTrue(AdEligibility.getBoolean("ADS_INITIALIZED")) // the premium check answered (unpaid)
        assertTrue(AdEligibility.getLong("SPLASH_OPENED_TIME_AT_FIRST_LAUNCH") >= before)
        assertEquals(1, SharedPreference.getInt(app, "session_count")) // VpnApp counted the session
    }

    /** Jobs 1 and 3: a later start goes to the dashboard, whose home shows the status, the time left and the connect button. */
    @Test
    fun laterStartOpensTheDashboardHome() {
        onboarded()
        open<StartActivity>(launch())
        val shown = { text: String -> compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        waitUntil { shown(app.getString(R.string.connect)) }
        assertTrue(shown(app.getString(R.string.connected_time_remaining)))
        assertTrue(shown("00:30:00"))
        assertTrue(shown(app.getString(R.string.choose_your_server)))
    }

    /** Job 18: in a blocked country the dashboard gives way to the "not available" screen, whose button closes the app. */
    @Test
    fun blockedCountryShowsServiceUnavailable() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("ir")
        onboarded()
        val home = open<StartActivity>(launch())
        val blocked = open<ServiceUnavailableActivity>(nextStarted(home))
        assertTrue(home.isFinishing)
        blocked.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(blocked.isFinishing)
    }
}
