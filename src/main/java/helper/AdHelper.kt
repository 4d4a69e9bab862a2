package helper

import eligibility.AdEligibility

object AdHelper {
    fun setFirstTimeUser(firstTime: Boolean) = AdEligibility.putBoolean(AdEligibility.firstTimeUserKey(), firstTime)
}
