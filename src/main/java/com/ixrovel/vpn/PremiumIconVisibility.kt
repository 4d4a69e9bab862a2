/*
 * Decides whether the premium card and add-time buttons appear, based on owned product ids and the
 * product catalog. This function only ever hides clAddTimeButtons; it never shows it.
 */
package com.ixrovel.vpn

import android.view.View
import billing.PurchaseCatalog
import extensions.hide
import extensions.show

internal fun ConnectionReportActivity.updatePremiumIcon(purchasedProducts: Set<String>) {
    if (purchasedProducts.isNotEmpty()) {
        // Owning the yearly product hides both views and returns early. Past this check,
        // purchasedProducts never contains the yearly id.
        val isMigrated = purchasedProducts.contains("yearly_vpn_purchase")
        if (isMigrated) {
            binding.cvPremium.hide()
            binding.clAddTimeButtons.visibility = View.GONE
            return
        }
    }
    // An empty catalog hides both views.
    if (PurchaseCatalog.products().isNotEmpty()) {
        // If the catalog offers the yearly product, the card is shown, because that product is not
        // owned here.
        val isOneProduct = PurchaseCatalog.products().any { it.productIdPurchase == "yearly_vpn_purchase" }
        if (isOneProduct) {
            val isYearlyProduct = purchasedProducts.contains("yearly_vpn_purchase")
            if (!isYearlyProduct)
                binding.cvPremium.show()
            else{
                binding.cvPremium.hide()
                binding.clAddTimeButtons.visibility = View.GONE
            }

        }else{
            // If the catalog has no yearly product, owning the monthly product hides both views;
            // otherwise the card is shown.
            val isMonthlyProduct = purchasedProducts.contains("monthly_vpn_purchase")
            if (!isMonthlyProduct)
                binding.cvPremium.show()
            else{
                binding.cvPremium.hide()
                binding.clAddTimeButtons.visibility = View.GONE
            }
        }
    }else{
        binding.cvPremium.hide()
        binding.clAddTimeButtons.visibility = View.GONE
    }

}
