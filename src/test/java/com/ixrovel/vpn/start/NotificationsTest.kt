package com.ixrovel.vpn.start

import android.app.Notification
import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.com.Utils
import com.ixrovel.vpn.view.FetchLastAddedDataWorker
import com.ixrovel.vpn.view.StartActivity
import com.zenlalin.core_pulgin.core.notification.FcmPushNotificationService
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.LimitedTimeOfferData
import eligibility.AdEligibility
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationsTest : LaunchTest() {
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager).allNotifications

    /**
     * Job 17: a push with an offer is shown only when remote config enables pushes; then it is
     * posted (a tap opens the dashboard with its target as the action) and its offer JSON is kept.
     */
    @Test
    fun pushWithAnOfferIsShownAndItsOfferKept() {
        val push = """{"title":"50% off","body":"Today only","data":"PREMIUM_SCREEN",""" +
            """"limitedTimeOfferData":{"Pack Name":"Yearly","offer_validity":"48","offerValidity":1700}}"""
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m1").addData("data", push).build()
        val service = Robolectric.buildService(FcmPushNotificationService::class.java).create().get()
        service.onMessageReceived(message)
        assertTrue(notifications.isEmpty()) // pushes are off until remote config enables them

        remoteConfig("isNotificationEnabled" to true)
        service.onMessageReceived(message)
        val shown = notifications.single()
        assertEquals("50% off", shown.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, tap.component?.className)
        assertEquals("PREMIUM_SCREEN", tap.action)
        val offer = Gson().fromJson(AdEligibility.getString("LTO_NOTIFICATION_DATA"), LimitedTimeOfferData::class.java)
        assertEquals("Yearly", offer.packName)
        assertEquals(1700L, offer.offerValidity)
        assertTrue(AdEligibility.getBoolean(AdEligibility.getOfferFlagKey()))

        // A plain push (no offer) keeps an empty offer, so the next start still reaches the dashboard
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m2")
            .addData("data", """{"title":"Hi","body":"Back soon","data":"PREMIUM_SCREEN"}""").build())
        onboarded()
        assertEquals(StartActivity::class.java.name, launch().component?.className)
    }

    /** Job 17: the inactivity worker posts the reconnect reminder (on a channel that exists) and adds the reward minutes; not while connected. */
    @Test
    fun inactivityReminderPostsAndAddsTimeUnlessConnected() {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )
        val prefs = app.getSharedPreferences(SharedPreference.APP_PREFS_NAME, 0)
        prefs.edit().putBoolean("SERVER_CONNECTED", true).commit()
        assertEquals(ListenableWorker.Result.success(), FetchLastAddedDataWorker(app, params).doWork())
        assertTrue(notifications.isEmpty())

        prefs.edit().putBoolean("SERVER_CONNECTED", false).commit()
        SharedPreference.setAddTime(app, 60_000, Utils.ADD_TIME_KEY)
        assertEquals(ListenableWorker.Result.success(), FetchLastAddedDataWorker(app, params).doWork())
        val reminder = shadowOf(manager).getNotification(1234)
        assertEquals(app.getString(R.string.notification_msg_vpn_is_calling), reminder.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(manager.getNotificationChannel(reminder.channelId))
        val tap = shadowOf(reminder.contentIntent).savedIntent // a tap opens the dashboard, as the service's reminder does
        assertEquals(StartActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra("FROM_RESCHEDULE_NOTIFICATION", false))
        waitUntil { SharedPreference.getTime(app, Utils.ADD_TIME_KEY) == 60_000 + 15 * 60_000L } // remote config's 15 minutes
    }
}
