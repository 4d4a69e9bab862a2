package com.ixrovel.vpn.start

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.google.firebase.auth.FirebaseAuth
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.SplashActivity
import com.ixrovel.vpn.compose.com.SharedPreference
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app from its launcher. Composed screens run on the test's frame clock (their endless
 * animations would otherwise keep the main looper busy for ever); the app's clock runs at about
 * the pace of real time, since its background work (the store's answer, Firebase) runs in real time.
 */
abstract class LaunchTest : AppTest() {
    @get:Rule val compose = createEmptyComposeRule()

    /** Remote config as the app finds it offline (defaults only), whatever an earlier test set. */
    @Before
    fun noRemoteValues() = remoteConfig()

    /** The app's process-wide state that outlives a test here (one JVM): the country check, a fetch taken as done, the signed-in user, open dialogs. */
    @After
    fun forget() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        RemoteConfigUtils.reset()
        RemoteConfigUtils.isRcInitialized = false
        FirebaseAuth.getInstance().signOut()
    }

    fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            advance(100)
            compose.waitForIdle()
            Thread.sleep(60)
        }
        fail("the app never got there")
    }

    /** What a later start finds: the agreement accepted and the intro seen, stored as the app stores them. */
    fun onboarded() {
        app.getSharedPreferences("APP_VPN", 0).edit().putBoolean("AGREEMENT", true).commit()
        SharedPreference.setAppIntroComplete(app, true)
    }

    /** Starts SplashActivity as the launcher does; gives the intent of the activity it goes to. */
    fun launch(): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        return nextStarted(splash)
    }

    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity.also { next = it } != null }
        return next!!
    }
}
