// Stand-in for the InMobi adapter of Google Mobile Ads mediation (not served here): keeps the
// GDPR consent object it is given.
package com.google.ads.mediation.inmobi

import org.json.JSONObject

object InMobiConsent {
    var consentObject: JSONObject? = null
        private set

    @JvmStatic
    fun updateGDPRConsent(consentObject: JSONObject) { this.consentObject = consentObject }
}
