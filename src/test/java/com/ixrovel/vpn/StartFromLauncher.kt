package com.ixrovel.vpn

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixrovel.vpn.onboarding.OnboardingActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a device's launcher does, follows the activities it starts and prints each
 * one with the texts it shows (on onboarding it acts as the user: agrees, then skips).
 * Run: mvn -B -o -q test -Dtest=StartFromLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
class StartFromLauncher : AppTest() {
    /** Composed screens run on the test's frame clock, which stops their endless animations. */
    @get:Rule val compose = createEmptyComposeRule()

    /** The texts the activity shows: its views' and its composed screens'. */
    private fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) out += v.text.toString()
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out.filter { it.isNotBlank() }.distinct()
    }

    /** Runs the app (its clock at about the pace of real time, as its background work is real) until it starts another activity. */
    private fun nextStarted(activity: Activity): Intent? {
        repeat(150) {
            (shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.let { return it }
            advance(100)
            compose.waitForIdle()
            Thread.sleep(60)
        }
        return null
    }

    @Test
    fun start() {
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val route = mutableListOf<String>()
        while (intent != null && route.size < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            route += type.simpleName
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            if (activity is OnboardingActivity) {
                compose.waitForIdle()
                println("== ${type.simpleName}: ${texts(activity)}")
                val agree = app.getString(R.string.agree_continue)
                println("   (as the user: taps \"$agree\", then Skip)")
                compose.onNodeWithText(agree).performClick()
                activity.findViewById<View>(R.id.tvSkip).performClick()
                intent = nextStarted(activity)
            } else {
                intent = nextStarted(activity)
                compose.waitForIdle()
                println("== ${type.simpleName}: ${texts(activity)}")
            }
        }
        println("Route from the launcher: " + route.joinToString(" -> "))
    }
}
