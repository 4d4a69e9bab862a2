package com.ixrovel.vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Base of the tests: the app as the manifest starts it (VpnApp), online. VpnApp starts Koin for
 * the process, so each test stops it again.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: VpnApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun online() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper for the given time of the app's clock. */
    fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Runs the main looper until the condition holds (work hops through IO and back to main). */
    fun until(condition: () -> Boolean) {
        repeat(200) { if (condition()) return; Thread.sleep(10); advance(50) }
        fail("condition never held")
    }

    /** Sets the remote-config values the app reads (its fetch fails here, so defaults are what it sees), replacing earlier ones. */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
        until { task.isComplete }
    }

    /** Starts the activity that [intent] names, checking it is [T]. */
    inline fun <reified T : Activity> open(intent: Intent?): T {
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** A finger down and up inside the view, as the app's touch listeners expect. */
    fun View.tap() {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }
}
