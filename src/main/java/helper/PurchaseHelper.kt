package helper

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import eligibility.AdEligibility

/**
 * Brings the stored "item_purchased" set up to date with what Play Billing reports as owned
 * (purchased state only), for every product or only [productId] when it is not empty. Nothing is
 * added when the store is unavailable.
 */
object PurchaseHelper {
    fun refresh(productId: String, context: Context) {
        val client = BillingClient.newBuilder(context.applicationContext)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return client.endConnection()
                var pending = 2
                for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
                    client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                                .flatMap { it.products }
                                .filter { productId.isEmpty() || it == productId }
                                .forEach { AdEligibility.addToStringSet(context, "item_purchased", it) }
                        }
                        if (--pending == 0) client.endConnection()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }
}
