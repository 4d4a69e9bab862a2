package helper

import android.content.Context
import androidx.lifecycle.MutableLiveData
import billing.PurchaseCatalog
import com.zenlalin.core_pulgin.core.base.CoreDatabase
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingClientWrapper

object PurchaseHelper {
    private var billingClientWrapper: IapBillingClientWrapper? = null

    /**
     * Reads the user's purchases from the store again and records the owned products in the
     * "item_purchased" set. productsJson names the packs ({"data": [...]}); empty means the
     * catalogue. The answer arrives later, and nothing changes when the store cannot be reached.
     */
    @Synchronized
    fun refresh(productsJson: String, context: Context) {
        val products = if (productsJson.isEmpty()) PurchaseCatalog.products() else PurchaseCatalog.parse(productsJson)
        val wrapper = billingClientWrapper ?: IapBillingClientWrapper(
            context.applicationContext, CoreDatabase.getInstance(context)
        ).also { billingClientWrapper = it }
        wrapper.reloadProducts(MutableLiveData(), products, true)
    }
}
