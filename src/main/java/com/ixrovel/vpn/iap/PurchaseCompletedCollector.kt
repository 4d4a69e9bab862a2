/*
 * Reacts to a Boolean flow. A true value starts the store billing flow for the product id held in
 * bodySetViewModel.selecdtedPurchseId and then marks a dialog open, both on the main thread. A
 * false value does nothing.
 */
package com.ixrovel.vpn.iap

import android.app.Activity
import android.content.Context
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.ixrovel.vpn.compose.com.BodySetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PurchaseCompletedCollector(
    private val iapViewModel: IapBillingViewModel,
    private val bodySetViewModel: BodySetViewModel,
    private val context: Context?
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            withContext(Dispatchers.Main) {
                // The context must be a non-null Activity, or this cast throws before
                // isdiaologOpen is set.
                iapViewModel.launchBillingFlow(
                    bodySetViewModel.selecdtedPurchseId,
                    context as Activity
                )
                // The owned product is recorded by IapBillingViewModel from the store's purchase
                // list, only after a PURCHASED result, not here.
                bodySetViewModel.isdiaologOpen = true
            }
        }
    }
}
