/*
 * Decides what a back press from the premium screen does, using the purchased product ids read
 * from AdEligibility storage under "item_purchased". It first works out whether the small-packs
 * sheet is eligible. Then, on the main thread, it takes the first matching branch in this order:
 * show the packs sheet, pop to a pending target route, finish the report activity, go back to
 * StartScreen after a notification, or log an event and leave the premium flow. The loaded set is
 * also stored in the caller's ObjectRef, so the caller sees it once this returns.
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eligibility.AdEligibility
import network.ConnectivityChecker as NetworkUtils

suspend fun premiumBackPress(dataset: Ref.ObjectRef<java.util.HashSet<String>>, context:Context, bodySetViewModel: BodySetViewModel, activity: Activity?, navController: NavHostController, iapViewModel: IapBillingViewModel, fromConnectionReport: Boolean) {
    // The cast needs the stored set to be a java.util.HashSet; any other Set type throws
    // ClassCastException here.
    dataset.element =
        AdEligibility.getStringSet(context, "item_purchased") as java.util.HashSet<String>
    // Small packs are eligible only when nothing is bought or the 3-day pack is owned. For
    // example, {} or {vpn_3days_purchase} gives true, while an unrelated id alone gives false.
    var isShowSmallPacksScreen = dataset.element.isEmpty() ||
                dataset.element.contains("vpn_3days_purchase")
    // Owning the week pack wins over the 3-day pack, so {vpn_3days_purchase, vpn_week_purchase}
    // ends up false.
    if (dataset.element.contains("vpn_week_purchase")) {
        isShowSmallPacksScreen = false
    }
    // Owning any subscription id also turns the sheet off, whatever else is in the set.
    if (dataset.element.contains("yearly_vpn_purchase") ||
        dataset.element.contains("monthly_vpn_purchase") ||
        dataset.element.contains("weekly_vpn_purchase")
    ) {
        isShowSmallPacksScreen = false
    }
    // All navigation, activity calls and sheet display below run on Main, and the function
    // suspends until the chosen branch finishes.
    withContext(Dispatchers.Main) {
        // The shown-once flag lives on PremiumPacksBottomSheet, so it is shared across callers.
        // When this outer test passes but the activity is null or finishing, nothing at all
        // happens on this press.
        if (NetworkUtils.isConnected(context) && isShowSmallPacksScreen && !PremiumPacksBottomSheet.isSmallPackScreenShownOnce) {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                // The flag is set before show, so a second back press while the sheet is up takes
                // a later branch instead.
                PremiumPacksBottomSheet.isSmallPackScreenShownOnce = true

                //show premium packs
                PremiumPacksBottomSheet.show(
                    navController,
                    dataset.element,
                    bodySetViewModel,
                    iapViewModel,
                    activity,
                    false,
                    onClickConnect = {},
                    {},
                    onShowConnectionReport = {
                        ConnectionReportActivity.launch(
                            activity, ConnectionReportActivity.Params(
                                true,
                                bodySetViewModel.server.countryName,
                                bodySetViewModel.vpnConnectedTime.value,
                                icon = bodySetViewModel.server.icon
                            )
                        )
                    },
                    {}
                )
            }
        } else if (!TextUtils.isEmpty(bodySetViewModel.targetDestinationScreen)) {
            // With inclusive false, the saved route stays on top. Clearing it afterwards stops the
            // next back press from jumping there again.
            navController.popBackStack(bodySetViewModel.targetDestinationScreen, false)
            bodySetViewModel.targetDestinationScreen = ""
        } else if (fromConnectionReport) {
            (context as Activity).finish()
        } else if (bodySetViewModel.fromNotification) {
            // Popping first and then navigating puts StartScreen on top of whatever was below the
            // current screen.
            navController.popBackStack()
            navController.navigate("StartScreen")
            bodySetViewModel.fromNotification = false
        } else {
            EventLogger.sendEvent(
                context,
                "premium_backpress",
                "Premium_click",
                "Go_for_premium_screen"
            )
            // Any recorded id counts, including only vpn_3days_purchase when the sheet was skipped
            // for being offline or already shown.
            val isPurchaseCompleted = dataset.element.isNotEmpty()
            if (isPurchaseCompleted) {
                val intent = Intent(context, StartActivity::class.java)
                // These flags discard the current task so StartActivity starts as a fresh root.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                (context as Activity).startActivity(intent)
            } else {
                // With inclusive false, StartScreen itself stays on the stack and becomes visible.
                navController.popBackStack("StartScreen", false)
            }
        }
    }
}
