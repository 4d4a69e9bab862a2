// Stand-in for the Vungle (Liftoff) SDK (not served here): privacy settings, kept in the object.
package com.vungle.ads

object VunglePrivacySettings {
    var gdprStatus: Boolean? = null
        private set
    var ccpaStatus: Boolean? = null
        private set

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String) { gdprStatus = optIn }

    @JvmStatic
    fun setCCPAStatus(optIn: Boolean) { ccpaStatus = optIn }
}
