/*
 * Handles a back press on the premium screen by either showing the small packs bottom sheet or
 * navigating away. It reads the stored purchase set, decides whether the sheet is allowed, then
 * switches to the main dispatcher for all UI work. The sheet opens only while the shared
 * PremiumPacksBottomSheet flag is unset. Otherwise a fixed priority picks one exit: a saved target
 * route, finishing the report activity, returning from a notification or deep link, or the default
 * restart or pop to StartScreen.
 */
package com.ixrovel.vpn.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.navigation.NavHostController
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.ixrovel.vpn.ConnectionReportActivity
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.view.PremiumPacksBottomSheet
import com.ixrovel.vpn.view.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zenlalin.core_pulgin.core.utils.AppUtils
import eligibility.AdEligibility

suspend fun premiumScreenBackPress(
    context: Context,
    activity: Activity?,
    bodySetViewModel: BodySetViewModel,
    navController: NavHostController,
    iapViewModel: IapBillingViewModel,
    fromConnectionReport: Boolean
) {

    var isShowSmallPacksScreen = false
    // The cast requires the stored set to be a HashSet; the same set is later handed to the bottom
    // sheet.
    val purchaseList = AdEligibility.getPurchasedSet(context, "item_purchased") as HashSet<String>

    if (purchaseList.isEmpty() || purchaseList.contains("vpn_3days_purchase")) {
        isShowSmallPacksScreen = true
    }

    // Later checks override earlier ones: with {vpn_3days_purchase, vpn_week_purchase} the first
    // check sets true and this one resets it to false.
    if (purchaseList.contains("vpn_week_purchase")) {
        isShowSmallPacksScreen = false
    }


    // any subscription pack hides the small packs screen

    if (purchaseList.contains("yearly_vpn_purchase") || purchaseList.contains("monthly_vpn_purchase") || purchaseList.contains("weekly_vpn_purchase")) {
        isShowSmallPacksScreen = false
    }

    withContext(Dispatchers.Main) {
        bodySetViewModel.targetDestinationScreen


        if (AppUtils.isActivityAlive(activity) && isShowSmallPacksScreen && !PremiumPacksBottomSheet.isSmallPackScreenShownOnce) run {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return@run
            // The flag is set before showing, so a later back press while it stays true falls to
            // the else branch instead of opening another sheet.
            PremiumPacksBottomSheet.isSmallPackScreenShownOnce = true
            PremiumPacksBottomSheet.show(
                navController,
                purchaseList,
                bodySetViewModel,
                iapViewModel,
                activity,
                false,
                {},
                {},
                {
                    // Only the third callback does work: it opens the connection report marked as
                    // coming from a disconnect, reading server and connected time when the
                    // callback fires.
                    ConnectionReportActivity.launch(
                        activity,
                        ConnectionReportActivity.Params(
                            navigationFromDisconnect = true,
                            countryName = bodySetViewModel.server.countryName,
                            duration = bodySetViewModel.vpnConnectedTime.value,
                            icon = bodySetViewModel.server.icon
                        )
                    )
                },
                {}
            )
        }
        else {
            if (!TextUtils.isEmpty(bodySetViewModel.targetDestinationScreen)) {
                navController.popBackStack(bodySetViewModel.targetDestinationScreen, false)
                // Cleared after use so the next back press no longer returns to this route.
                bodySetViewModel.targetDestinationScreen = ""
            } else if (fromConnectionReport) {
                (context as Activity).finish()

            } else if (bodySetViewModel.fromNotification || bodySetViewModel.fromDeeplink) {
                navController.popBackStack()
                navController.navigate("StartScreen")
                bodySetViewModel.fromNotification = false
                // Reset so a later back press takes the default branch.
                bodySetViewModel.fromDeeplink = false
            } else {
                EventLogger.sendEvent(
                    context,
                    "premium_backpress",
                    "Premium_click",
                    "Go_for_premium_screen"
                )

                if (purchaseList.isNotEmpty()) {
                    val i = Intent(context, StartActivity::class.java)
                    // These flags wipe the current task so StartActivity becomes the only screen;
                    // context must be an Activity here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    (context as Activity).startActivity(i)
                } else {
                    // With nothing purchased, pops back to the existing StartScreen entry and
                    // keeps it on the stack.
                    navController.popBackStack("StartScreen", false)
                }
            }
        }
    }
}
