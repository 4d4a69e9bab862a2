package com.zenlalin.core_pulgin.payment.in_app_purchase.presentation

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.PurchaseCatalog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.ixrovel.vpn.iap.data.IapBillingDataRepository
import com.zenlalin.core_pulgin.core.base.CoreDatabase
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Buying through Play Billing for the premium screens. Owned products are recorded only from the
 * store's own purchase list (IapBillingClientWrapper.persistPurchasedProduct), never from a tap.
 */
class IapBillingViewModel(application: Application) : AndroidViewModel(application) {

    private val billingClientWrapper =
        IapBillingClientWrapper(application, CoreDatabase.getInstance(application))
    private val billingRepository = IapBillingDataRepository(billingClientWrapper)
    private val billingConnectionState = MutableLiveData<Boolean>()
    private val requestedProducts = MutableStateFlow<List<ProductListingData>>(emptyList())
    private val launchFailed = MutableStateFlow(false)
    private var selectedItem: ProductListingData? = null

    /** The requested packs; the store's priced copies replace them once it answers. */
    val productListFlow: Flow<List<ProductListingData>> =
        combine(requestedProducts, billingClientWrapper.productListingFlow) { requested, priced ->
            priced.ifEmpty { requested }
        }

    /** True after the store reported a PURCHASED purchase. */
    val purchaseCompletedFlow: StateFlow<Boolean> = billingClientWrapper.purchaseSuccessFlow

    /** True after a purchase was cancelled, failed or could not be started. */
    val purchaseFailedFlow: Flow<Boolean> =
        combine(billingClientWrapper.cancelledFlow, launchFailed) { cancelled, failed -> cancelled || failed }

    init {
        // A completed purchase is saved by reading the store's purchases again
        viewModelScope.launch {
            purchaseCompletedFlow.collect { if (it) refreshPurchases() }
        }
    }

    fun billingRepository() = billingRepository

    /** Asks the store for the prices of these packs (the catalogue by default). */
    fun loadProducts(products: List<ProductListingData> = PurchaseCatalog.products()) {
        requestedProducts.value = products
        billingClientWrapper.reloadProducts(billingConnectionState, products.map { it.copy() }, false)
    }

    /** Reads the store's purchases and records the owned ones. */
    fun refreshPurchases() {
        billingClientWrapper.reloadProducts(billingConnectionState, emptyList(), true)
    }

    fun setLtoProduct(isLtoProduct: Boolean) = billingClientWrapper.setLtoProduct(isLtoProduct)

    fun selectItem(item: ProductListingData?) {
        selectedItem = item
    }

    fun selectedItem(): ProductListingData? = selectedItem

    fun purchaseResults(): StateFlow<Boolean> = purchaseCompletedFlow

    /** Buys the pack whose purchase id is productId, unless the store already reported it bought. */
    fun launchBillingFlow(productId: String, activity: Activity) {
        if (billingClientWrapper.purchasesFlow.value.any { productId in it.products }) return
        val product = billingClientWrapper.productListingFlow.value.firstOrNull { it.productIdPurchase == productId }
        launchPurchaseFlow(
            product?.productDetails, null, activity,
            isSubscription = product?.subType.equals("true", ignoreCase = true)
        )
    }

    /**
     * Opens the store's purchase sheet. Without product details (the store never answered) or
     * when the store refuses to open it, the purchase counts as failed.
     */
    fun launchPurchaseFlow(
        productDetails: ProductDetails?,
        offerToken: String?,
        activity: Activity,
        isSubscription: Boolean
    ) {
        if (productDetails == null) {
            launchFailed.value = true
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        // A subscription is bought through one of its offers: the given one, else the first
        val token = offerToken ?: productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (isSubscription && token != null) {
            productParams.setOfferToken(token)
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        val result = billingClientWrapper.launchPurchaseFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            launchFailed.value = true
        }
    }

    fun clearPurchaseFailedState() {
        launchFailed.value = false
        billingClientWrapper.resetCancelled()
    }

    override fun onCleared() {
        billingClientWrapper.disconnect()
    }
}
