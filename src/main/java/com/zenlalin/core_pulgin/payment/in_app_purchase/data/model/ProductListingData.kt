package com.zenlalin.core_pulgin.payment.in_app_purchase.data.model

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails
import com.google.gson.annotations.SerializedName

/**
 * One pack of the catalogue ("data" entries of the pack JSON). productIdPrice names the product
 * whose price is shown as the regular price, productIdPurchase the product that is bought. The
 * store fills showPrice, price and productDetails once it answers; until then they stay empty.
 */
@Keep
data class ProductListingData(
    @SerializedName("Pack Name")
    val packName: String? = "",

    @SerializedName("ProductID_Price")
    val productIdPrice: String? = "",

    @SerializedName("ProductID_Purchase")
    val productIdPurchase: String? = "",

    @SerializedName("SUB_TYPE")
    val subType: String? = "false",

    @SerializedName("offer_msg")
    val offerMsg: String? = "",

    var showPrice: String = "",
    var price: String = "",
    @Transient var productDetails: ProductDetails? = null,
    var isSelected: Boolean = false
)
