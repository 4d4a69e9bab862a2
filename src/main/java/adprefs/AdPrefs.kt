package adprefs

import android.content.Context
import eligibility.AdEligibility

/**
 * Stored ad switches that hold the LevelPlay interstitial back. Nothing sets them yet, so both
 * read false.
 */
object AdPrefs {
    fun getAdShowFrequencyDefault(context: Context): Boolean = AdEligibility.getBoolean("ad_show_frequency_default")

    fun getAppClosedBeforeAdFailToClosed(context: Context): Boolean =
        AdEligibility.getBoolean("app_closed_before_ad_fail_to_closed")
}
