/*
 * Submits feedback through NewFeedbackActivity and its two-page guide. It checks the mail intent
 * the last step starts and the document stored in the FirebaseFirestore instance's docs map. The
 * stored helper reads that map while holding the instance's lock, because other threads may write
 * it, and matches New_Feedback_Data documents by feedback_text. Further tests cover a guide
 * rebuilt after recreation and a text too short to submit.
 */
package com.ixrovel.vpn.feedback

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.ixrovel.vpn.DashboardTest
import com.ixrovel.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FeedbackTest : DashboardTest() {
    /**
     * Polls up to 100 times with a 20 ms sleep and a 10 ms advance each, about two seconds of wall
     * time. Returns null if no match appears, so the caller's !! fails at that point.
     */
    private fun stored(text: String): Map<String, Any?>? {
        repeat(100) {
            val doc = synchronized(FirebaseFirestore.getInstance()) {
                FirebaseFirestore.getInstance().docs.entries.firstOrNull {
                    it.key.startsWith("New_Feedback_Data/") && it.value["feedback_text"] == text
                }?.value
            }
            if (doc != null) return doc
            Thread.sleep(20)
            advance(10)
        }
        return null
    }

    @Test
    fun feedbackIsStoredAndMailed() {
        val dashboard = dashboard()
        dashboard.drawer(R.string.feed_back)
        val form = open<NewFeedbackActivity>(dashboard.next)
        form.findViewById<EditText>(R.id.feedbackEditText).setText("The connection drops often")
        form.findViewById<RecyclerView>(R.id.vPagerFeedback).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.selectedCard).performClick() // topic "One-tap connect"
        // Submit opens the guide only once the text passes the length check; the advance lets the
        // guide attach.
        form.findViewById<View>(R.id.submitBtn).performClick()
        advance(100)

        // The guide: page 1 (topics), then page 2 (extra thoughts) and submit.
        form.findViewById<View>(R.id.nextSubmit).performClick()
        form.findViewById<EditText>(R.id.feedbackEditTextThought).setText("More servers please")
        form.findViewById<View>(R.id.nextSubmit).performClick()

        // The last step starts an ACTION_SEND_MULTIPLE intent aimed at one mail app's package,
        // then finishes the form.
        val mail = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Passing body as the message prints the whole mail text if the check fails.
        assertTrue(body, "Issue Content:-The connection drops often" in body && "Issue-[One-tap connect]" in body)
        assertTrue(body, "Additional Thoughts:-More servers please" in body)
        assertTrue(form.isFinishing)

        val doc = stored("The connection drops often")!!
        // The chosen topic is stored as a list, and the second page's text is stored under
        // additional.
        assertEquals(listOf("One-tap connect"), doc["issue_found"])
        assertEquals("More servers please", doc["additional"])
    }

    @Test
    fun guideStillSubmitsAfterTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(NewFeedbackActivity::class.java).setup()
        controller.get().findViewById<EditText>(R.id.feedbackEditText).setText("Servers are slow at night")
        controller.get().findViewById<View>(R.id.submitBtn).performClick()
        advance(100)
        controller.recreate() // as after a rotation: the system rebuilds the guide
        advance(100)
        val form = controller.get()
        // The rebuilt guide must still carry the text entered before recreation, as the body check
        // below confirms.
        form.findViewById<View>(R.id.nextSubmit).performClick()
        form.findViewById<EditText>(R.id.feedbackEditTextThought).setText("Faster please")
        form.findViewById<View>(R.id.nextSubmit).performClick()
        val body = shadowOf(form).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, "Issue Content:-Servers are slow at night" in body && "Additional Thoughts:-Faster please" in body)
    }

    @Test
    fun feedbackUnderTenCharactersIsRefused() {
        val form = Robolectric.buildActivity(NewFeedbackActivity::class.java).setup().get()
        // The empty text and the nine trimmed characters both fall below ten. The toast is reset
        // each round so the second assert reads a fresh one.
        for (text in listOf("", "  too short ")) { // 9 characters once trimmed
            form.findViewById<EditText>(R.id.feedbackEditText).setText(text)
            form.findViewById<View>(R.id.submitBtn).performClick()
            advance(100)
            assertEquals(form.getString(R.string.please_add_more_details_to_the_feedback), ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        // No guide fragment, no mail and no finish: a refused submit leaves the form as it was.
        assertNull(form.supportFragmentManager.findFragmentByTag("GuideFlowFragment"))
        assertNull(shadowOf(form).nextStartedActivity)
        assertFalse(form.isFinishing)
    }
}
