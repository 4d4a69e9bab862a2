package adrevenue

import android.content.Context
import com.zenlalin.core_pulgin.payment.AdEventLogger
import eligibility.AdEligibility

/**
 * Running revenue of one ad format. AdEventLogger hands each positive paid impression of the
 * format here; the total is kept in preferences and reported as "<format>_revenue".
 */
open class FormatRevenueTracker(private val format: String) {
    fun trackRevenue(context: Context, value: Double, currency: String) {
        val key = "${format}_revenue"
        val total = AdEligibility.getDoubleValue(context, key) + value
        AdEligibility.putDoubleValue(context, key, total)
        AdEventLogger().logAdEvent(context, key, currency, total)
    }
}

object InterstitialTracker : FormatRevenueTracker("interstitial")

object RewardTracker : FormatRevenueTracker("reward")
