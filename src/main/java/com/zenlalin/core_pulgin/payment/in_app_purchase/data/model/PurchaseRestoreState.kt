package com.zenlalin.core_pulgin.payment.in_app_purchase.data.model

/** Outcome of looking up the user's purchases in the store. */
enum class PurchaseRestoreState {
    LOADING,
    SUCCESS,
    FAIL
}
