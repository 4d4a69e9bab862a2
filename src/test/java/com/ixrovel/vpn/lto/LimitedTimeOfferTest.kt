package com.ixrovel.vpn.lto

import android.app.Activity
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.R
import com.ixrovel.vpn.view.LimitedTimeOfferActivity
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import com.zenlalin.core_pulgin.core.notification.FcmPushNotificationService
import eligibility.AdEligibility
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LimitedTimeOfferTest : AppTest() {
    private val minute = 60_000L
    private val hour = 60 * minute

    private fun offer(msg: String, endsIn: Long) = JSONObject()
        .put("Pack Name", "Yearly").put("SUB_TYPE", "true").put("offer_msg", msg)
        .put("ProductID_Price", "yearly_lto_offer").put("ProductID_Purchase", "yearly_lto_purchase")
        .put("offer_validity", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() + endsIn)))

    /** Opens the offer screen as the splash does, and waits until it shows an offer or closes. */
    private fun openOffer(): LimitedTimeOfferActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LimitedTimeOfferActivity.launch(host, LimitedTimeOfferActivity.Params(isFirstTimeUser = true))
        val screen = Robolectric.buildActivity(
            LimitedTimeOfferActivity::class.java, shadowOf(host).nextStartedActivity
        ).setup().get()
        until { screen.isFinishing || screen.message().isNotEmpty() }
        return screen
    }

    private fun LimitedTimeOfferActivity.message() = findViewById<TextView>(R.id.tvMsg).text.toString()

    @Test
    fun offerFromRemoteConfigOrPushShowsUntilItEnds() {
        remoteConfig(LimitedTimeOfferUtils.ltoDataKey to offer("50% off", 10 * minute).toString(), "isNotificationEnabled" to true)
        val rcScreen = openOffer()
        assertEquals("50% off", rcScreen.message())
        assertFalse(rcScreen.isFinishing)

        // A push with a longer-lasting offer replaces the remote-config one
        val push = JSONObject().put("title", "Offer").put("limitedTimeOfferData", offer("70% off", 20 * minute))
        Robolectric.buildService(FcmPushNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("data", push.toString()).build())
        val pushScreen = openOffer()
        assertEquals("70% off", pushScreen.message())
        assertTrue(pushScreen.findViewById<TextView>(R.id.tvTimer).text.isNotEmpty())

        // Each countdown closes its screen when the offer ends
        advance(10 * minute + 1000)
        assertTrue(rcScreen.isFinishing)
        assertFalse(pushScreen.isFinishing)
        advance(10 * minute)
        assertTrue(pushScreen.isFinishing)
    }

    @Test
    fun offerValidityRules() {
        // An offer past its validity is marked expired and its screen closes at once
        remoteConfig(LimitedTimeOfferUtils.ltoDataKey to offer("old", -minute).toString())
        assertTrue(openOffer().isFinishing)
        assertTrue(AdEligibility.getBoolean(AdEligibility.getOfferExpiredKey()))
        assertFalse(LimitedTimeOfferUtils.ltoActive)

        // No offer, or the same offer wrapped in "lto_data"
        assertEquals(0L, LimitedTimeOfferUtils.parseLtoJson(app, "").offerValidity)
        val flat = LimitedTimeOfferUtils.parseLtoJson(app, offer("x", hour).toString())
        assertEquals(flat, LimitedTimeOfferUtils.parseLtoJson(app, JSONObject().put("lto_data", offer("x", hour)).toString()))

        // A new user gets the configured hours from now even when the feed's offer has ended, once
        remoteConfig("Lto_Duration_For_New_User" to 24L)
        val now = System.currentTimeMillis()
        val window = LimitedTimeOfferUtils.parseLtoJson(app, offer("new", -minute).toString())
        assertTrue(LimitedTimeOfferUtils.ltoActive)
        assertTrue(window.offerValidity in now + 24 * hour - minute..now + 24 * hour + minute)
        assertEquals(window.offerValidity, AdEligibility.getLong(AdEligibility.ltoEndTimeKey()))
        assertEquals(window.offerValidity, LimitedTimeOfferUtils.parseLtoJson(app, offer("new", -minute).toString()).offerValidity)
        // ... and no new window once the stored one has passed
        AdEligibility.putLong(AdEligibility.ltoEndTimeKey(), now - minute)
        LimitedTimeOfferUtils.parseLtoJson(app, offer("new", -minute).toString())
        assertFalse(LimitedTimeOfferUtils.ltoActive)
        assertFalse(LimitedTimeOfferUtils.updateLtoStatus(app) && LimitedTimeOfferUtils.ltoActive)
        // With the offer switched off remotely, a stored window still in the future keeps it active
        AdEligibility.putLong(AdEligibility.ltoEndTimeKey(), now + hour)
        assertTrue(LimitedTimeOfferUtils.updateLtoStatus(app) && LimitedTimeOfferUtils.ltoActive)
    }
}
