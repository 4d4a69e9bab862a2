/*
 * Shows the premium upgrade screen and drives purchases through IapBillingViewModel, while
 * BodySetViewModel keeps the product list and the chosen plan. On first composition the screen
 * asks for products and starts collectors for the product list, completed purchases and failed
 * purchases; productlist then yields up to two subscription packs for PremiumPlans. Tapping a plan
 * records its number and purchase id, and continue checks the network, picks the pack for the
 * stored plan and launches a subscription flow. Back, from the system or the arrow, runs
 * premiumScreenBackPress in a coroutine on the IO dispatcher.
 */
package com.ixrovel.vpn.iap

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import eligibility.AdEligibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.ConnectivityChecker
import toast.showToast

/**
 * The premium screen: what premium gives, the subscription plans (plan 1 and 2, priced once the
 * store answers), the continue button with the auto-renew notice, and restore. Back offers the
 * small packs sheet once (premiumScreenBackPress). fromReport: opened from the connection report,
 * so back finishes that activity.
 */
@Composable
fun PremiumScreen(
    fromReport: Boolean = false,
    bodySetViewModel: BodySetViewModel,
    navController: NavHostController,
    iapViewModel: IapBillingViewModel
) {
    val context = LocalContext.current
    // The cast needs a host that is an Activity; composing this screen under any other context
    // type throws here.
    val activity = context as Activity
    val scope = rememberCoroutineScope()
    // Only products whose subType is "true" in any case count as subscriptions, and only the first
    // two in list order are kept; three matching entries show as plans 1 and 2, and the third is
    // dropped. The list is recomputed on each recomposition.
    val subscriptionPacks =
        bodySetViewModel.productlist.filter { it.subType.equals("true", ignoreCase = true) }.take(2)

    // Keyed on Unit, so products are requested once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        iapViewModel.loadProducts()
    }
    LaunchedEffect(Unit) {
        // Each of these collectors lives as long as the screen stays in composition and is
        // cancelled when it leaves.
        iapViewModel.productListFlow.collect(ProductListCollector(bodySetViewModel))
    }
    LaunchedEffect(Unit) {
        iapViewModel.purchaseCompletedFlow.collect(PurchaseCompletedCollector(iapViewModel, bodySetViewModel, context))
    }
    // Keyed on subscriptionPacks, so the failure collector is cancelled and restarted with the
    // current packs whenever that list changes.
    LaunchedEffect(subscriptionPacks) {
        iapViewModel.purchaseFailedFlow.collect(
            ShowContinueButtonCollector(context, iapViewModel, bodySetViewModel, subscriptionPacks)
        )
    }

    // Shared by the system back button and the back arrow so both take the same path; the work
    // runs on the IO dispatcher, off the main thread.
    val onBack: () -> Unit = {
        scope.launch(Dispatchers.IO) {
            premiumScreenBackPress(context, activity, bodySetViewModel, navController, iapViewModel, fromReport)
        }
    }
    BackHandler(onBack = onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0D0F2F))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.nav_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .size(32.dp)
                .clickable(onClick = onBack)
        )
        Text(
            text = stringResource(R.string.upgrade_to_premium),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // One row per information entry, each an icon resource and a line of text.
        Utils.getShowInformationData(context).forEach { info ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(info.image),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(text = info.information, color = Color.White, fontSize = 14.sp)
            }
        }

        // Premium users see a notice in place of the plans, so no purchase controls are shown to
        // them.
        if (AdEligibility.isPremiumUser(context)) {
            Text(text = stringResource(R.string.you_are_a_premium_user), color = Color.White, fontSize = 16.sp)
        } else {
            PremiumPlans(bodySetViewModel, iapViewModel, subscriptionPacks)
        }
    }
}

/** The plans, the continue button and restore. */
@Composable
private fun PremiumPlans(
    bodySetViewModel: BodySetViewModel,
    iapViewModel: IapBillingViewModel,
    subscriptionPacks: List<ProductListingData>
) {
    val context = LocalContext.current
    val activity = context as Activity
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Shown while no subscription pack is available yet; the plan loop below then renders no
        // rows.
        if (subscriptionPacks.isEmpty()) {
            Text(text = stringResource(R.string.fetching_products), color = Color.White, fontSize = 14.sp)
        }
        subscriptionPacks.forEachIndexed { index, pack ->
            // Plans are numbered from 1; plan 0 (none chosen) counts as the first
            val isSelected = bodySetViewModel.selectedplan == index + 1 ||
                    (index == 0 && bodySetViewModel.selectedplan == 0)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        if (isSelected) 2.dp else 1.dp,
                        if (isSelected) Color(0xFFF18B13) else Color.Gray,
                        RoundedCornerShape(12.dp)
                    )
                    .clickable {
                        // Stores the 1-based plan number, which the continue button maps back to a
                        // pack, and the pack's purchase id, or empty when the pack has none.
                        bodySetViewModel.selectedplan = index + 1
                        bodySetViewModel.selecdtedPurchseId = pack.productIdPurchase ?: ""
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = pack.packName.orEmpty(), color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
                Text(text = pack.price, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(28.dp))
                .background(Utils.getGradientButton())
                .clickable {
                    if (!ConnectivityChecker.isConnected(context)) {
                        context.showToast(ConnectivityChecker.getErrorMessage(context))
                        return@clickable
                    }
                    // Maps the stored plan number to a list index: plan 0 or 1 selects the first
                    // pack, and any other value the second; for example, selectedplan 2 gives
                    // index 1.
                    val index = if (bodySetViewModel.selectedplan == 1 || bodySetViewModel.selectedplan == 0) 0 else 1
                    // getOrNull keeps a missing pack, such as plan 2 with only one pack loaded,
                    // from throwing; the purchase id is then cleared and launchPurchaseFlow
                    // receives null details.
                    val pack = subscriptionPacks.getOrNull(index)
                    bodySetViewModel.selecdtedPurchseId = pack?.productIdPurchase ?: ""
                    iapViewModel.launchPurchaseFlow(pack?.productDetails, null, activity, isSubscription = true)
                    // Logged right after the flow is launched, so it records the tap, not a
                    // finished purchase.
                    EventLogger.sendEvent(context, "premium_Continue", "Premium_Continue", "Go_for_premium_purchased")
                }
                .padding(vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            `ComposableSingletons$PremiumScreenKt`.lambda_1()
        }

        Text(
            text = stringResource(R.string.restore),
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable { restorePurchase(activity) }
        )
        Spacer(Modifier.height(12.dp))
    }
}
