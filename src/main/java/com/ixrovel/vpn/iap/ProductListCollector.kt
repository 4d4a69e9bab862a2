/*
 * Feeds product listings from a flow into BodySetViewModel. Each emitted list is copied into a
 * Compose snapshot state list and passed to setProductList on the main thread, so UI state is
 * touched only there.
 */
package com.ixrovel.vpn.iap

import androidx.compose.runtime.toMutableStateList
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.ixrovel.vpn.compose.com.BodySetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ProductListCollector(private val bodySetViewModel: BodySetViewModel) :
    FlowCollector<List<ProductListingData>> {
    override suspend fun emit(value: List<ProductListingData>) {
        withContext(Dispatchers.Main) {
            bodySetViewModel.setProductList(value.toMutableStateList())
        }
    }
}
