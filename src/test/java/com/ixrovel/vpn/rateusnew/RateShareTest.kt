/*
 * Drives the app's rating and sharing dialogs on a dashboard supplied by DashboardTest, clicking
 * dialog views by id and reading the dashboard's next started intent to see where each choice
 * leads. The first test goes through the rating layer that comes up by itself, then the drawer's
 * rate and share entries. The second loops over star counts on two dialog classes. Dialogs are
 * taken from ShadowDialog.getLatestDialog, so each click has to follow the show call that made its
 * dialog.
 */
package com.ixrovel.vpn.rateusnew

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import app.dialogs.RatingDialog
import com.ixrovel.vpn.DashboardTest
import com.ixrovel.vpn.R
import com.ixrovel.vpn.feedback.NewFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class RateShareTest : DashboardTest() {
    /**
     * Index i holds the (i + 1)-th star, so stars[count - 1] picks the star for a rating of count:
     * a count of 3 clicks star_3.
     */
    private val stars = intArrayOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)
    /**
     * Recomputed from app.packageName on each read; every five-star result is compared against it.
     */
    private val storeLink get() = "https://play.google.com/store/apps/details?id=${app.packageName}"

    /**
     * A missing id gives performClick a null view, failing the test at that click.
     */
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun fiveStarsRateInTheStoreAndShareSendsTheLink() {
        // The home screen's rating layer: notifications allowed, in-app review on, first call.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        remoteConfig("enable_in_app_review" to true)
        val dashboard = dashboard()
        var layer: Dialog? = null
        // Polls up to 100 rounds of a 20 ms sleep and 10 ms of app time until some dialog is
        // shown; the layer appears asynchronously, and the !! below fails the test if none did.
        repeat(100) { if (layer == null) { Thread.sleep(20); advance(10); layer = ShadowDialog.getLatestDialog() } }
        layer!!.click(R.id.goodBtn)
        layer!!.click(R.id.star_5)
        layer!!.click(R.id.rating_positive_button)
        // Five stars and the positive button leave the store page as the next started intent.
        assertEquals(storeLink, dashboard.next!!.dataString)

        dashboard.drawer(R.string.rate_us)
        // The drawer's rate entry opens a sheet whose tvGood view leads to the same store page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGood).tap()
        assertEquals(storeLink, dashboard.next!!.dataString)

        dashboard.drawer(R.string.share_app)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGood).tap()
        val chooser = dashboard.next!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the prefix of the shared text is checked, in its http form.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("http://play.google.com/store/apps/details?id="))
    }

    @Test
    fun starCountsDecideStoreOrFeedback() {
        val host = dashboard()
        // With count 0 no star is clicked and nothing starts; counts 1 to 4 open
        // NewFeedbackActivity and only 5 reaches the store.
        for (count in 0..5) {
            // Each round creates and shows a new dialog, so earlier clicks carry no state into the
            // next count.
            RateUsNew(host, null).showRateUsDialogue(host)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.click(R.id.goodBtn)
            if (count > 0) dialog.click(stars[count - 1])
            dialog.click(R.id.rating_positive_button)
            val next = host.next
            when (count) {
                0 -> assertNull(next)
                5 -> assertEquals(storeLink, next!!.dataString)
                else -> assertEquals(NewFeedbackActivity::class.java.name, next!!.component!!.className)
            }
        }
        for (count in 1..5) { // the plain rating dialog: fewer than five stars open its own feedback box
            RatingDialog(host, null).showRatingDialog(host)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.click(stars[count - 1])
            dialog.click(R.id.rating_positive_button)
            val next = host.next
            // Below five stars this dialog starts no activity and shows its secondfeedbackLayer
            // view instead.
            if (count == 5) assertEquals(storeLink, next!!.dataString)
            else assertTrue(next == null && dialog.findViewById<View>(R.id.secondfeedbackLayer).isShown)
        }
    }
}
