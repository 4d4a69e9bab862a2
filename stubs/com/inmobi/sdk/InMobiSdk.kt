// Stand-in for the InMobi SDK (not served here): the consent key the app puts in its GDPR
// consent object.
package com.inmobi.sdk

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"
}
