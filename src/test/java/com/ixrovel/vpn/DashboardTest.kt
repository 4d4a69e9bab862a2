package com.ixrovel.vpn

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixrovel.vpn.view.StartActivity
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Tests that start from the dashboard (StartActivity) and its drawer, on a phone-sized screen. */
@Config(qualifiers = "w411dp-h891dp")
abstract class DashboardTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    fun dashboard(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /** Opens the drawer and taps the item with this title. */
    fun StartActivity.drawer(title: Int) {
        compose.onAllNodesWithContentDescription(getString(R.string.toggle_drawer))[0].performClick()
        compose.onNodeWithText(getString(title)).performClick()
    }

    val StartActivity.next: Intent? get() = shadowOf(this).nextStartedActivity
}
