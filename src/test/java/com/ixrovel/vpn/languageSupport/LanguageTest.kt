/*
 * Picks a language from the drawer's language screen. It then checks that the choice is stored,
 * that the app restarts in a new task, and that the restarted dashboard's resources use the
 * matching locale.
 */
package com.ixrovel.vpn.languageSupport

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.vpn.DashboardTest
import com.ixrovel.vpn.R
import com.ixrovel.vpn.view.StartActivity
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

class LanguageTest : DashboardTest() {
    @Test
    fun pickedLanguageIsSavedAndTheAppRestartsInIt() {
        val dashboard = dashboard()
        dashboard.drawer(R.string.language)
        val screen = open<LanguageSettingActivity>(dashboard.next)
        val list = screen.findViewById<RecyclerView>(R.id.recycleview)
        // Scrolled first, since a RecyclerView only has a view holder for rows that are laid out.
        list.scrollToPosition(6)
        advance(100)
        val row = list.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals("Portuguese", row.findViewById<TextView>(R.id.englishName).text)
        row.performClick()
        screen.findViewById<View>(R.id.tvApplyButton).performClick()
        // Apply opens a confirmation dialog; continuing there saves the choice and restarts.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continueLanguage).performClick()

        // The stored code pt_br must come back as Locale pt-BR on the restarted screen.
        assertEquals("pt_br", AdEligibility.getString("APP_LANGAUGE"))
        val restart = shadowOf(screen).nextStartedActivity
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, restart.flags and newTask) // a fresh dashboard, not the old one brought back
        assertTrue(screen.isFinishing)
        val restarted = open<StartActivity>(restart)
        assertEquals(Locale("pt", "BR"), restarted.resources.configuration.locales[0])
    }
}
