package com.ixrovel.vpn.start

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixrovel.vpn.R
import com.ixrovel.vpn.onboarding.OnboardingActivity
import com.ixrovel.vpn.view.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The screens on a phone of 360 x 740 dp, drawn natively and walked by touch from the launcher. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreenTest : LaunchTest() {
    /** Each shown control under [layout] has a size, lies on the screen and is the view that a touch at its centre reaches. */
    private fun assertControlsUsable(layout: View) {
        val screen = layout.resources.displayMetrics
        fun check(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.hasOnClickListeners() || shadowOf(v).onTouchListener != null) {
                val name = if (v.id == View.NO_ID) "$v" else v.resources.getResourceEntryName(v.id)
                val at = IntArray(2).also(v::getLocationOnScreen)
                assertTrue("$name is 0 px", v.width > 0 && v.height > 0)
                assertTrue("$name is off the screen", at[0] >= 0 && at[1] >= 0 &&
                    at[0] + v.width <= screen.widthPixels && at[1] + v.height <= screen.heightPixels)
                assertSame("$name is covered", v, touched(v.rootView, at[0] + v.width / 2, at[1] + v.height / 2))
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) check(v.getChildAt(i))
        }
        check(layout)
    }

    /** The clickable view that a touch at (x, y) on the screen goes to: the topmost one there. */
    private fun touched(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also(v::getLocationOnScreen)
        if (v.visibility != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) touched(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable || shadowOf(it).onTouchListener != null }
    }

    /** A finger down and up at the centre of [view], given to its window as the screen gives it. */
    private fun touch(view: View) {
        val at = IntArray(2).also(view::getLocationOnScreen)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        advance(300)
    }

    /** Jobs 2, 3 and 14 by touch: the tutorial's pages, the dashboard, its drawer and the rate-us sheet. */
    @Test
    fun firstStartWalkedByTouch() {
        val onboarding = open<OnboardingActivity>(launch())
        compose.onNodeWithText(app.getString(R.string.agree_continue)).performClick()
        val pages = onboarding.findViewById<View>(R.id.rootOnboarding)
        waitUntil { onboarding.findViewById<View>(R.id.tvSkip).isShown }
        repeat(3) {
            assertControlsUsable(pages)
            touch(onboarding.findViewById(R.id.btnNext))
        }
        val home = open<StartActivity>(nextStarted(onboarding))
        waitUntil { compose.onAllNodesWithText(app.getString(R.string.connect)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(app.getString(R.string.toggle_drawer))[0].performClick()
        compose.onNodeWithText(app.getString(R.string.rate_us)).performClick()
        advance(1000) // the sheet slides up
        val sheet = ShadowDialog.getLatestDialog()
        assertControlsUsable(sheet.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!.getChildAt(0))
        touch(sheet.findViewById(R.id.tvGood)!!)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(home).nextStartedActivity.dataString)
    }
}
