/*
 * Collects a Boolean flow of purchase failures and, on true, shows IapFailedBottomSheet, whose
 * callback retries the purchase. The retry checks connectivity, picks a product from the selected
 * plan, records its purchase id, launches billing and logs an event. The failed state is cleared
 * right after the sheet is requested, not when the user acts. The context must be an Activity.
 */
package com.ixrovel.vpn.iap

import android.app.Activity
import android.content.Context
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingViewModel
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.view.IapFailedBottomSheet
import kotlinx.coroutines.flow.FlowCollector
import network.ConnectivityChecker
import toast.showToast

class ShowContinueButtonCollector(
    private val context: Context,
    private val iapViewModel: IapBillingViewModel,
    private val bodySetViewModel: BodySetViewModel,
    private val productList: List<ProductListingData>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            IapFailedBottomSheet.show(context as Activity) {

                // Offline, the retry stops after the toast, so no purchase is attempted and no
                // event is logged.
                if (!ConnectivityChecker.isConnected(context)) {

                    context.showToast(ConnectivityChecker.getErrorMessage(context))

                    return@show
                }

                // Plans 0 and 1 map to the first product; any other value, such as 2, maps to the
                // second. A list too short for the index skips the purchase, but the event is
                // still logged.
                val index = if (bodySetViewModel.selectedplan == 1 || bodySetViewModel.selectedplan == 0) 0 else 1

                productList.getOrNull(
                    index
                )?.let {


                    bodySetViewModel.selecdtedPurchseId = it.productIdPurchase ?: ""


                    try {

                        iapViewModel.launchPurchaseFlow(
                            it.productDetails,
                            null,
                            context as Activity,
                            isSubscription = if (it.subType?.equals("true", ignoreCase = true) == true) true else false
                        )


                    } catch (e: Exception) {
                    }
                }

                EventLogger.sendEvent(context, "premium_Continue", "Premium_Continue", "Go_for_premium_purchased")

            }

            iapViewModel.clearPurchaseFailedState()

        }
    }
}
