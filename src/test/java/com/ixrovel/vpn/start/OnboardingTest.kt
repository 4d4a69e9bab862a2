/*
 * Walks the onboarding screen: consent first, then a three-page pager whose next button finishes
 * on the last page. The first test opens OnboardingActivity directly and checks what each step
 * stores. The second goes through the launcher and splash with a limited-time offer in remote
 * config, so the final tap opens the offer screen instead of the dashboard. Both wait through
 * LaunchTest's waitUntil, since the pager shows and moves only as the app clock and compose
 * advance.
 */
package com.ixrovel.vpn.start

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.viewpager2.widget.ViewPager2
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.onboarding.OnboardingActivity
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import com.ixrovel.vpn.view.StartActivity
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OnboardingTest : LaunchTest() {

    /** Job 2: "Agree & continue" records consent and shows the 3-page tutorial; next, next, get started opens the dashboard. */
    @Test
    fun agreeThenTutorialLeadsToTheDashboard() {
        val onboarding = open<OnboardingActivity>(Intent(app, OnboardingActivity::class.java))
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewPager)
        val next = onboarding.findViewById<View>(R.id.btnNext)
        val agreement = onboarding.findViewById<View>(R.id.agreementContainer)
        assertTrue(agreement.isShown)
        // The agree control is composed, so it is found through the compose rule by its text, not
        // by view id.
        compose.onNodeWithText(app.getString(R.string.agree_continue)).performClick()
        waitUntil { pager.isShown && !agreement.isShown }
        assertTrue(app.getSharedPreferences("APP_VPN", 0).getBoolean("AGREEMENT", false))

        next.performClick()
        next.performClick()
        // Two taps move the pager from page 0 to page 2; the move is waited for rather than
        // assumed right after the clicks.
        waitUntil { pager.currentItem == 2 }
        assertEquals(app.getString(R.string.get_started), onboarding.findViewById<TextView>(R.id.tvNext).text)
        // Reaching the last page does not mark the intro complete; the third tap does.
        assertFalse(SharedPreference.getAppIntroComplete(app))
        next.performClick()
        assertEquals(StartActivity::class.java.name, nextStarted(onboarding).component?.className)
        assertTrue(SharedPreference.getAppIntroComplete(app))
    }

    /** Job 2 with a running offer in remote config: a new user's first start, through the splash, opens the offer after the tutorial. */
    @Test
    fun firstStartWithAnOfferOpensItAfterTheTutorial() {
        // The offer ends one hour from now in the default locale's clock: a start at 14:00 gives
        // 15:00:00 that day.
        val ends = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + 3_600_000))
        remoteConfig(LimitedTimeOfferUtils.ltoDataKey to JSONObject().put("Pack Name", "Yearly").put("offer_validity", ends).toString())
        // onboarded() is never called here, so the splash routes as for a new user.
        val intro = launch()
        RemoteConfigUtils.isRcInitialized = true // as after a fetch that succeeded (offline here, the splash's fails)
        val onboarding = open<OnboardingActivity>(intro)
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewPager)
        val next = onboarding.findViewById<View>(R.id.btnNext)
        compose.onNodeWithText(app.getString(R.string.agree_continue)).performClick()
        waitUntil { pager.isShown }
        next.performClick()
        next.performClick()
        waitUntil { pager.currentItem == 2 }
        next.performClick()
        assertEquals(LimitedTimeOfferActivity::class.java.name, nextStarted(onboarding).component?.className)
    }
}
