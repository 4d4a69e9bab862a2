package com.ixrovel.vpn

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixrovel.vpn.view.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tests that start from the dashboard (StartActivity) and its drawer, on a phone-sized screen. */
@Config(qualifiers = "w411dp-h891dp")
abstract class DashboardTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Remote-config values the app reads (its fetch fails here, so defaults are what it sees). */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
        while (!task.isComplete) advance(10)
    }

    /** Starts the activity that [intent] names, checking it is [T]. */
    inline fun <reified T : Activity> open(intent: Intent?): T {
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    fun dashboard(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /** Opens the drawer and taps the item with this title. */
    fun StartActivity.drawer(title: Int) {
        compose.onAllNodesWithContentDescription(getString(R.string.toggle_drawer))[0].performClick()
        compose.onNodeWithText(getString(title)).performClick()
    }

    val StartActivity.next: Intent? get() = shadowOf(this).nextStartedActivity
}
