package com.ixrovel.vpn.iap.data

import androidx.lifecycle.MutableLiveData
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingClientWrapper

/**
 * The billing steps the splash screen runs: connect to the store, then ask whether the user owns
 * a purchase. Both answer false when the store cannot be reached.
 */
class IapBillingDataRepository(private val billingClientWrapper: IapBillingClientWrapper) {

    /** Posts true once the store is connected, false when it cannot be. */
    fun initBilling(billingConnectionState: MutableLiveData<Boolean>) {
        billingClientWrapper.connectBilling(billingConnectionState)
    }

    /** True only when the store confirms an owned purchase. */
    fun checkPremiumStatus(onResult: (Boolean) -> Unit) {
        billingClientWrapper.fetchStoredToken(onResult)
    }
}
