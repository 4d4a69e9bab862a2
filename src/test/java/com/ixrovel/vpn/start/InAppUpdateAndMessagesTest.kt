package com.ixrovel.vpn.start

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.ImageData
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.MessageType
import com.ixrovel.vpn.R
import com.ixrovel.vpn.view.PrivacyPolicy
import com.ixrovel.vpn.view.StartActivity
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class InAppUpdateAndMessagesTest : LaunchTest() {

    private fun dashboard(): StartActivity {
        onboarded()
        return open(Intent(app, StartActivity::class.java))
    }

    private fun updateSheetShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.upgradeNow) != null }

    /**
     * Job 16: the dashboard asks Play for an update only when remote config forces it or the
     * update interval has passed (the first start only stores the time). The real Play library
     * answers ERROR_PLAY_STORE_NOT_FOUND here, which the code treats as no update: no sheet.
     */
    @Test
    fun updateCheckRunsWhenDueAndShowsNothingWithoutAnUpdate() {
        var home = dashboard()
        waitUntil { AdEligibility.getLong("APP_UPDATE_TIME") > 0 }
        assertNull(home.mInAppUpdate)

        remoteConfig("force_update_enable" to true)
        home = open(Intent(app, StartActivity::class.java))
        waitUntil { home.mInAppUpdate?.appUpdateManager != null }
        repeat(20) { advance(100); Thread.sleep(50) }
        assertFalse(updateSheetShown())
    }

    /** Jobs 16 and 18: the dashboard's in-app message handler shows an image message; its link opens PrivacyPolicy, which loads it. */
    @Test
    fun inAppMessageShowsItsImageAndOpensItsLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = dashboard()
        val link = "https://www.vpnapp.example/offer-terms"
        val message = InAppMessage(MessageType.IMAGE_ONLY, imageData = ImageData("https://cdn.example/offer.png"), action = Action(link))
        FirebaseInAppMessaging.getInstance().messageDisplayComponent!!.displayMessage(message, object : FirebaseInAppMessagingDisplayCallbacks {
            override fun impressionDetected() = Tasks.forResult<Void>(null)
        })
        val shown = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.msgImg) != null } }
        waitUntil { shown() != null }
        val dialog = shown()!!
        dialog.findViewById<View>(R.id.msgImg).performClick()
        assertFalse(dialog.isShowing)

        val page = open<PrivacyPolicy>(nextStarted(home))
        assertEquals(link, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
