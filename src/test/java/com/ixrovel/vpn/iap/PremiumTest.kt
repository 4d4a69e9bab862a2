/*
 * Checks the premium screen and the purchase gate with no working store: the plans show but cannot
 * be bought, restore gives up, and back offers the small packs instead. The second test sets
 * premium status only through the item_purchased set in AdEligibility. It then checks that ads,
 * the offer button and the plans screen all follow that set. The Compose rule is created empty, so
 * its lookups search the Compose content of whichever Activities the test builds.
 */
package com.ixrovel.vpn.iap

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.vpn.AppTest
import com.ixrovel.vpn.PremiumScreenFromReport
import com.ixrovel.vpn.R
import com.ixrovel.vpn.view.StartActivity
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingPurchaseRestoreActivity
import com.zenlalin.core_pulgin.core.lto.LimitedTimeOfferUtils
import eligibility.AdEligibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

class PremiumTest : AppTest() {
    /**
     * createEmptyComposeRule launches no Activity of its own; onNodeWithText searches the screens
     * built below.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Both parts of being unpaid: no premium flag and an empty purchased set.
     */
    private fun unpaid() {
        assertFalse(AdEligibility.isPremiumUser(app))
        assertTrue(AdEligibility.getStringSet(app, "item_purchased").isEmpty())
    }

    /** The premium screen from the dashboard route and from the report; the store is unavailable here. */
    @Test
    fun premiumScreenBuyFailsAndRestoreFindsNothing() {
        // DEEP_LINK_PATH set to PremiumScreen routes the dashboard straight to the premium screen,
        // whose upgrade text the next line finds.
        val dashboard = Robolectric.buildActivity(
            StartActivity::class.java,
            Intent(app, StartActivity::class.java).putExtra("DEEP_LINK_PATH", "PremiumScreen")
        ).setup()
        compose.onNodeWithText(app.getString(R.string.upgrade_to_premium)).assertExists()
        // Destroyed so that the lookup on the next screen cannot match the dashboard's copy of the
        // same text.
        dashboard.pause().stop().destroy()

        val report = Robolectric.buildActivity(PremiumScreenFromReport::class.java).setup().get()
        compose.onNodeWithText(app.getString(R.string.upgrade_to_premium)).assertExists()
        // The store never priced the plans: the purchase cannot start and the failed sheet offers a retry
        val failedSheet = {
            compose.waitForIdle()
            (ShadowDialog.getLatestDialog() as BottomSheetDialog).also {
                // A dialog counts as the failure sheet only while it is showing and holds the ok
                // button used for the retry.
                assertTrue(it.isShowing && it.findViewById<View>(R.id.ok) != null)
            }
        }
        compose.onNodeWithText(app.getString(R.string.continue_text)).performClick()
        val sheet = failedSheet()
        sheet.findViewById<View>(R.id.ok)!!.tap() // retry: fails the same way
        assertFalse(sheet.isShowing)
        // The retry dismisses the old sheet and shows a new failure sheet, which is a different
        // object.
        assertTrue(failedSheet() !== sheet)
        unpaid()

        // Restore: the store cannot list purchases, so the restore screen gives up and nothing is granted
        compose.onNodeWithText(app.getString(R.string.restore)).performScrollTo().performClick()
        // Restore is started for a result, so the test builds the screen from that intent and
        // reads its result code.
        val restoreIntent = shadowOf(report).nextStartedActivityForResult
        assertEquals(IapBillingPurchaseRestoreActivity::class.java.name, restoreIntent.intent.component?.className)
        val restore = Robolectric.buildActivity(IapBillingPurchaseRestoreActivity::class.java, restoreIntent.intent).setup().get()
        // A minute of advanced time lets the restore screen's delayed work run until it closes.
        advance(60_000)
        assertTrue(restore.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(restore).resultCode)
        unpaid()

        // Back offers the small packs (3 days, a week) instead
        report.onBackPressedDispatcher.onBackPressed()
        val packs = { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.small_pack_recyclerview) }
        // Up to 100 polls of 20 ms for the packs dialog, idling the main looper each time.
        repeat(100) { if (packs() == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(2, packs()!!.adapter!!.itemCount)
    }

    /** The purchased-items set is the premium gate: ads, the offer button and the plans follow it. */
    @Test
    fun purchasedItemsDecidePremiumAdsAndOffer() {
        // shouldShowLtoFab answers through a callback. The lambda waits up to about two seconds
        // and returns null if no answer comes, which fails the equality checks.
        val fab = { var shown: Boolean? = null
            LimitedTimeOfferUtils.shouldShowLtoFab(app) { shown = it }
            repeat(100) { if (shown == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
            shown
        }
        // A validity far in the future keeps the parsed offer running for the whole test.
        LimitedTimeOfferUtils.parseLtoJson(app, """{"offer_validity": "2999-01-01 00:00:00"}""") // an offer is on
        assertFalse(AdEligibility.isAdFree(app) || AdEligibility.isOfferRestricted(app))
        assertEquals(true, fab())
        unpaid()

        AdEligibility.logEvent(app, "item_purchased", "yearly_vpn_purchase") // as the store would record it
        // The offer is parsed again after the purchase, so the offer state is evaluated for a
        // premium user.
        LimitedTimeOfferUtils.parseLtoJson(app, """{"offer_validity": "2999-01-01 00:00:00"}""")
        assertTrue(AdEligibility.isPremiumUser(app) && AdEligibility.isAdFree(app) && AdEligibility.isOfferRestricted(app))
        assertEquals(false, fab())
        Robolectric.buildActivity(PremiumScreenFromReport::class.java).setup()
        // For a premium user the plans screen replaces the buy button with the premium notice.
        compose.onNodeWithText(app.getString(R.string.you_are_a_premium_user)).assertExists()
        compose.onNodeWithText(app.getString(R.string.continue_text)).assertDoesNotExist()
    }
}
