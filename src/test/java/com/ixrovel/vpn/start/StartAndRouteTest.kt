package com.ixrovel.vpn.start

import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.compose.ui.test.onAllNodesWithText
import com.google.ads.mediation.inmobi.InMobiConsent
import com.inmobi.sdk.InMobiSdk
import com.ixrovel.vpn.R
import com.ixrovel.vpn.SplashActivity
import com.ixrovel.vpn.ServiceUnavailableActivity
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.onboarding.OnboardingActivity
import com.ixrovel.vpn.view.StartActivity
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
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

    /** Job 1: the splash's consent step tells the ad networks what the user chose in the consent form (stored as IAB TCF values). */
    @Test
    fun adNetworksAreToldTheUsersConsentChoice() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val tcf = PreferenceManager.getDefaultSharedPreferences(app)
        for ((purposes, consent) in listOf("0111" to false, "1111" to true)) {
            tcf.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", purposes).commit()
            InMobiConsent.updateGDPRConsent(JSONObject())
            splash.askingEuUserConsent { splash.initMobileAdSdk(splash) } // as the splash joins them
            waitUntil { VunglePrivacySettings.gdprStatus == consent && InMobiConsent.consentObject!!.has(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE) }
            assertEquals(consent, InMobiConsent.consentObject!!.getBoolean(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE))
            assertEquals(if (consent) 1 else 0, MBridgeSDKFactory.getMBridgeSDK().consentStatus)
        }
        nextStarted(splash) // the splash runs to its end, so none of its late work reaches a later test
    }
}
