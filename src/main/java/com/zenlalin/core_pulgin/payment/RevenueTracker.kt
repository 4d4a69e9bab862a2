/*
 * Keeps two running ad revenue sums and reports them with each positive impression. logRevenue
 * adds the value to the session sum in AdEventLogger's companion. It then adds it to the lifetime
 * total, which is kept in AdEligibility's revenue map and in storage. Both sums are sent as
 * revenue_generated and, to Facebook, as total_revenue_generated.
 */
package com.zenlalin.core_pulgin.payment

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import eligibility.AdEligibility

internal object RevenueTracker {

    fun addSessionRevenue(value: Double): Double {
        AdEventLogger.sessionRevenue += value
        return AdEventLogger.sessionRevenue
    }

    fun addTotalRevenue(context: Context, value: Double): Double {
        // The in-memory map wins over storage: a map value of 2.0 plus 0.5 gives 2.5, written to
        // both places.
        val totalRevenue = if (AdEligibility.getRevenueMap().containsKey("total_revenue")) {
            val fetchedValue = AdEligibility.getRevenueMap().get("total_revenue").toString()
            fetchedValue.toDouble()
        } else {
            AdEligibility.getDoubleValue(context, "total_revenue")
        }
        val updatedTotal = totalRevenue + value
        AdEligibility.getRevenueMap().put("total_revenue", updatedTotal)
        AdEligibility.putDoubleValue(context, "total_revenue", updatedTotal)
        return updatedTotal
    }

    fun logRevenue(context: Context, value: Double, currency: String) {
        // Any throwable is swallowed with no trace, so totals can be updated without an event
        // being sent.
        try {
            val sessionRevenue = addSessionRevenue(value)
            val totalRevenue = addTotalRevenue(context, value)
            val bundle = Bundle().apply {
                putDouble("value", value)
                putString("currency", currency)
                putDouble("session_revenue", sessionRevenue)
                putDouble("total_revenue", totalRevenue)
            }
            val fA = FirebaseAnalytics.getInstance(context)
            fA.logEvent("revenue_generated", bundle)
            logValueEvent(context, "total_revenue_generated", totalRevenue, bundle)
        } catch (th: Throwable) {
        }
    }
}
