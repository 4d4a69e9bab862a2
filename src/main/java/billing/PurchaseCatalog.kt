package billing

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData

/** The packs the app sells: two subscriptions, then the 3-day and 7-day one-time packs. */
object PurchaseCatalog {

    /** A fresh copy each call, since the billing client writes prices into the items. */
    fun products(): List<ProductListingData> = listOf(
        ProductListingData("Monthly", "monthly_vpn_offer", "monthly_vpn_purchase", "true", "Access Monthly VIP"),
        ProductListingData("Yearly", "yearlyy_vpn_offer", "yearly_vpn_purchase", "true", "Access Yearly VIP"),
        ProductListingData("3 Days Pack", "vpn_3days_offer", "vpn_3days_purchase", "false", "Access 3 Days VIP"),
        ProductListingData("7 Days Pack", "vpn_week_offer", "vpn_week_purchase", "false", "Access Week VIP")
    )

    /** Reads a pack JSON of the form {"data": [ {...}, ... ]}; empty or malformed gives no packs. */
    fun parse(json: String): List<ProductListingData> = runCatching {
        val data = Gson().fromJson(json, JsonObject::class.java).getAsJsonArray("data")
        data.map { Gson().fromJson(it, ProductListingData::class.java) }
    }.getOrDefault(emptyList())
}
