/*
 * Opens the library's purchase-restore activity, passing 20000 and a JSON catalogue of packs for
 * it to match against the user's purchases.
 */
package com.ixrovel.vpn.iap

import android.app.Activity
import com.zenlalin.core_pulgin.payment.in_app_purchase.presentation.IapBillingPurchaseRestoreActivity

fun restorePurchase(activity: Activity) {
    // The catalogue lists four packs: Monthly, Yearly, 3 Days Pack and 7 Days Pack. Each pairs a
    // ProductID_Price id with a ProductID_Purchase id. SUB_TYPE is "true" for monthly and yearly
    // and "false" for the day packs. The purchase ids are the same ones premiumBackPress looks for
    // in the stored set.
    IapBillingPurchaseRestoreActivity.launch(
        activity,
        20000,
        IapBillingPurchaseRestoreActivity.Params(
            "    {\n  \"data\": [\n    {\n      \"Pack Name\": \"Monthly\",\n      \"Active\": true,\n      \"ProductID_Price\": \"monthly_vpn_offer\",\n      \"ProductID_Purchase\": \"monthly_vpn_purchase\",\n      \"SUB_TYPE\": \"true\",\n      \"Offer\": \"\",\n      \"Offer_Name\": \"Special Offer \u2728\",\n      \"Pack_type\": \"UNLOCK_ALL\",\n      \"offer_days\": \"\",\n      \"offer_start_time\": \"1655889853000\",\n      \"trial\": \"\",\n      \"offer_msg\": \"Access Monthly VIP\"\n    },\n    {\n      \"Pack Name\": \"Yearly\",\n      \"Active\": true,\n      \"ProductID_Price\": \"yearlyy_vpn_offer\",\n      \"ProductID_Purchase\": \"yearly_vpn_purchase\",\n      \"SUB_TYPE\": \"true\",\n      \"Offer\": \"\",\n      \"Offer_Name\": \"Special Offer \u2728\",\n      \"Pack_type\": \"UNLOCK_ALL\",\n      \"offer_days\": \"\",\n      \"offer_start_time\": \"1655889853000\",\n      \"trial\": \"\",\n      \"offer_msg\": \"Access Yearly VIP\"\n    },\n    {\n      \"Pack Name\": \"3 Days Pack\",\n      \"Active\": true,\n      \"ProductID_Price\": \"vpn_3days_offer\",\n      \"ProductID_Purchase\": \"vpn_3days_purchase\",\n      \"SUB_TYPE\": \"false\",\n      \"Offer\": \"\",\n      \"Offer_Name\": \"Special Offer \u2728\",\n      \"Pack_type\": \"UNLOCK_ALL\",\n      \"offer_days\": \"\",\n      \"offer_start_time\": \"1655889853000\",\n      \"trial\": \"\",\n      \"offer_msg\": \"Access 3 Days VIP\"\n    },\n    {\n      \"Pack Name\": \"7 Days Pack\",\n      \"Active\": true,\n      \"ProductID_Price\": \"vpn_week_offer\",\n      \"ProductID_Purchase\": \"vpn_week_purchase\",\n      \"SUB_TYPE\": \"false\",\n      \"Offer\": \"\",\n      \"Offer_Name\": \"Special Offer \u2728\",\n      \"Pack_type\": \"UNLOCK_ALL\",\n      \"offer_days\": \"\",\n      \"offer_start_time\": \"1655889853000\",\n      \"trial\": \"\",\n      \"offer_msg\": \"Access Week VIP\"\n    }\n  ]\n}"
        )
    )
}
